/*
 * Verifies the SDK session id stored in QuDaoSDKHelper.sid by posting a signed JSON request over
 * HTTPS, then answers the Lua login callback with "0-----uid-----token-----model" on success or
 * "1" on any other outcome. It is called from the LOGIN_SUCCESS branch after sid is set, and it
 * runs on whatever thread delivers that callback. The MD5 helpers produce the lowercase hex
 * signature.
 */
package org.cocos2dx.lua;

import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class QuDaoUtils {

	public static final int ACCOUNT_SYSTEM_QQ = 1;
	public static final int ACCOUNT_SYSTEM_UC = 3;
	
	public static void doUCHttpPost() {
		
		// The test host is the default; it is replaced below unless debug mode was enabled, and
		// both hosts can be overridden through system properties.
		String url = "https://" + System.getProperty("uc.test.host", "sdk.test4.g.uc.cn") + "/cp/account.verifySession";
		
		if (!QuDaoSDKHelper.debugMode) {
			url = "https://" + System.getProperty("uc.host", "sdk.g.uc.cn") + "/cp/account.verifySession";
		}

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);

			String gameid = QuDaoSDKHelper.getMetaIntData("sdkdata.gameId") + "";
			String apikey = QuDaoSDKHelper.getMetaStringData("sdkdata.apiKey");
			String token = QuDaoSDKHelper.sid;

			long time = System.currentTimeMillis() / 1000;

			// The signature is the MD5 of "sid=" followed by the token and then the apiKey
			// meta-data value.
			String key = "sid=" + token + apikey;
			String keystr = getMD5(key);

			// id is the current Unix time in seconds, and gameId is written as an unquoted number.
			String json = "{\"sign\":\"" + keystr + "\",\"id\":" + time
					+ ",\"data\":{\"sid\":\"" + token
					+ "\"},\"game\":{\"gameId\":" + gameid + "}}";

			// stringEntity设置要提交的数据
			StringEntity entity = new StringEntity(json, "UTF-8");
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				// 请求和响应都成功了
				HttpEntity httpEntity = response.getEntity();
				String result = EntityUtils.toString(httpEntity);// 取出应答字符串
				Log.e("QuDaoUtils--doUCHttpPost","result = " + result);

				// Only the UC account system (3) parses the reply; for any other value, even a 200
				// response falls through to the failure report.
				if(ACCOUNT_SYSTEM_UC == QuDaoSDKHelper.getMetaIntData("sdkdata.accountSystem")){
					// {"state":{"code":1,"msg":"SUCCESS"},"data":{"sid":"...","accountId":...}}
					JSONObject jsonobject = new JSONObject(result);
					// getJSONObject and getInt throw when a key is missing, so a malformed reply
					// goes to the catch block and then reports "1".
					JSONObject stateObject = jsonobject.getJSONObject("state");
					if (stateObject != null) {
						int code = stateObject.getInt("code");
						// 1是验证成功
						if (code == 1) {
							JSONObject dataObject = jsonobject.getJSONObject("data");
							
							String auidString = dataObject.getString("accountId");
							QuDaoSDKHelper.uid = auidString;
							
							String model = Build.MODEL;
							if (model == null) {
								model = "Unkown";
							}
							
							Log.e("QuDaoUtils--doUCHttpPost","uid = " + auidString);			
							// 返回0-----uid-----token-----机型
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(QuDaoSDKHelper.loginLuaFunc,  "0" + "-----" + auidString + "-----" + token + "-----" + model);
							Cocos2dxLuaJavaBridge.releaseLuaFunction(QuDaoSDKHelper.loginLuaFunc);
							return;
						}
					}
				}
			}
			
		} catch (Exception e) {
			// Every exception is only logged, so control continues to the "1" report after the
			// finally block.
			Log.e("QuDaoUtils--doUCHttpPost", "verifySession failed", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		// 验证失败：返回1
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(QuDaoSDKHelper.loginLuaFunc, "1");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(QuDaoSDKHelper.loginLuaFunc);
	}
	
	/**
	 * Returns the digest as 32 lowercase hex characters, or null if MessageDigest throws.
	 */
	private static String getMD5s(byte[] bytes) {
		String retString = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(bytes);
			byte tmp[] = md.digest();
			// MD5 的计算结果是一个 128 位的长整数， 用字节表示就是 16 个字节
			char str[] = new char[16 * 2]; // 每个字节用16进制表示，使用两个字符， 所以表示成 16 进制需要 32个字符
			int k = 0; // 表示转换结果中对应的字符位置
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i]; // 取第 i 个字节
				// byte0 is sign-extended before the shift and the & 0xf masks off the extra bits:
				// byte -85 (0xAB) becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 0xf leaves 10,
				// so the character is 'a'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
				str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
			}
			retString = new String(str); // 换后的结果转换为字符串

		} catch (Exception e) {
		}
		return retString;
	}

	/**
	 * Encodes the text as UTF-8 before hashing, so non-ASCII input hashes the same on every
	 * device; "" is returned only if that encoding fails.
	 */
	public static String getMD5(String string) {
		String s = "";
		try {
			byte[] btInput = string.getBytes("UTF-8");
			s = getMD5s(btInput);
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}
}
