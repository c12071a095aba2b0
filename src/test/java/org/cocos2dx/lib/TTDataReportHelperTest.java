/*
 * Calls TTDataReportHelper's static report methods as Lua would, after initialising the helper
 * with the application. It checks each request the local server receives and the success or
 * failure log tags. The helper's gid 1, uaid 2 and uwid 3 appear in every report and every sign,
 * followed by the page's own part and then KEY.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static standin.StandInServer.md5;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.LocalServer;
import standin.StandInServer;

/** The game's data reports, called as Lua calls them, reaching the data center. */
@RunWith(RobolectricTestRunner.class)
public class TTDataReportHelperTest {
	private static final String KEY = "YOUR_PRIVATE_KEY";
	private StandInServer server;

	@Before
	public void init() throws Exception {
		server = LocalServer.get();
		TTDataReportHelper.initTTDataReport(RuntimeEnvironment.getApplication());
	}

	/**
	 * Polls every 100 ms, up to 100 times or about ten seconds, because the log line is written
	 * from the report's background thread.
	 */
	private static void awaitLogs(String tag, int count) throws InterruptedException {
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag(tag).size() < count; i++) {
			Thread.sleep(100);
		}
		assertEquals(count, ShadowLog.getLogsForTag(tag).size());
	}

	/**
	 * Joins the named fields with spaces; a missing field shows as null.
	 */
	private static String fields(Map<String, String> fields, String... names) {
		StringBuilder values = new StringBuilder();
		for (String name : names) {
			values.append(fields.get(name)).append(' ');
		}
		return values.toString().trim();
	}

	@Test
	public void reportsReachTheDataCenterSigned() throws Exception {
		TTDataReportHelper.ttGameOpenData("2", "3");
		Map<String, String> open = LocalServer.next("/data_center/api/gameopen.php").fields;
		assertEquals("1 2 3", fields(open, "gid", "uaid", "uwid"));
		// ts is whatever the helper sent, so the expected sign is built from the value the server
		// received.
		assertEquals(md5(open.get("ts") + "123" + KEY), open.get("sign"));
		awaitLogs("TTDataReportHelper--report-success", 1);

		TTDataReportHelper.ttGameLoginData("s1", "u1", "n1");
		Map<String, String> login = LocalServer.next("/data_center/api/gamelogin.php").fields;
		assertEquals("1 2 3 s1 u1 n1 2", fields(login, "gid", "uaid", "uwid", "sid", "uid", "uname", "type"));
		// Login signs s1u1 after 123.
		assertEquals(md5(login.get("ts") + "123s1u1" + KEY), login.get("sign"));

		TTDataReportHelper.ttGameCreateRoleData("r1", "name");
		Map<String, String> role = LocalServer.next("/data_center/api/gamelogin.php").fields;
		assertEquals("1 2 3 r1 name", fields(role, "gid", "uaid", "uwid", "roleid", "rolename"));
		// Create-role and pay sign nothing between 123 and KEY.
		assertEquals(md5(role.get("ts") + "123" + KEY), role.get("sign"));

		TTDataReportHelper.ttGamePayData("o1", "6", "60", "r1", "rn");
		Map<String, String> pay = LocalServer.next("/data_center/api/pay_log.php").fields;
		assertEquals("1 2 3 o1 6 60 r1 rn", fields(pay, "gid", "uaid", "uwid", "uoid", "money", "nums", "rid", "rname"));
		assertEquals(md5(pay.get("ts") + "123" + KEY), pay.get("sign"));
		// The count includes the game-open report's success log, so four means all four reports
		// succeeded.
		awaitLogs("TTDataReportHelper--report-success", 4);
	}

	@Test
	public void unreachableDataCenterFails() throws Exception {
		// Port 1 on the loopback address is not listening, so the post fails and the failure tag
		// is logged.
		System.setProperty("datacenter.host", "127.0.0.1:1");
		TTDataReportHelper.ttGameOpenData("2", "3");
		awaitLogs("TTDataReportHelper--report-failed", 1);
	}

	@Test
	public void nothingIsSentBeforeInit() throws Exception {
		TTDataReportHelper.initTTDataReport(null);
		TTDataReportHelper.ttGameOpenData("2", "3");
		TTDataReportHelper.ttGamePayData("o1", "6", "60", "r1", "rn");
		// Nothing may reach the server within half a second of initialising with null.
		assertNull(server.reports.poll(500, TimeUnit.MILLISECONDS));
	}
}
