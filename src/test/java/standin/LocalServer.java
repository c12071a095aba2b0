/*
 * Keeps one server for the whole test run, made on the first get() on free ports. On every get()
 * it points the host settings at that server and empties its report queue, so a test sees only its
 * own reports.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in server once, on a free port of this machine, and points the code's settings at it. */
public class LocalServer {
	public static final String[] SETTINGS = { "datacenter.host", "checktoken.host" };
	private static StandInServer server;

	public static synchronized StandInServer get() throws IOException {
		if (server == null) {
			server = new StandInServer(0, "YOUR_API_KEY");
		}
		for (String setting : SETTINGS) {
			System.setProperty(setting, "127.0.0.1:" + server.port());
		}
		System.setProperty("uc.test.host", "localhost:" + server.sessionPort());
		System.setProperty("uc.host", "localhost:" + server.sessionPort());
		server.reports.clear();
		return server;
	}

	/** The next report that the data center receives, which must have gone to the given page. */
	public static StandInServer.Report next(String path) throws InterruptedException {
		// Reports are taken in arrival order, and this fails after ten silent seconds or when the
		// report went to another page.
		StandInServer.Report report = server.reports.poll(10, TimeUnit.SECONDS);
		assertNotNull("no report reached " + path, report);
		assertEquals(path, report.path);
		return report;
	}
}
