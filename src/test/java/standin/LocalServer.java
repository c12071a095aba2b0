package standin;

import java.io.IOException;

/** Starts the stand-in server once, on a free port of this machine, and points the code's settings at it. */
public class LocalServer {
	public static final String[] SETTINGS = { "uc.test.host", "uc.host", "datacenter.host", "checktoken.host" };
	private static StandInServer server;

	public static synchronized StandInServer get() throws IOException {
		if (server == null) {
			server = new StandInServer(0, "YOUR_API_KEY");
		}
		for (String setting : SETTINGS) {
			System.setProperty(setting, "127.0.0.1:" + server.port());
		}
		server.reports.clear();
		return server;
	}
}
