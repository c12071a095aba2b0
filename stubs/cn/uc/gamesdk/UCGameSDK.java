/*
 * Stand-in for UC's game SDK (sign-in and billing), which can't be had here: only what this
 * project calls. Init answers 0, or -100 once after failNextInit(). Login answers 0 with a new
 * session id that getSid returns, or -10 once after failNextLogin(). Pay answers unpaid (-500), or
 * 0 with an order built from the payment once after payNext(); only a test calls these three.
 * exitSDK asks in a dialog: leaving answers -702, staying -703. submitExtendData and the
 * float-button calls record what they got.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	private String sid;
	private boolean failNextInit;
	private boolean failNextLogin;
	private boolean payNext;
	public UCOrientation orientation;
	public String extendDataType;
	public JSONObject extendData;
	public boolean floatButtonCreated;
	public boolean floatButtonShown;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (failNextInit) {
			failNextInit = false;
			listener.callback(-100, "init failed");
			return;
		}
		listener.callback(0, "init");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (failNextLogin) {
			failNextLogin = false;
			listener.callback(-10, "login failed");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login");
	}

	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin hook, String title)
			throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void failNextInit() {
		failNextInit = true;
	}

	public void failNextLogin() {
		failNextLogin = true;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		floatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, int x, int y, boolean left) throws UCCallbackListenerNullException {
		floatButtonShown = true;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "exit");
					}
				}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "continue");
					}
				}).show();
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (!payNext) {
			listener.callback(-500, null);
			return;
		}
		payNext = false;
		listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 0, "stand-in"));
	}

	public void payNext() {
		payNext = true;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}
}
