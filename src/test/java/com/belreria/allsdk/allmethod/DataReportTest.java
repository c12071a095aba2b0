/*
 * Drives the wrapper's data reports and token check against a local server, then checks the fields
 * and md5 signs that the server received. LocalServer.next takes the next request sent to a given
 * path, so each assertion reads its own report.
 */
package com.belreria.allsdk.allmethod;

import static org.junit.Assert.assertEquals;
import static standin.StandInServer.md5;

import com.belreria.allsdk.allmethod.until.SdkDataInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.LocalServer;

/** The wrapper's own data reports and token check reaching the data center. */
@RunWith(RobolectricTestRunner.class)
public class DataReportTest {
	@Test
	public void reportsReachTheDataCenter() throws Exception {
		LocalServer.get();
		SdkDataInfo info = new SdkDataInfo();
		info.setTs(1700000000);
		info.setGid(1);
		info.setUaid(2);
		info.setUwid(3);
		info.setSid(4);
		info.setUid("u1");
		info.setUname("玩家");
		info.setMac("m1");
		info.setIp("i1");
		info.setRoleid("r1");
		info.setRolename("角色");
		info.setType(2);
		info.setUoid("o1");
		info.setMoney("6");
		info.setNums(60);
		DataReport report = DataReport.getInstance();

		report.gameopenData(info);
		Map<String, String> open = LocalServer.next("/data_center/api/gameopen.php").fields;
		// The game-open sign covers ts, gid, uaid, uwid and the key: 1700000000 followed by 1, 2
		// and 3 gives 1700000000123.
		assertEquals("1700000000 1 2 3 m1 i1 " + md5("1700000000123YOUR_SIGN_KEY"), open.get("ts") + " " + open.get("gid") + " "
				+ open.get("uaid") + " " + open.get("uwid") + " " + open.get("mac") + " " + open.get("ip") + " " + open.get("sign"));

		report.gameloginData(info);
		Map<String, String> login = LocalServer.next("/data_center/api/gamelogin.php").fields;
		// Login adds sid 4 and uid u1 after uwid, giving 17000000001234u1 before the key.
		assertEquals("4 u1 玩家 2 " + md5("17000000001234u1YOUR_SIGN_KEY"),
				login.get("sid") + " " + login.get("uid") + " " + login.get("uname") + " " + login.get("type") + " " + login.get("sign"));

		report.create_roleData(info);
		Map<String, String> role = LocalServer.next("/data_center/api/gamelogin.php").fields;
		// Create-role expects the same signed text as login.
		assertEquals("r1 角色 " + md5("17000000001234u1YOUR_SIGN_KEY"), role.get("roleid") + " " + role.get("rolename") + " " + role.get("sign"));

		report.pay_logData(info);
		Map<String, String> pay = LocalServer.next("/data_center/api/pay_log.php").fields;
		// Pay expects the game-open signed text, with no sid or uid in it.
		assertEquals("60 4 o1 6 " + md5("1700000000123YOUR_SIGN_KEY"),
				pay.get("nums") + " " + pay.get("sid") + " " + pay.get("uoid") + " " + pay.get("money") + " " + pay.get("sign"));

		report.CheckToken("token1");
		// The token check posts to its own path and carries the token as a field.
		assertEquals("token1", LocalServer.next("/1/test.php").fields.get("token"));
	}
}
