/*
 * Wraps the game SDK behind a lazily created singleton. Each call turns the app's request objects
 * (SdkDataInfo, PayInfo) into SDK parameter objects and converts SDK status codes into the app's
 * own codes: 101/102 for init, 103/104 for login, 108 for exit and 201/203 for pay. Those codes
 * are delivered through CallBackListener or PaySuccess. A single TTGcallbackInfo is shared and
 * overwritten by every callback, so its fields hold whatever the latest result wrote. UI work such
 * as login and the floating button is posted to the calling Activity's UI thread, so each context
 * passed in must be an Activity.
 */
package com.belreria.allsdk.allmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.belreria.allsdk.allmethod.until.CallBackListener;
import com.belreria.allsdk.allmethod.until.PayInfo;
import com.belreria.allsdk.allmethod.until.PaySuccess;
import com.belreria.allsdk.allmethod.until.SdkAntiAddiction;
import com.belreria.allsdk.allmethod.until.SdkDataInfo;
import com.belreria.allsdk.allmethod.until.TTGcallbackInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublicSdkMethod {	
	/**
	 * Created on the first getInstance call and reused for the life of the process.
	 */
	private static PublicSdkMethod instance = null;
	Context content;	
	/**
	 * Assigned by sdkPay and read by payResultListener when a result arrives, so each sdkPay call
	 * redirects where later pay results go.
	 */
	PaySuccess paysuccess;
	
    public static List loginInfoList = new ArrayList();
    
    /**
     * The init callback reads this field when it fires, not the argument captured at call time, so
     * a later sdkLogin that replaces it also redirects init results.
     */
    private CallBackListener callbacklistener=null;
   	private String responseMsg ="";
	public String tokenString=null;
	public String sidString = null;
	
	private int roleLevel=0;
	private int restMoney=0;
	
	/**
	 * One object shared by every callback; setMsg, setSessonId and setOderId overwrite it in
	 * place, and no field is cleared between results.
	 */
	public TTGcallbackInfo callbackparam =TTGcallbackInfo.getInstance();
	
	public static PublicSdkMethod getInstance(){
		if(instance == null){
			instance = new PublicSdkMethod();		
		}
		return instance;
	}
	
	/**
	 * Returns true when DataReport reports a connection. Otherwise it shows a dialog and returns
	 * false at once without waiting for the user; "设置" opens system settings and "退出" ends the
	 * process.
	 */
	public boolean checkNetwork(final Context context) {
		boolean check = true;
		if (DataReport.getInstance().isNetworkConnected(context)) {
			check = true;
		} else {
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					context.startActivity(intent);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();
			check = false;
		}
		return check;
	}
	
	//初始化SDK
	public void sdkInit(Context context,SdkDataInfo sdkdatainfo,CallBackListener callback){	
		content = context;
		callbacklistener = callback;
		// Offline, nothing below runs and neither 101 nor 102 is ever sent.
		if (checkNetwork(context)) {			
			/*
			 * 设置退出登录通知回调监听器 用于接收退出登录通知
			 * 1.当账户发生切换时，SDK会返回登录失败信息 需要游戏在退出登录时调用退出登录接口 等待SDK的退出登录通知回调返回后 再执行SDK的登录方法
			 * 2.未正常退出SDK,游戏退到后台,游戏因需要内存,在后台被系统结束。SDK会返回登录失败信息，
			 *   此时再调用退出登录接口,等待SDK的退出登录通知回调返回后 再执行SDK的登录方法
			 */
			try {
				// The logout listener only logs, and a null-listener exception here is ignored so
				// init still proceeds.
				UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String msg) {
						String s = "游戏接收到用户退出通知。" + msg + statuscode;
						// 建议此处游戏做清空用户信息等处理。
						Log.e("UCGameSDK", s);
					}
				});
			} catch (UCCallbackListenerNullException e) {
			}
			
			try {		
				// 创建初始化参数
				GameParamInfo gpi = new GameParamInfo();
				gpi.setCpId(sdkdatainfo.getCpid());//默认是0
				gpi.setGameId(sdkdatainfo.getGameid());
				gpi.setServerId(sdkdatainfo.getServerid());//默认是0
				// 可选，开启或关闭一些开关功能
				gpi.setFeatureSwitch(new FeatureSwitch(true,false));
				// setLand(true) gives landscape and false gives portrait; the orientation is set
				// before initSDK runs.
				if (sdkdatainfo.getLand()) {//横屏显示
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
				} else {//竖屏显示
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
				}
				// 设置弹出登录界面：
				// USE_WIDGET:SDK将根据网络状态使用内置登录界面或使用开发者自己的登录界面。 
				// IGNORE_WIDGET:SDK将直接使用开发者自己的登录界面。
				UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
				// 初始化
				UCGameSDK.defaultSDK().initSDK((Activity)context, UCLogLevel.DEBUG,sdkdatainfo.getDebugmode(), gpi,new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					// The message is stored before dispatch so the listener can read it: code 0
					// gives 101, and any other code, for example a negative one, gives 102.
					callbackparam.setMsg(msg);
					switch(code){
					case 0:
						callbacklistener.callback(101,callbackparam);
						break;
					default:
						callbacklistener.callback(102,callbackparam);
						break;
					}
				}				
				});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//用户登陆
	public void sdkLogin(final Context context,final SdkDataInfo sdkdatainfo,final CallBackListener callback){
		content = context;
		callbacklistener = callback;
	
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {				  	
					/*
					 * 是否启用游戏账号登录功能；参数：
					 * true:游戏账号登录功能可用，SDK将以登录界面的选项卡方式提供登录方式选择。
					 * false:游戏可使用自己的账号体系，SDK不再提供此功能。
					 * 
					 * 若启用，设置登录回调监听，和游戏账号校验的监听器。
					 * 若不启用，只需要设置登录回调监听器callback即可。
					 * 
					 * 游戏账号登录的标题，可由CP设置，如果游戏没有指定，默认标题为UC账号
					 */	
					boolean gameAccountEnable = false;				
					String gameAccountTitle = "松鼠大战";				
					/*
					 * 设置登录成功的回调接口监听器
					 * 		必须游戏自己实现开发，建议验证成功后游戏弹出用户中心界面。
					 */
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:"+ "code=" + code + ",msg=" + msg);
							callbackparam.setMsg(msg);
							// Code 0 stores the SDK's current sid into callbackparam before 103 is
							// sent. Code -10 sends 104. Any other code produces no callback at
							// all.
							if (code == 0) {
								callbackparam.setSessonId(UCGameSDK.defaultSDK().getSid());
								// 游戏制作方可以获取到sid,开始游戏
								callback.callback(103, callbackparam);
							}
							if (code == -10) {
								callback.callback(104, callbackparam);
							}	
						}
					};
					if (gameAccountEnable) {
						/*
						 * 调用UCGameSdk登录接口，设置游戏账号校验器
						 * 游戏账号登录时，SDK将调用此接口验证账号是否有效。
						 * 此接口回调在异步线程中，可以发送请求到游戏服务器进行验证。
						 * 验证成功后设置sid,即完成登录验证工作。
						 */
						IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
							@Override
							public GameUserLoginResult process(String userName,
									String passWord) {
								GameUserLoginResult galr = new GameUserLoginResult();
								String sid = verifyGameUser(userName, passWord);
								// A non-empty sid gives result 0 with that sid; anything else
								// gives -201 with an empty sid.
								if (sid != null && sid != "" && sid.length() > 0) {
									galr.setLoginResult(0);
									galr.setSid(sid);
								} else {
									galr.setLoginResult(-201);
									galr.setSid("");
								}
								return galr;
							}
						};
						// 弹出登录界面
						UCGameSDK.defaultSDK().login((Activity) context,loginCallbackListener, gameUserLoginHook,gameAccountTitle);
					} else {
						// 弹出登录界面
						UCGameSDK.defaultSDK().login((Activity) context,loginCallbackListener);
					}
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private String verifyGameUser(String username,String password){
		String sid;
		if(username.equals(password)){
			//此处需要将相关账号密码发到CP游戏服务器进行安全校验，验证通过则返回sid，失败则返回空字符串或不返回。
			sid="YOUR_SESSION_ID";
		}else{
			sid="";
		}
		return sid;
	}
	
	//创建浮点按钮(必做)
	public void createSdkFloatButton(Context context){	
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				/*
				 * 设置悬浮按钮状态监听:设置监听后，按钮点击事件将不再返回，监听
				 * 这里给出示例，CP可以根据各自需求进行处理。
				 */
				try {
					// The float button listener only logs its status code and data.
					UCGameSDK.defaultSDK().createFloatButton((Activity)context,new UCCallbackListener<String>() {
						@Override
						public void callback(int statusCode, String data) {
							Log.d("SelectServerActivity`floatButton Callback",
									"statusCode == " + statusCode + "  data == "+ data);						
						}				
					});	
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//显示浮点按钮(必做)
	public void showSdkFloatButton(Context context){	
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					/*
					 * 显示悬浮按钮；参数：
					 * 		x、y:坐标(单位：像素)
					 * 		bLeft:是否居左
					 * 若设置自定义监听，则x、y参数无意义，悬浮按钮显示在屏幕左侧
					 */
				
					 UCGameSDK.defaultSDK().showFloatButton((Activity)context, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
				}
			}
		});
	}
	//隐藏浮点按钮
	public void hideSdkFloatButton(Context context){	
		
	}
	
	//销毁浮点按钮
	public void destoryFloatButton(Context context){
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton((Activity)context);
			}
		});
	}
	
	//退出
	public void sdkExit(Context context,final CallBackListener callback){
		
		// Only code -702 produces 108; every other code, -703 included, is ignored, so the caller
		// keeps running.
		UCGameSDK.defaultSDK().exitSDK((Activity)context,new UCCallbackListener<String>() {
		  @Override
		  public void callback(int code, String msg) {
			  callbackparam.setMsg(msg);
			  if (-703 != code && -702 == code) {
				  // 开发者调用finish()结束本Activity（模拟系统返回标准流程）。
				  callback.callback(108, callbackparam);
			  }
		  }
		});    
	}
	
	//注销
	public void sdkLogout(Context context,CallBackListener callback){		
		
	}
	
	//支付
	public void sdkPay(Context context,PayInfo payinfo,PaySuccess paysuccess){
		
		// Unlike sdkInit, this path does no network check.
		content = context;
		this.paysuccess=paysuccess;
		
		PaymentInfo pInfo = new PaymentInfo();		
		pInfo.setCustomInfo(payinfo.getCustomInfo());//开发商透传信息
		// The server id is fixed at 0 rather than taken from payinfo; the other fields are copied
		// across one to one.
		pInfo.setServerId(0);//服务器ID		
		pInfo.setRoleId(payinfo.getRoleId());//角色ID
		pInfo.setRoleName(payinfo.getRoleName());//角色名		
		pInfo.setGrade(payinfo.getRoleLevel());//角色等级		
		pInfo.setNotifyUrl(payinfo.getUrl());//通知回调地址
		pInfo.setAmount(payinfo.getAmount());//订单金额
		
		// If the SDK throws the null-listener exception, it is swallowed and no pay result is ever
		// reported.
		try {
			// 调用支付接口
			UCGameSDK.defaultSDK().pay(context, pInfo, payResultListener);				
		} catch (UCCallbackListenerNullException e) {	
			
		}
	}
	   //获取支付结果
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

        @Override
        public void callback(int statusCode, OrderInfo orderInfo) {
                // Status 0 with a non-null order fills the order id, amount and payment-way
                // message and then sends 201. A status of 0 with a null order, or any code other
                // than -500, sends nothing.
                if (statusCode == 0 && orderInfo != null) {
                        // 状态码0表示支付成功，游戏方可以根据流水号通知游戏服务器发货。
                	String orderId = orderInfo.getOrderId();// 交易流水
                	float orderAmount = orderInfo.getOrderAmount();
                	int payWay = orderInfo.getPayWay();
                	String payWayName = orderInfo.getPayWayName();
                	// For example, payWay 3 with name "card" yields "payWay:3,payWayName:card".
                	String msg = "payWay:" + payWay + ",payWayName:" + payWayName;
                	System.out.print(orderId + "," + orderAmount + "," + payWay + "," + payWayName);
                	callbackparam.setOderId(orderId);
        			callbackparam.setMoney(orderAmount);
        			callbackparam.setMsg(msg);
        			
        			paysuccess.paySuccess(201, callbackparam);
                }
                // Cancel reuses callbackparam without resetting it, so OderId and Msg still hold
                // whatever the previous result stored.
                if (statusCode == -500) {
                	// 支付操作取消
                	paysuccess.paySuccess(203, callbackparam);
                }
        }
	};
	
	//进入游戏
	public void sdkEnterGame(PayInfo payinfo){
		
	}
	
	//游客登录
	public void sdkLoginGuest(Context context,CallBackListener callback){
		
	}
	
	//用户反馈
	public void sdkUserFeedBack(Context context){
		
	}

	//防沉迷主动查询
	public void sdkAntiAddictionQuery(Context context,SdkAntiAddiction sdkAntiAddiction){
		// Always reports 5, which the activity's listener shows as "not provided".
		sdkAntiAddiction.antiAddiction(5);
	}
	
	//切换账号
	public void sdkSwitchAccount(Context context){
		
		Toast.makeText(context, "暂未提供此接口", 2000).show();
		
	}

	//暂停结束
	public void sdkPause(Context context){
		
	}
	
	//进入平台中心
	public void sdkEnterUserCenter(Context context){
		
	}
	
	//开发者设置测试模式
	public void setDebugMode(Context context){
		
	}
	
	//分享到第三方平台
	public void shareToThirdPlatform(Context cxt,String content,Bitmap mphoto){
		
	}
	//获取好友信息
	public void getFriend(Context cxt){
		
	}
	
	/**
	 * Builds a five-key JSON object from sdkdatainfo and submits it under the "loginGameRole" key.
	 * The callback parameter is never invoked, so the caller gets no result either way.
	 */
	public void sdkSubmitExtendData(Context context,SdkDataInfo sdkdatainfo,CallBackListener callback){
		try {
			JSONObject jsonExData = new JSONObject();
			// 玩家角色ID
			jsonExData.put("roleId", sdkdatainfo.getRoleid());
			// 角色名
			jsonExData.put("roleName", sdkdatainfo.getRolename());
			// 玩家角色等级
			jsonExData.put("roleLevel", sdkdatainfo.getRolelevel());
			// 所在区服ID
			jsonExData.put("zoneId", sdkdatainfo.getSid());
			// 所在区服名称
			jsonExData.put("zoneName", sdkdatainfo.getSname());
			// If submitExtendData or any put throws, the exception is swallowed and the log line
			// below is skipped.
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");	
		} catch (Exception e) {
				
		}
	}
	
	
	//开发者中转界面
	public void sdkonResume(Context context){
		
	}
    public void SdkonNewIntent(Intent intent){
    	
    }
	public void sdkonPause(Context context){
		
	}
	
	public void sdkonStop(Context context){
		
	}

	public void sdkonRestart(Context context){
		
	}
	public void sdkonActivityResult(int requestCode, int resultCode,Intent data) {
		
	}
}
