/*
 * Demo screen that drives the SDK wrapper singleton: onCreate initializes the SDK, and each button
 * builds a request object and calls one wrapper method (login, pay, submit role data or exit).
 * Results return asynchronously as integer type codes through the three listener fields and are
 * shown as toasts. Login success (103) also creates and then shows the floating button, while a
 * confirmed exit (108) or a failed init (102) finishes the activity. Every listener reads cxt,
 * which is only assigned in onCreate.
 */
package com.belreria.allsdk.allmethod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belreria.allsdk.allmethod.until.CallBackListener;
import com.belreria.allsdk.allmethod.until.PayInfo;
import com.belreria.allsdk.allmethod.until.PaySuccess;
import com.belreria.allsdk.allmethod.until.SdkAntiAddiction;
import com.belreria.allsdk.allmethod.until.SdkDataInfo;
import com.belreria.allsdk.allmethod.until.TTGcallbackInfo;

import java.net.UnknownHostException;

public class MainActivity extends Activity{	
	Button loginbt =null;
	Button paybt =null;
	Button antiaddiction =null;
	Button switchaccount =null;
	Button td =null;
	Button ta,tb,tc;
	/**
	 * Set to this in onCreate; the listener fields below read it only when they fire, which is
	 * after onCreate has run.
	 */
	Context cxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		cxt=this;
		loginbt=(Button)findViewById(R.id.login);
		
		loginbt.setOnClickListener(ocl);
		
		paybt=(Button)findViewById(R.id.pay);
		paybt.setOnClickListener(ocl);
		
		// With setLand(false), sdkInit picks portrait orientation, and debug mode true is passed
		// straight to the SDK's init call.
		SdkDataInfo sdkdatainfo =new SdkDataInfo();
		sdkdatainfo.setCpid(0);
		sdkdatainfo.setGameid(0);//游戏ID,由平台分配
		sdkdatainfo.setServerid(0);
		sdkdatainfo.setDebugmode(true);
		sdkdatainfo.setLand(false);
		// The shared callback receives 101 or 102 for init. If the network check fails, it
		// receives neither, because sdkInit returns early after showing a dialog.
		PublicSdkMethod.getInstance().sdkInit(cxt,sdkdatainfo, callback);
		
		antiaddiction=(Button)findViewById(R.id.antiaddiction);
		antiaddiction.setOnClickListener(ocl);
		
