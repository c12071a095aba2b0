/*
 * Builds MainActivity with Robolectric and presses its buttons, checking the toasts, the dialogs
 * and what the shared default SDK object records. Switches such as failNextInit, failNextLogin and
 * payNext are set just before the call they are meant to change.
 */
package com.belreria.allsdk.allmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import cn.uc.gamesdk.UCGameSDK;

import com.belreria.allsdk.allmethod.until.SdkAntiAddiction;
import com.belreria.allsdk.allmethod.until.TTGcallbackInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK demo screen, started as its users start it, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Shared default SDK instance, read to check the float button flags, the session id and the
	 * submitted extend data.
	 */
	private final UCGameSDK uc = UCGameSDK.defaultSDK();
	private MainActivity activity;

	@Before
	public void start() {
		// Each test starts from a fully set-up screen, so that screen's start toast has already
		// been shown.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startInitialisesTheSdk() {
		assertTrue(ShadowToast.showedToast("初始化成功"));
	}

	@Test
	public void failedInitClosesTheScreen() {
		// Set before a second screen is built, so only that screen's init fails and the screen
		// must then finish itself.
		uc.failNextInit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(ShadowToast.showedToast("初始化失败"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineStartAsksForTheSettings() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen skips init and asks for the settings instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Clears the first screen's toast, which would otherwise satisfy the check that no init
		// toast was shown.
		ShadowToast.reset();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(ShadowToast.showedToast("初始化成功"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted, so the settings activity has been started before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void loginShowsTheFloatButtonAndTheSession() {
		// Destroys the float button first, so both flags can only be true again if login recreated
		// the button and showed it.
		uc.destoryFloatButton(activity);
		activity.loginbt.performClick();
		assertTrue(uc.floatButtonCreated && uc.floatButtonShown);
		assertTrue(ShadowToast.showedToast("登陆成功"));
		assertTrue(ShadowToast.showedToast("sid:" + uc.getSid()));

		uc.failNextLogin();
		activity.loginbt.performClick();
		assertTrue(ShadowToast.showedToast("登陆失败"));
	}

	@Test
	public void payIsCancelledUnlessPaid() {
		activity.paybt.performClick();
		// Without payNext the payment ends cancelled, and the toast carries whatever order id the
		// shared result holds.
		assertTrue(ShadowToast.showedToast("支付取消:" + TTGcallbackInfo.getInstance().OderId()));

		uc.payNext();
		activity.paybt.performClick();
		String orderId = TTGcallbackInfo.getInstance().OderId();
		assertNotNull(orderId);
		assertTrue(ShadowToast.showedToast("支付成功 订单号:" + orderId));
		// After a paid order the shared result holds money 10.
		assertEquals(10f, TTGcallbackInfo.getInstance().Money(), 0f);
	}

	@Test
	public void submitSendsTheRoleWithItsZone() throws Exception {
		// This button submits the role's extend data as loginGameRole, with zone id 192825.
		activity.switchaccount.performClick();
		assertEquals("loginGameRole", uc.extendDataType);
		assertEquals(192825, uc.extendData.getInt("zoneId"));
		assertEquals("玩家角色名", uc.extendData.getString("roleName"));
	}

	@Test
	public void exitFinishesOnlyWhenConfirmed() {
		activity.antiaddiction.performClick();
		// The negative answer must keep the screen open; only the positive answer finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.antiaddiction.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void publicCallsAnswer() {
		PublicSdkMethod sdk = PublicSdkMethod.getInstance();
		final int[] reported = { -1 };
		sdk.sdkAntiAddictionQuery(activity, new SdkAntiAddiction() {
			@Override
			public void antiAddiction(int type) {
				reported[0] = type;
			}
		});
		// The anti-addiction query answers 5 before the call returns.
		assertEquals(5, reported[0]);
		sdk.sdkSwitchAccount(activity);
		assertEquals("暂未提供此接口", ShadowToast.getTextOfLatestToast());

		sdk.createSdkFloatButton(activity);
		sdk.showSdkFloatButton(activity);
		sdk.destoryFloatButton(activity);
		// Create, show and then destroy leaves both flags false.
		assertFalse(uc.floatButtonCreated || uc.floatButtonShown);
		assertTrue(sdk.checkNetwork(activity));
	}
}
