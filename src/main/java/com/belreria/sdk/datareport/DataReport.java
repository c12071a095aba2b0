/*
 * Each public method lists its page's fields and the part of the sign that falls between uwid and
 * the key. report then appends the game-open values, signs the request and posts it on a
 * background thread. The game-open call must run first: until then open is an empty SdkDataInfo,
 * so gid, uaid, uwid, mac, ip and the key are all empty strings.
 */
package com.belreria.sdk.datareport;

import android.content.Context;
import android.util.Log;

import com.belreria.allsdk.allmethod.until.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The game's data-report client: posts each report with its md5 sign to the data center, as
 * com.belreria.allsdk.allmethod.DataReport does, and tells the callback 1011 when the data center
 * recorded it, 1012 when it did not. The game-open report sets the private key and the game,
 * channel and device values that the later reports carry.
 */
public class DataReport {
	public static final int REPORT_SUCCESS = 1011;
	public static final int REPORT_FAILED = 1012;

	/**
	 * Created lazily on the first getInstance call and shared by every caller after that.
	 */
	private static DataReport instance = null;
	private SdkDataInfo open = new SdkDataInfo();

	public static DataReport getInstance() {
		if (instance == null) {
			instance = new DataReport();
		}
		return instance;
	}

	public void gameopenData(Context context, SdkDataInfo sdkdatainfo, ReportCallback callback) {
		// Stores the caller's object itself, so later changes to it show up in the game values and
		// key of every later report.
		open = sdkdatainfo;
		report("gameopen.php", sdkdatainfo.getTs(), "", callback, "ts", sdkdatainfo.getTs());
	}

	public void gameloginData(SdkDataInfo sdkdatainfo, ReportCallback callback) {
		// Signs sid then uid after uwid. With ts T, gid 1, uaid 2, uwid 3, sid s1 and uid u1, the
		// signed text is T123s1u1 followed by the key.
		report("gamelogin.php", sdkdatainfo.getTs(), sdkdatainfo.getSid() + sdkdatainfo.getUid(), callback,
				"ts", sdkdatainfo.getTs(), "sid", sdkdatainfo.getSid(), "uid", sdkdatainfo.getUid(),
				"uname", sdkdatainfo.getUname(), "type", sdkdatainfo.getType());
	}

	public void create_roleData(SdkDataInfo sdkdatainfo, ReportCallback callback) {
		report("gamelogin.php", sdkdatainfo.getTs(), sdkdatainfo.getSid() + sdkdatainfo.getUid(), callback,
				"ts", sdkdatainfo.getTs(), "sid", sdkdatainfo.getSid(), "uid", sdkdatainfo.getUid(),
				"uname", sdkdatainfo.getUname(), "roleid", sdkdatainfo.getRoleid(),
				"rolename", sdkdatainfo.getRolename());
	}

	public void pay_logData(SdkDataInfo sdkdatainfo, ReportCallback callback) {
		// The pay report adds nothing to the sign, so the sign covers only ts, gid, uaid, uwid and
		// the key.
		report("pay_log.php", sdkdatainfo.getTs(), "", callback,
				"ts", sdkdatainfo.getTs(), "sid", sdkdatainfo.getSid(), "uid", sdkdatainfo.getUid(),
				"uname", sdkdatainfo.getUname(), "uoid", sdkdatainfo.getUoid(), "money", sdkdatainfo.getMoney(),
				"nums", sdkdatainfo.getNums(), "rid", sdkdatainfo.getRid(), "rname", sdkdatainfo.getRname(),
				"type", sdkdatainfo.getType());
	}

	/**
	 * Adds the game-open report's gid, uaid, uwid, mac and ip to the given pairs, signs
	 * ts + gid + uaid + uwid + signed + private key, and posts them to the page.
	 */
	private void report(String page, String ts, String signed, final ReportCallback callback, String... pairs) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// pairs must alternate name and value; an odd count makes pairs[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			param.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		param.add(new BasicNameValuePair("gid", open.getGid()));
		param.add(new BasicNameValuePair("uaid", open.getUaid()));
		param.add(new BasicNameValuePair("uwid", open.getUwid()));
		param.add(new BasicNameValuePair("mac", open.getMac()));
		param.add(new BasicNameValuePair("ip", open.getIp()));
		String sign = ts + open.getGid() + open.getUaid() + open.getUwid() + signed + open.getPrivateKey();
		param.add(new BasicNameValuePair("sign", com.belreria.allsdk.allmethod.DataReport.getInstance().MD5(sign)));
		Log.e("list", param.toString());
		new HttpUtil(param, com.belreria.allsdk.allmethod.DataReport.dataCenterUrl(page)) {
			@Override
			protected void onResult(String result) {
				// Runs on HttpUtil's thread. Any non-null body, even an empty one, counts as 1011;
				// a refused answer or a network error gives 1012 with a null message.
				callback.callback(result != null ? REPORT_SUCCESS : REPORT_FAILED, result);
			}
		}.threadstd();
	}
}