		switchaccount=(Button)findViewById(R.id.switchaccount);
		switchaccount.setOnClickListener(ocl);

	}

	/**
	 * One listener serves every button and picks the branch by comparing the clicked view's
	 * identity with the button fields, so those fields must be assigned before any click.
	 */
	View.OnClickListener ocl =new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			if(v==loginbt){//登陆
				SdkDataInfo sdkdatainfo =new SdkDataInfo();
				
				sdkdatainfo.setGid(1);
				sdkdatainfo.setUaid(2);
				sdkdatainfo.setUwid(3);
				sdkdatainfo.setSid(4);
				sdkdatainfo.setUid("");
				sdkdatainfo.setUname("");
				
				// If the IP lookup throws, setMac is skipped as well, and login still goes ahead
				// with neither value set.
				try {
					sdkdatainfo.setIp(DataReport.getInstance().getLocalIpAddress2(cxt));
					sdkdatainfo.setMac(DataReport.getInstance().getLocalMacAddress(cxt));
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				// The wrapper answers with 103 on SDK code 0 and with 104 on code -10; it sends
				// nothing for any other code.
				PublicSdkMethod.getInstance().sdkLogin(cxt,sdkdatainfo,callback);
			}
			if(v==paybt){//支付
				
				PayInfo payinfo =new PayInfo();
				
				payinfo.setCustomInfo("");
				payinfo.setRoleId("102");
				payinfo.setRoleName("游戏角色名");
				payinfo.setRoleLevel("12");
				payinfo.setAmount(10);
				payinfo.setUrl("http://192.168.1.1/notifypage.do");
				PublicSdkMethod.getInstance().sdkPay(cxt,payinfo,paysuccess); 
			}
			// This branch submits role data. The sid set below becomes the zoneId key in the JSON
			// that sdkSubmitExtendData builds, so 192825 is sent as zoneId 192825.
			if(v==switchaccount){//提交游戏数据
				
				SdkDataInfo sdkdatainfo =new SdkDataInfo();
				sdkdatainfo.setRoleid("玩家角色ID");
				sdkdatainfo.setRolename("玩家角色名");
				sdkdatainfo.setRolelevel("玩家角色等级");
				sdkdatainfo.setSid(192825);
				sdkdatainfo.setSname("游戏区服名称");				
				PublicSdkMethod.getInstance().sdkSubmitExtendData(cxt,sdkdatainfo,callback);
			}
			// This branch ends in finish() only if the SDK's exit dialog reports -702, which the
			// wrapper turns into 108.
			if(v==antiaddiction){//退出
				PublicSdkMethod.getInstance().sdkExit(cxt,callback);
			}
		}
	};
	
	/**
	 * The wrapper's pay listener sends 201 on status 0 with a non-null order and 203 on status
	 * -500. callbackparam is the wrapper's shared result object.
	 */
	PaySuccess paysuccess = new PaySuccess(){

		@Override
		public void paySuccess(int type, TTGcallbackInfo callbackparam) {
			switch (type){
			case 201://支付成功异步通知
				Toast.makeText(cxt, "支付成功 订单号:"+callbackparam.OderId(), 2000).show();
				Toast.makeText(cxt, "支付消息:"+callbackparam.Msg(), 2000).show();
				break;
			case 202://支付失败
				Toast.makeText(cxt, "支付失败:"+callbackparam.OderId(), 2000).show();
				Toast.makeText(cxt, "支付消息:"+callbackparam.Msg(), 2000).show();
				break;
			case 203://支付取消
				Toast.makeText(cxt, "支付取消:"+callbackparam.OderId(), 2000).show();
				Toast.makeText(cxt, "支付消息:"+callbackparam.Msg(), 2000).show();
				break;
			}		
		}
		
	};
	
	CallBackListener callback= new CallBackListener(){

		@Override
		public void callback(int type,TTGcallbackInfo callbackparam) {
			switch(type){
			// The button is created before it is shown; the wrapper posts both steps to the UI
			// thread in this order.
			case 103://登陆成功
				//登陆成功后设置悬浮窗
				PublicSdkMethod.getInstance().createSdkFloatButton(cxt);
				PublicSdkMethod.getInstance().showSdkFloatButton(cxt);
				Toast.makeText(cxt, "登陆成功", 2000).show();
				Toast.makeText(cxt, "sid:"+callbackparam.SessonId(), 2000).show();
				Toast.makeText(cxt, "登录消息:"+callbackparam.Msg(), 2000).show();
				break;
			case 104://登陆失败
				Toast.makeText(cxt, "登陆失败", 2000).show();
				Toast.makeText(cxt, "登录消息:"+callbackparam.Msg(), 2000).show();
				break;
				
			case 108://用户确定退出
				finish();
				Toast.makeText(cxt, "退出", 2000).show();			
				Toast.makeText(cxt, "消息:"+callbackparam.Msg(), 2000).show();
				break;
			case 101://初始化成功
				Toast.makeText(cxt, "初始化成功", 2000).show();
				Toast.makeText(cxt, "消息:"+callbackparam.Msg(), 2000).show();
				break;	
			case 102://初始化失败
				Toast.makeText(cxt, "初始化失败", 2000).show();	
				Toast.makeText(cxt, "消息:"+callbackparam.Msg(), 2000).show();	
				finish();
				break;
			}

		}	
	};

	
	/**
	 * Result codes 0 to 5 map to the toasts below. The wrapper's sdkAntiAddictionQuery always
	 * reports 5.
	 */
	SdkAntiAddiction sdkAntiAddiction = new SdkAntiAddiction(){

        @Override
        public void antiAddiction(int type) {
        	switch(type){
        	case 0:
        		Toast.makeText(cxt, "查询结果:无此用户数据", 2000).show();
        		break;
        	case 1:
        		Toast.makeText(cxt, "查询结果:未成年", 2000).show();
        		break;
        	case 2:
        		Toast.makeText(cxt, "查询结果:已成年", 2000).show();
        		break;
        	case 3:
        		Toast.makeText(cxt, "查询出错", 2000).show();
        		break;
        	case 4:
        		Toast.makeText(cxt, "查询出现异常", 2000).show();
        		break;  
        	case 5:
        		Toast.makeText(cxt, "暂未提供此接口", 2000).show();
        		break;				
        	}	
        }

	};
	
	public void payinfo(){	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
