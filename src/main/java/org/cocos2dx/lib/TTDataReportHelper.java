/*
 * Sends game analytics events (game open, login, role creation and payment) to the DataReport SDK
 * singleton. initTTDataReport must run first to store the shared context; until then each report
 * method only logs its arguments and sends nothing. Each report builds a fresh SdkDataInfo, stamps
 * it with the current Unix time in seconds from getLocalTime, and passes it with the shared
 * reportcb to the matching DataReport call. getMacAddress and getImei read device identifiers
 * through the same stored context.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belreria.sdk.datareport.DataReport;
import com.belreria.sdk.datareport.ReportCallback;
import com.belreria.sdk.datareport.SdkDataInfo;

import java.util.Date;

public class TTDataReportHelper {
	
	/**
	 * Shared by every method. It is set only by initTTDataReport and acts as the guard that
	 * decides whether anything is reported.
	 */
	private static Context mainContext = null;

	public static void initTTDataReport(Context activity) {
		mainContext = activity;
	}
	
	
    public static void ttGameOpenData(String uaid, String uwid){
    	Log.e("TTDataReportHelper--ttGameOpenData", "uaid = " + uaid);
    	Log.e("TTDataReportHelper--ttGameOpenData", "uwid = " + uwid);
    	// The open event is the only one that passes the context to the SDK. It is also the only
    	// one that attaches the game id, key, IP and Wi-Fi MAC.
    	if(mainContext != null){
    		SdkDataInfo sdkdata = new SdkDataInfo();
    		sdkdata.setTs(getLocalTime());
    		sdkdata.setGid("1");
    		sdkdata.setUaid(uaid);
    		sdkdata.setUwid(uwid);
    		sdkdata.setPrivateKey("YOUR_PRIVATE_KEY");
    		sdkdata.setIp("");
    		// getMacAddress reads through mainContext, which the guard above has already checked
    		// for null.
    		sdkdata.setMac(getMacAddress());
    		sdkdata.setOnTest(false);
    		DataReport.getInstance().gameopenData(mainContext, sdkdata, reportcb);
    	}
    }

    /**
     * 登陆数据接口
     * @return void
     */
    public static void ttGameLoginData(String sid, String uid, String uname){   	
    	Log.e("TTDataReportHelper--gameOpenData", "sid = " + sid);
    	Log.e("TTDataReportHelper--gameOpenData", "uid = " + uid);
    	Log.e("TTDataReportHelper--gameOpenData", "uname = " + uname);
    	if(mainContext != null){
    		SdkDataInfo sdkdata = new SdkDataInfo();
    		sdkdata.setTs(getLocalTime());
    		sdkdata.setSid(sid);
    		sdkdata.setUid(uid);
    		sdkdata.setUname(uname);
    		// Type "2" is a fixed value sent with every login report.
    		sdkdata.setType("2");
    		DataReport.getInstance().gameloginData(sdkdata, reportcb);
    	}
    }

    /**
     * 创建角色数据
     * @return void
     */
    public static void ttGameCreateRoleData(String roleid, String rolename){
    	Log.e("TTDataReportHelper--gameOpenData", "roleid = " + roleid);
    	Log.e("TTDataReportHelper--gameOpenData", "rolename = " + rolename);
    	if(mainContext != null){
    		SdkDataInfo sdkdata = new SdkDataInfo();
    		sdkdata.setTs(getLocalTime());
    		sdkdata.setRoleid(roleid);
    		sdkdata.setRolename(rolename);
    		DataReport.getInstance().create_roleData(sdkdata, reportcb);
    	}
    }

    /**
     * 充值日志
     * @return void
     */
    public static void ttGamePayData(String uoid, String money,String nums, String rid, String rname){  	
    	Log.e("TTDataReportHelper--gameOpenData", "uoid = " + uoid);
    	Log.e("TTDataReportHelper--gameOpenData", "money = " + money);
    	Log.e("TTDataReportHelper--gameOpenData", "nums = " + nums);
    	Log.e("TTDataReportHelper--gameOpenData", "rid = " + rid);
    	Log.e("TTDataReportHelper--gameOpenData", "rname = " + rname);
    	if(mainContext != null){
    		SdkDataInfo sdkdata = new SdkDataInfo();
    		sdkdata.setTs(getLocalTime());
    		sdkdata.setUoid(uoid);
    		sdkdata.setMoney(money);
    		sdkdata.setNums(nums);
    		sdkdata.setRid(rid);
    		sdkdata.setRname(rname);
    		DataReport.getInstance().pay_logData(sdkdata, reportcb);
    	}
    }

    /**
     * One callback is shared by all four report calls. It only logs: 1011 as success and 1012 as
     * failure. It ignores msg and drops every other type.
     */
    public static ReportCallback reportcb = new ReportCallback() {

        @Override
        public void callback(int type, String msg) {
            switch (type) {
                case 1011:
                    //统计成功
                	Log.e("TTDataReportHelper--report-success", "type = " + type);
                    break;
                case 1012:
                    //统计失败
                	Log.e("TTDataReportHelper--report-failed", "type = " + type);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Returns the MAC of the current Wi-Fi connection as WifiManager reports it. It reads through
     * mainContext, so initTTDataReport must have run.
     */
    public static String getMacAddress(){
		WifiManager wifi = (WifiManager) mainContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}	
	
	
	public static String getLocalTime() {
		Date date=new Date();
		// Integer division truncates milliseconds to whole seconds, so 12345 ms becomes "12".
		long secTime=date.getTime()/1000;
		return secTime + "";
	
	}
	
	//get imei
	public static  String getImei(){
		// Reads the device id from TelephonyManager through the stored context. Nothing in this
		// class calls it.
		TelephonyManager tm = (TelephonyManager) mainContext.getSystemService(Context.TELEPHONY_SERVICE);		
		return tm.getDeviceId();
		
	}


}
