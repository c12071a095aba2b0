/*
 * Starts AppActivity under Robolectric, then calls QuDaoSDKHelper's static methods with a Lua
 * callback id and reads what reaches the recording bridge. Each answer is one string: the id, a
 * colon, the code and then values separated by "-----". The callback id is released after the
 * answer. Work that the helper posts to the main thread runs only when idle is called.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import cn.uc.gamesdk.UCGameSDK;

import com.belreria.allsdk.allmethod.PublicSdkMethod;
import com.belreria.allsdk.allmethod.until.TTGcallbackInfo;
import com.evteno.libs.NotificationService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import standin.LocalServer;
import standin.StandInServer;

/** The game app started from AppActivity, then the channel SDK's static calls made as Lua makes them. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private final UCGameSDK uc = UCGameSDK.defaultSDK();
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		LocalServer.get();
		// Bridge calls and releases are kept in static lists, so they are cleared before each
		// test.
		Cocos2dxLuaJavaBridge.calls.clear();
		Cocos2dxLuaJavaBridge.released.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitialisesTheSdkAndStartsNotifications() {
		// Init success is read from the helper's log tag, and the notification service must be the
		// next service started.
		assertTrue(ShadowLog.getLogsForTag("QuDaoSDKHelper--sdkInit").stream().anyMatch(l -> l.msg.equals("INIT_SUCCESS")));
		assertEquals(NotificationService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void getSDKDataGivesTheManifestValues() {
		QuDaoSDKHelper.getSDKData(5);
		// One answer for id 5 carrying four values, after which id 5 is released.
		assertEquals(Arrays.asList("5:1-----3-----2-----3"), Cocos2dxLuaJavaBridge.calls);
		assertEquals(Arrays.asList(5), Cocos2dxLuaJavaBridge.released);
	}

	@Test
	public void loginVerifiesTheSessionThenAnswersLua() {
		QuDaoSDKHelper.sdkLogin(7);
		idle();
		String[] answer = Cocos2dxLuaJavaBridge.calls.get(0).split("-----");
		assertEquals("7:0", answer[0]);
		// Code 0, then the first 16 hex characters of the session id's md5, then the session id
		// and the device model.
		assertEquals(StandInServer.md5(uc.getSid()).substring(0, 16), answer[1]);
		assertEquals(uc.getSid(), answer[2]);
		assertEquals(Build.MODEL, answer[3]);
		assertEquals(Arrays.asList(7), Cocos2dxLuaJavaBridge.released);
		assertTrue(uc.floatButtonShown);
	}

	@Test
	public void loginThatCannotBeVerifiedAnswersOne() throws Exception {
		StandInServer other = new StandInServer(0, "ANOTHER_KEY");
		// A second server, built with a different key, answers the session check, so the check
		// fails and id 7 gets code 1.
		System.setProperty("uc.test.host", "localhost:" + other.sessionPort());
		try {
			QuDaoSDKHelper.sdkLogin(7);
			idle();
		} finally {
			other.stop();
		}
		// That server has been stopped by now, so the check cannot reach it and id 8 also gets
		// code 1.
		System.setProperty("uc.test.host", "localhost:" + other.port());
		QuDaoSDKHelper.sdkLogin(8);
		idle();
		assertEquals(Arrays.asList("7:1", "8:1"), Cocos2dxLuaJavaBridge.calls);
		assertEquals(Arrays.asList(7, 8), Cocos2dxLuaJavaBridge.released);
	}

	@Test
	public void failedLoginAnswersOne() {
		uc.failNextLogin();
		QuDaoSDKHelper.sdkLogin(7);
		idle();
		assertEquals(Arrays.asList("7:1"), Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void payAnswersCancelledUnlessPaid() {
		QuDaoSDKHelper.sdkPay(9, 100, 1, "openid", "r1", "o1", 5, "name");
		idle();
		// Without payNext the payment answers code 3.
		assertTrue(Cocos2dxLuaJavaBridge.calls.get(0).startsWith("9:3-----"));

		uc.payNext();
		QuDaoSDKHelper.sdkPay(9, 100, 1, "openid", "r1", "o1", 5, "name");
		idle();
		// A paid order answers code 1, then the shared order id, the amount 10.0 and the pay way
		// text.
		assertEquals("9:1-----" + TTGcallbackInfo.getInstance().OderId() + "-----10.0-----payWay:0,payWayName:stand-in",
				Cocos2dxLuaJavaBridge.calls.get(1));
		assertEquals(Arrays.asList(9, 9), Cocos2dxLuaJavaBridge.released);
	}

	@Test
	public void submitExtendDataReachesTheSdk() throws Exception {
		QuDaoSDKHelper.sdkSubmitExtendData("r1", "name", 5, 192825, "zone", "1700000000");
		idle();
		JSONObject data = uc.extendData;
		assertEquals("loginGameRole", uc.extendDataType);
		// The helper adds os android and roleLevelMTime -1 to the values it was given.
		assertEquals("r1 name 5 192825 zone 1700000000 android -1", data.get("roleId") + " " + data.get("roleName") + " "
				+ data.get("roleLevel") + " " + data.get("zoneId") + " " + data.get("zoneName") + " "
				+ data.get("roleCTime") + " " + data.get("os") + " " + data.get("roleLevelMTime"));
	}

	@Test
	public void showFloatButtonShowsIt() {
		// Destroyed first, so the flag proves the helper showed the button again.
		uc.destoryFloatButton(activity);
		QuDaoSDKHelper.sdkShowFloatButton(true);
		idle();
		assertTrue(uc.floatButtonShown);
	}

	@Test
	public void confirmedExitEndsTheProcess() {
		QuDaoSDKHelper.sdkExit();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming the exit dialog kills the app's own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void userCenterPauseAndDebugModeReachTheWrapper() throws Exception {
		final List<String> reached = new ArrayList<String>();
		// Swaps the wrapper's private static instance for a recording subclass and restores the
		// real one in finally, so other tests still see the real wrapper.
		Field instance = PublicSdkMethod.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object wrapper = instance.get(null);
		instance.set(null, new PublicSdkMethod() {
			@Override
			public void sdkEnterUserCenter(Context context) {
				reached.add("userCenter");
			}

			@Override
			public void sdkPause(Context context) {
				reached.add("pause");
			}

			@Override
			public void setDebugMode(Context context) {
				reached.add("debugMode");
			}
		});
		try {
			QuDaoSDKHelper.sdkShowUserCenter();
			QuDaoSDKHelper.sdkPause();
			QuDaoSDKHelper.sdkSetDebugMode();
			idle();
			// debugMode comes first although it was called last. setDebugMode therefore runs at
			// once, while the other two calls wait for the main looper to idle.
			assertEquals(Arrays.asList("debugMode", "userCenter", "pause"), reached);
		} finally {
			instance.set(null, wrapper);
		}
	}
}
