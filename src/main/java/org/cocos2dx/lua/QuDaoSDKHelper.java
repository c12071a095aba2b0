/*
 * Bridges Lua game code to the channel SDK: Lua-facing entry points store a Lua callback handle
 * and post a Message to QuDaoSDKHandler, whose handleMessage runs the matching ...ByHandler method
 * that calls PublicSdkMethod on the handler's thread. Results return through callbackListener or a
 * per-call PaySuccess listener, which pass a "-----"-joined string to the stored Lua function and
 * then release it. initQuDaoSDK must run first, because it sets the context every SDK and
 * meta-data call uses and creates the handler, without which every posting method does nothing. On
 * login success the session id is stored here and QuDaoUtils.doUCHttpPost verifies it and answers
 * the Lua login callback.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import com.belreria.allsdk.allmethod.PublicSdkMethod;
import com.belreria.allsdk.allmethod.until.CallBackListener;
import com.belreria.allsdk.allmethod.until.PayInfo;
import com.belreria.allsdk.allmethod.until.PaySuccess;
import com.belreria.allsdk.allmethod.until.SdkDataInfo;
import com.belreria.allsdk.allmethod.until.TTGcallbackInfo;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QuDaoSDKHelper {
	private static Context 				mainContext = null;
	public static QuDaoSDKHandler 		qudaoSDKHandler = null;
	/**
	 * -1000 marks that no Lua login callback has been registered; the SDK callbacks test for it
	 * before touching the bridge.
	 */
	public static int loginLuaFunc = -1000;
	public static int payLuaFunc = -1000;
	public static int accountSystem = QuDaoUtils.ACCOUNT_SYSTEM_QQ;
	public static int gameId 		= 1;
	public static int uaid 			= 0;
	public static int uwid 			= 0;
	public static boolean debugMode = false;
	
	/**
	 * uid is filled from the server's accountId and sid from the login callback; doUCHttpPost
	 * reads sid as the token to verify.
	 */
	public static String uid		= null;
	public static String sid 		= null;
	public static CallBackListener callbackListener = new CallBackListener() {
		@Override
		public void callback(int code, TTGcallbackInfo callbackparam) {
			switch (code) {
			// 初始化回调
			case 101:// INIT_SUCCESS
				Log.e("QuDaoSDKHelper--sdkInit", "INIT_SUCCESS");
				break;
			case 102:// INIT_FAILED
				Log.e("QuDaoSDKHelper--sdkInit", "INIT_FAILED");
				break;
				
			// 登录回调	
			case 103:// LOGIN_SUCCESS
				Log.e("QuDaoSDKHelper--sdkInit", "LOGIN_SUCCESS");
				// The Lua callback is not answered here: doUCHttpPost reports "0-----..." or "1"
				// once the session has been checked.
				if (loginLuaFunc != -1000) {
					//手动验证session
					QuDaoSDKHelper.sid = callbackparam.SessonId();
					
					//显示浮动按钮
					PublicSdkMethod.getInstance().createSdkFloatButton(getMainContext());
					PublicSdkMethod.getInstance().showSdkFloatButton(getMainContext());
					
					//http
					QuDaoUtils.doUCHttpPost();				
				}
				break;
			case 104:// LOGIN_FAILED
				Log.e("QuDaoSDKHelper--sdkInit", "LOGIN_FAILED");
				if (loginLuaFunc != -1000) {
					// "1" is the same failure code doUCHttpPost sends when verification fails, so
					// Lua handles both cases alike.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginLuaFunc, "1");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(loginLuaFunc);
				}
				break;
				
			// 注销回调
			case 105:// LOGOUT_SUCCESS
				Log.e("QuDaoSDKHelper--sdkInit", "LOGOUT_SUCCESS");
				break;
			case 106:// LOGOUT_FAILED
				Log.e("QuDaoSDKHelper--sdkInit", "LOGOUT_FAILED");
				break;
				
			// 退出回调
			case 108:// EXIT_SUCCESS
				Log.e("QuDaoSDKHelper--sdkInit", "EXIT_SUCCESS");
				// Only reached after the exit request posted by sdkExit, so a confirmed exit ends
				// the whole process.
				Cocos2dxHelper.terminateProcess();
				break;
			}
		}	
	};
	
	public static void sdkInit() {

		SdkDataInfo sdkdatainfo = new SdkDataInfo();
		// Every value comes from manifest meta-data; a missing key reads as 0, leaving fields such
		// as uaid at 0.
		accountSystem = QuDaoSDKHelper.getMetaIntData("sdkdata.accountSystem");
		Log.e("QuDaoSDKHelper--sdkInit", "accountSystem=" + accountSystem);
		uaid = QuDaoSDKHelper.getMetaIntData("sdkdata.uaid");
		uwid = QuDaoSDKHelper.getMetaIntData("sdkdata.uwid");
		Log.e("QuDaoSDKHelper--sdkInit", "uaid=" + uaid);
		Log.e("QuDaoSDKHelper--sdkInit", "uwid=" + uwid);
		sdkdatainfo.setCpid(0);
		sdkdatainfo.setServerid(0);// 服务器id;平台分配的。
		sdkdatainfo.setGameid(getMetaIntData("sdkdata.gameId"));// 游戏id;平台分配的。
		int debugmodei = getMetaIntData("sdkdata.debugMode");
		// Only the value 1 enables debug mode, and nothing here sets it back to false;
		// doUCHttpPost uses this flag to choose the test host.
		if (debugmodei == 1) {
			debugMode = true;
		}
		sdkdatainfo.setDebugmode(debugMode);// 是否为调试模式
		sdkdatainfo.setLand(true);// 横竖屏
		PublicSdkMethod.getInstance().sdkInit(getMainContext(), sdkdatainfo,
				callbackListener);// 初始化sdk
	}
	
	
	public static Context getMainContext() {
		return mainContext;
	}
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the calling thread, so that
	 * thread is where all ...ByHandler methods later run.
	 */
	public static void initQuDaoSDK(Context context) {
		mainContext = context;
		qudaoSDKHandler = new QuDaoSDKHandler();
	}
	
	/**
	 * Replies synchronously with "gameId-----accountSystem-----uaid-----uwid", e.g.
	 * "1-----3-----0-----0", and releases luaFunc, so each handle serves one call.
	 */
	public static void getSDKData(int luaFunc) {
		gameId 		   = getMetaIntData("sdkdata.gameId");
		accountSystem  = QuDaoSDKHelper.getMetaIntData("sdkdata.accountSystem");
		uaid           = QuDaoSDKHelper.getMetaIntData("sdkdata.uaid");
		uwid           = QuDaoSDKHelper.getMetaIntData("sdkdata.uwid");
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, gameId + "-----" + accountSystem + "-----" + uaid + "-----" + uwid);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
	}

	public static void sdkLoginByHandler() {
		Log.d("QuDaoSDKHelper--sdkLoginByHandler", "sdkLoginByHandler");
		PublicSdkMethod.getInstance().sdkLogin(getMainContext(), null, callbackListener);
	}
	
	/**
	 * The handle is kept for the later SDK callback; if initQuDaoSDK has not run, no message is
	 * sent and Lua never hears back.
	 */
	public static void sdkLogin(int luaFunc) {
		loginLuaFunc = luaFunc;
		if (qudaoSDKHandler != null) {
			Message lmsg = new Message();
			lmsg.what = QuDaoSDKHandler.HANDLER_SDK_Login;
			qudaoSDKHandler.sendMessage(lmsg);
		}
	}
	
	public static void sdkPayByHandler(int amount, int serverid, String openid, String roleid, 
			String orderId, int level, String rolename) {

		PayInfo payinfo = new PayInfo();
		payinfo.setCustomInfo(orderId);// 透传参数
		payinfo.setRoleId("" + roleid);// 游戏角色
		payinfo.setRoleName(rolename);
		payinfo.setRoleLevel("" + level);// 角色等级

		// Integer division: an amount of 105 becomes 10, and anything below 10 becomes 0.
		payinfo.setAmount(amount/10);// 单位元宝，即代币个数 (建议使用)
		
		// 引用支付接口
		PublicSdkMethod.getInstance().sdkPay(getMainContext(), payinfo, new PaySuccess() {
			@Override
			public void paySuccess(int code, TTGcallbackInfo callbackparam) {
				// Starts at 1 so a code other than 201, 202 or 203 is reported to Lua as success.
				int ret = 1;
				switch (code) {
				case 201: // 支付成功
					Log.e("QuDaoSDKHelper--sdkPay", "支付成功:" + callbackparam.Msg());
					ret = 1;
					break;
				case 202: // 支付失败
					Log.e("QuDaoSDKHelper--sdkPay", "支付失败:" + callbackparam.Msg());
					ret = 2;
					break;
				case 203: // 取消支付
					Log.e("QuDaoSDKHelper--sdkPay", "取消支付:" + callbackparam.Msg());
					ret = 3;
					break;
				}
				// Lua receives "ret-----orderId-----money-----msg", for example
				// "3-----<order>-----<money>-----<msg>" after a cancel.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payLuaFunc, ret + "-----" + 
								callbackparam.OderId()+ "-----" + 
								callbackparam.Money()+ "-----" +
								callbackparam.Msg());
				Cocos2dxLuaJavaBridge.releaseLuaFunction(payLuaFunc);
			}
		});
	}
	
	/**
	 * Packs the arguments into an SDKPayMessage so they reach sdkPayByHandler on the handler
	 * thread; payLuaFunc is answered once by the PaySuccess listener.
	 */
	public static void sdkPay(int luaFunc,int amount, int serverid, String openid, String roleid, 
			String orderId, int level, String rolename) {
		payLuaFunc = luaFunc;
		if (qudaoSDKHandler != null) {
			Message lmsg = new Message();
			lmsg.what = QuDaoSDKHandler.HANDLER_SDK_Pay;
			lmsg.obj  = new QuDaoSDKHandler.SDKPayMessage(amount,
					serverid,
					openid,
					roleid,
					orderId,
					level,
					rolename);
			qudaoSDKHandler.sendMessage(lmsg);
		}
	}
	
	public static void sdkShowUserCenterByHandler() {
		
		PublicSdkMethod.getInstance().sdkEnterUserCenter(getMainContext());
		
	}
	
	public static void sdkShowUserCenter() {
		if (qudaoSDKHandler != null) {
			Message lmsg = new Message();
			lmsg.what = QuDaoSDKHandler.HANDLER_SDK_UserCenter;
			qudaoSDKHandler.sendMessage(lmsg);
		}
	}
	
	public static void sdkSubmitExtendData(String id, String name, int level, int zoneid, String zonename, String servertime) {
		Log.e("sdkSubmitExtendData", "rolename="+name);
		if (qudaoSDKHandler != null) {
			Message lmsg = new Message();
			lmsg.what = QuDaoSDKHandler.HANDLER_SDK_SendData;
			// The level is turned into a String here because SDKSendDataMessage stores it that way
			// for the JSON payload.
			lmsg.obj  = new QuDaoSDKHandler.SDKSendDataMessage(id, name, level + "", zoneid, zonename, servertime);
			qudaoSDKHandler.sendMessage(lmsg);
		}
	}
	
	public static void sdkShowFloatButtonByHandler(boolean isshow) {
		if (isshow) {
			PublicSdkMethod.getInstance().showSdkFloatButton(getMainContext());
		}
		else
		{
			PublicSdkMethod.getInstance().hideSdkFloatButton(getMainContext());
		}
	}
	
	public static void sdkShowFloatButton(boolean isshow) {
		if (qudaoSDKHandler != null) {
			Message lmsg = new Message();
			lmsg.what = QuDaoSDKHandler.HANDLER_SDK_FloatButton;
			lmsg.obj  = new QuDaoSDKHandler.SDKFloatButtonMessage(isshow);
			qudaoSDKHandler.sendMessage(lmsg);
		}
	}
	
	public static void sdkExit() {
		Log.e("sdkExit", "sdkExit");
		if (qudaoSDKHandler != null) {
			Message lmsg = new Message();
			lmsg.what = QuDaoSDKHandler.HANDLER_SDK_Exit;
			qudaoSDKHandler.sendMessage(lmsg);
		}
	}
	
	public static void sdkPauseByHandler() {
		PublicSdkMethod.getInstance().sdkPause(getMainContext());
	}
	
	public static void sdkPause() {
		if (qudaoSDKHandler != null) {
			Message msg = new Message();
			msg.what = QuDaoSDKHandler.HANDLER_SDK_Pause;
			qudaoSDKHandler.sendMessage(msg);
		}
	}
	
	public static void sdkSetDebugMode() {
		PublicSdkMethod.getInstance().setDebugMode(getMainContext());
	}
	
	/**
	 * A string value is tried first, and an integer value only if no string is found; 0 counts as
	 * absent, so a missing key and a value of 0 both return null, while an integer 12345 returns
	 * "12345".
	 */
	public static String getMetaStringData(String key) {
		ApplicationInfo ai;  
	    String mdata = null;
		try {
			
			ai = getMainContext().getPackageManager().getApplicationInfo(getMainContext().getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;  
			mdata = bundle.getString(key);
			if (mdata == null) {
				int idata = bundle.getInt(key);
				if (idata != 0) {
					mdata = String.valueOf(idata);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return mdata;
	}
	
	/**
	 * Bundle.getInt returns 0 for a missing key, and a missing package also leaves 0, so callers
	 * cannot tell 0 apart from absent.
	 */
	public static int getMetaIntData(String key) {
		ApplicationInfo ai;  
	    int mdata = 0;
		try {
			
			ai = getMainContext().getPackageManager().getApplicationInfo(getMainContext().getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;  
			mdata = bundle.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return mdata;
	}
	
	

	/**
	 * Runs SDK work on the Looper captured in initQuDaoSDK; each message id below picks one
	 * ...ByHandler action, and ids with no case are ignored.
	 */
	public static class QuDaoSDKHandler extends Handler {
		public static final int HANDLER_SDK_Login		 = 0x1;
		public static final int HANDLER_SDK_Pay 		 = 0x2;
		public static final int HANDLER_SDK_UserCenter 	 = 0x3;
		public static final int HANDLER_SDK_FloatButton	 = 0x4;
		public static final int HANDLER_SDK_Pause		 = 0x5;
		public static final int HANDLER_SDK_Exit   		 = 0x6;
		public static final int HANDLER_SDK_SendData	 = 0x7;

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case HANDLER_SDK_Login:
				doSDKLogin(msg);
				break;
			case HANDLER_SDK_Pay:
				doSDKPay(msg);
				break;
			case HANDLER_SDK_UserCenter:
				doSDKUserCenter(msg);
				break;
			case HANDLER_SDK_FloatButton:
				doSDKFloatButton(msg);
				break;
			case HANDLER_SDK_Pause:
				doSDKPause(msg);
				break;
			case HANDLER_SDK_Exit:
				// Passes callbackListener so the SDK's EXIT_SUCCESS (108) reaches the branch that
				// terminates the process.
				PublicSdkMethod.getInstance().sdkExit(getMainContext(), callbackListener);
				break;
			case HANDLER_SDK_SendData:
				doSDKSendData(msg);
				break;
			default:
				break;
			}
		}
		
		private void doSDKPause(Message msg) {
			sdkPauseByHandler();
		}
		
		private void doSDKLogin(Message msg) {
			sdkLoginByHandler();
		}
		
		private void doSDKUserCenter(Message msg) {
			sdkShowUserCenterByHandler();
		}
		
		private void doSDKFloatButton(Message msg) {
			// The cast relies on sdkShowFloatButton always putting an SDKFloatButtonMessage in obj
			// for this id.
			SDKFloatButtonMessage btnMsg = (SDKFloatButtonMessage)msg.obj;
			sdkShowFloatButtonByHandler(btnMsg.isShow);
		}
		
		private void doSDKPay(Message msg) {
			SDKPayMessage payMsg = (SDKPayMessage)msg.obj;
			sdkPayByHandler(payMsg.amount, 
					payMsg.serverid,
					payMsg.openid,
					payMsg.roleid,
					payMsg.orderId,
					payMsg.level,
					payMsg.rolename);
		}
		
		private void doSDKSendData(Message msg) {
			SDKSendDataMessage sendDataMsg = (SDKSendDataMessage)msg.obj;
			SdkDataInfo roleinfo = new SdkDataInfo();
			roleinfo.setRoleid(sendDataMsg.roleid);
			roleinfo.setRolename(sendDataMsg.rolename);
			roleinfo.setRolelevel(sendDataMsg.rolelevel);
			roleinfo.setSid(sendDataMsg.zoneid);
			roleinfo.setSname(sendDataMsg.zonename);
			try{
				// The role data goes to UCGameSDK as a "loginGameRole" JSON object; roleLevelMTime
				// is sent as -1 and os is fixed to "android".
				JSONObject jsonExData = new JSONObject();
				jsonExData.put("roleId",  sendDataMsg.roleid);
				jsonExData.put("roleName", sendDataMsg.rolename);
				jsonExData.put("roleLevel", sendDataMsg.rolelevel);
				jsonExData.put("zoneId", sendDataMsg.zoneid);
				jsonExData.put("zoneName", sendDataMsg.zonename);
				jsonExData.put("roleCTime", sendDataMsg.servertime);
				jsonExData.put("os", "android");
				jsonExData.put("roleLevelMTime", -1);
				UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
				// Logged only after submitExtendData returns, because a JSONException from any put
				// skips this line.
				Log.e("UCGameSDK","提交游戏扩展数据功能调用成功");
			}catch(JSONException ex){
			ex.printStackTrace();
			}
		}
		
		public static class SDKLoginMessage {
			public SDKLoginMessage() {
				
			}
		}
		
		/**
		 * Carries sdkPay's arguments across to the handler thread unchanged.
		 */
		public static class SDKPayMessage {
			public int    amount;
			public int    serverid;
			public String openid;
			public String roleid;
			public String orderId;
			public int    level;
			public String rolename;

			public SDKPayMessage(int amount, int serverid, String openid, String roleid, 
					String orderId, int level, String rolename) {
				
				this.amount   = amount;
				this.serverid = serverid;
				this.openid   = openid;
				this.roleid   = roleid;
				this.orderId  = orderId;
				this.level    = level;
				this.rolename = rolename;
			}
		}
		
		public static class SDKFloatButtonMessage {
			public boolean isShow;
			
			public SDKFloatButtonMessage(boolean iss) {
				isShow = iss;
			}
		}
		
		/**
		 * The level arrives already converted to a String by sdkSubmitExtendData.
		 */
		public static class SDKSendDataMessage {
			public String roleid;
			public String rolename;
			public String rolelevel;
			public int    zoneid;
			public String zonename;
			public String servertime;
			
			public SDKSendDataMessage(String rid, String rname, String rlevel,
					int zoneid, String zonename, String servertime) {
				this.roleid = rid;
				this.rolename = rname;
				this.rolelevel = rlevel;
				this.zoneid = zoneid;
				this.zonename = zonename;
				this.servertime = servertime;
			}
			
		}
		
	}
}
