/*
 * Builds signed form-parameter lists for game analytics events (open, login, role, payment) and
 * for a token check, and sends each one through HttpUtil to a data-center URL. Each event method
 * reads fields from an SdkDataInfo and turns the numbers into strings. It joins a subset of them
 * with a fixed suffix, hashes that with MD5 into a lowercase hex "sign" field, logs the list, and
 * passes the list and URL to a new HttpUtil before calling threadstd. Helper methods read network
 * state, the Wi-Fi MAC address and the Wi-Fi IPv4 address from a Context.
 */
package com.belreria.allsdk.allmethod;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.belreria.allsdk.allmethod.until.HttpUtil;
import com.belreria.allsdk.allmethod.until.SdkDataInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataReport {

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	static private DataReport instance = null;
	/**
	 * Holds the HttpUtil of the most recent send; every event method replaces it.
	 */
	private HttpUtil httpUtil;

	static public DataReport getInstance() {
		if (instance == null) {
			instance = new DataReport();
		}
		return instance;
	}

	/** The data center's page; the setting datacenter.host points it at another host, such as this machine. */
	public static String dataCenterUrl(String page) {
		// For example, page "gameopen.php" gives the path /data_center/api/gameopen.php on the
		// host named by the datacenter.host property, or on the default host when that property is
		// unset.
		return "http://" + System.getProperty("datacenter.host", "203.0.113.184") + "/data_center/api/" + page;
	}

	/** method description 判断是否有网络的方法 @param @return boolean **/
	public boolean isNetworkConnected(Context context) {
		// Returns false when the context is null or no network is active; otherwise it reports
		// whether the active network is available.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/** method description 获取mac地址的方法 @param @return String **/
	public String getLocalMacAddress(Context context) {
		// Reads the MAC address from the current Wi-Fi connection info, so the context must not be
		// null.
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/** method description 获取IP地址的方法 @param @return String **/
	public String getLocalIpAddress2(Context context)
			throws UnknownHostException {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		// WifiInfo gives the IPv4 address as an int whose lowest byte is the first octet, so the
		// bytes are read from low to high; for example, 0x0101A8C0 becomes 192.168.1.1. Masking
		// with 0xff drops the sign bits that >> copies into the top byte.
		return InetAddress.getByName(String.format("%d.%d.%d.%d",
				(ipAddress & 0xff), (ipAddress >> 8 & 0xff),
				(ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff))).getHostAddress();
	}

	/**
	 * Sends a role event to gamelogin.php that carries the role id and role name but no type
	 * field.
	 */
	public void create_roleData(SdkDataInfo sdkdatainfo) {
		String url = dataCenterUrl("gamelogin.php");
		List<NameValuePair> param = new ArrayList<NameValuePair>();// 提交的数据
		int ts = sdkdatainfo.getTs();
		int gid = sdkdatainfo.getGid();
		int uaid = sdkdatainfo.getUaid();
		int uwid = sdkdatainfo.getUwid();
		int sid = sdkdatainfo.getSid();
		String uid = sdkdatainfo.getUid();
		String uname = sdkdatainfo.getUname();
		String mac = sdkdatainfo.getMac();
		String ip = sdkdatainfo.getIp();
		String roleid = sdkdatainfo.getRoleid();
		String rolename = sdkdatainfo.getRolename();
		String sts = String.valueOf(ts);
		String sgid = String.valueOf(gid);
		String suaid = String.valueOf(uaid);
		String suwid = String.valueOf(uwid);
		String ssid = String.valueOf(sid);
		// String.valueOf turns a null ip into the text "null" instead of throwing.
		String sip = String.valueOf(ip);
		// The signed text is ts, gid, uaid, uwid, sid and uid joined with no separator, then the
		// fixed suffix; for example, ts 100, gid 2, uaid 3, uwid 4, sid 5 and uid "u" give
		// "1002345u" followed by the suffix.
		String sign = sts + sgid + suaid + suwid + ssid + uid + "YOUR_SIGN_KEY";
		String md5sign = MD5(sign);
		param.add(new BasicNameValuePair("ts", sts));
		param.add(new BasicNameValuePair("gid", sgid));
		param.add(new BasicNameValuePair("uaid", suaid));
		param.add(new BasicNameValuePair("uwid", suwid));
		param.add(new BasicNameValuePair("sid", ssid));
		param.add(new BasicNameValuePair("uid", uid));
		param.add(new BasicNameValuePair("uname", uname));
		param.add(new BasicNameValuePair("mac", mac));
		param.add(new BasicNameValuePair("ip", sip));
		param.add(new BasicNameValuePair("roleid", roleid));
		param.add(new BasicNameValuePair("rolename", rolename));
		param.add(new BasicNameValuePair("sign", md5sign));
		// The full list, including the sign, is written to the error-level log under the tag
		// "list".
		Log.e("list", param.toString());
		httpUtil = new HttpUtil(param, url);
		// threadstd is called on a fresh HttpUtil for every event; HttpUtil decides what is done
		// with the list.
		httpUtil.threadstd();
	}

	/**
	 * Has the same URL and signature as create_roleData, but sends type in place of roleid and
	 * rolename.
	 */
	public void gameloginData(SdkDataInfo sdkdatainfo) {
		String url = dataCenterUrl("gamelogin.php");
		List<NameValuePair> param = new ArrayList<NameValuePair>();// 提交的数据
		int ts = sdkdatainfo.getTs();
		int gid = sdkdatainfo.getGid();
		int uaid = sdkdatainfo.getUaid();
		int uwid = sdkdatainfo.getUwid();
		int sid = sdkdatainfo.getSid();
		String uid = sdkdatainfo.getUid();
		String uname = sdkdatainfo.getUname();
		String mac = sdkdatainfo.getMac();
		String ip = sdkdatainfo.getIp();
		int type = sdkdatainfo.getType();
		String sts = String.valueOf(ts);
		String sgid = String.valueOf(gid);
		String suaid = String.valueOf(uaid);
		String suwid = String.valueOf(uwid);
		String ssid = String.valueOf(sid);
		String sip = String.valueOf(ip);
		String stype = String.valueOf(type);
		String sign = sts + sgid + suaid + suwid + ssid + uid + "YOUR_SIGN_KEY";
		String md5sign = MD5(sign);
		param.add(new BasicNameValuePair("ts", sts));
		param.add(new BasicNameValuePair("gid", sgid));
		param.add(new BasicNameValuePair("uaid", suaid));
		param.add(new BasicNameValuePair("uwid", suwid));
		param.add(new BasicNameValuePair("sid", ssid));
		param.add(new BasicNameValuePair("uid", uid));
		param.add(new BasicNameValuePair("uname", uname));
		param.add(new BasicNameValuePair("mac", mac));
		param.add(new BasicNameValuePair("ip", sip));
		param.add(new BasicNameValuePair("type", stype));
		param.add(new BasicNameValuePair("sign", md5sign));
		Log.e("list", param.toString());
		httpUtil = new HttpUtil(param, url);
		httpUtil.threadstd();
	}

	/**
	 * The open event has no sid or uid, so its signature covers only ts, gid, uaid, uwid and the
	 * suffix.
	 */
	public void gameopenData(SdkDataInfo sdkdatainfo) {
		String url = dataCenterUrl("gameopen.php");
		List<NameValuePair> param = new ArrayList<NameValuePair>();// 提交的数据
		int ts = sdkdatainfo.getTs();
		int gid = sdkdatainfo.getGid();
		int uaid = sdkdatainfo.getUaid();
		int uwid = sdkdatainfo.getUwid();
		String mac = sdkdatainfo.getMac();
		String ip = sdkdatainfo.getIp();
		String sts = String.valueOf(ts);
		String sgid = String.valueOf(gid);
		String suaid = String.valueOf(uaid);
		String suwid = String.valueOf(uwid);
		String sip = String.valueOf(ip);
		String sign = sts + sgid + suaid + suwid + "YOUR_SIGN_KEY";
		String md5sign = MD5(sign);
		param.add(new BasicNameValuePair("ts", sts));
		param.add(new BasicNameValuePair("gid", sgid));
		param.add(new BasicNameValuePair("uaid", suaid));
		param.add(new BasicNameValuePair("uwid", suwid));
		param.add(new BasicNameValuePair("mac", mac));
		param.add(new BasicNameValuePair("ip", sip));
		param.add(new BasicNameValuePair("sign", md5sign));
		Log.e("list", param.toString());
		httpUtil = new HttpUtil(param, url);
		httpUtil.threadstd();
	}

	/**
	 * Sends a payment event to pay_log.php, with sign placed before type in the list.
	 */
	public void pay_logData(SdkDataInfo sdkdatainfo) {
		String url = dataCenterUrl("pay_log.php");
		List<NameValuePair> param = new ArrayList<NameValuePair>();// 提交的数据
		int ts = sdkdatainfo.getTs();
		int gid = sdkdatainfo.getGid();
		int uaid = sdkdatainfo.getUaid();
		int uwid = sdkdatainfo.getUwid();
		int sid = sdkdatainfo.getSid();
		String uid = sdkdatainfo.getUid();
		String uname = sdkdatainfo.getUname();
		String uoid = sdkdatainfo.getUoid();
		String money = sdkdatainfo.getMoney();
		int nums = sdkdatainfo.getNums();
		String mac = sdkdatainfo.getMac();
		String ip = sdkdatainfo.getIp();
		int type = sdkdatainfo.getType();
		String sts = String.valueOf(ts);
		String sgid = String.valueOf(gid);
		String suaid = String.valueOf(uaid);
		String suwid = String.valueOf(uwid);
		String ssid = String.valueOf(sid);
		String snums = String.valueOf(nums);
		String sip = String.valueOf(ip);
		String stype = String.valueOf(type);
		// The signature covers only ts, gid, uaid and uwid, so sid, uid, uoid, money, nums and
		// type are sent outside it.
		String sign = sts + sgid + suaid + suwid + "YOUR_SIGN_KEY";
		String md5sign = MD5(sign);
		param.add(new BasicNameValuePair("ts", sts));
		param.add(new BasicNameValuePair("gid", sgid));
		param.add(new BasicNameValuePair("uaid", suaid));
		param.add(new BasicNameValuePair("uwid", suwid));
		param.add(new BasicNameValuePair("sid", ssid));
		param.add(new BasicNameValuePair("uid", uid));
		param.add(new BasicNameValuePair("uname", uname));
		param.add(new BasicNameValuePair("uoid", uoid));
		param.add(new BasicNameValuePair("money", money));
		param.add(new BasicNameValuePair("nums", snums));
		param.add(new BasicNameValuePair("mac", mac));
		param.add(new BasicNameValuePair("ip", sip));
		param.add(new BasicNameValuePair("sign", md5sign));
		param.add(new BasicNameValuePair("type", stype));
		Log.e("list", param.toString());
		httpUtil = new HttpUtil(param, url);
		httpUtil.threadstd();
	}

	public void CheckToken(String token) {
		// Sends the token alone, with no signature, to the host named by checktoken.host or to its
		// default.
		String url = "http://" + System.getProperty("checktoken.host", "203.0.113.65") + "/1/test.php";
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("token", token));
		httpUtil = new HttpUtil(param, url);
		httpUtil.threadstd();
	}

	/**
	 * Returns the MD5 digest of param's bytes in the platform default charset as 32 lowercase hex
	 * characters, or null if hashing throws.
	 */
	public String MD5(String param) {
		String s = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] strTemp = param.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is widened with sign extension, so >>> 4 followed by & 0xf isolates the
				// high nibble; for example, byte 0xA3 yields 'a' and then '3'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);

		} catch (Exception e) {
		}
		return s;

	}
}
