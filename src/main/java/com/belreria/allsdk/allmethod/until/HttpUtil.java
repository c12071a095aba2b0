/*
 * Sends a UTF-8 form POST to a fixed url and passes the answer to a hook that callers override. A
 * caller subclasses HttpUtil, overrides onResult and calls threadstd. The request then runs off
 * the calling thread, and the hook sees null on any failure.
 */
package com.belreria.allsdk.allmethod.until;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/** Posts a form to a url; threadstd does it in a thread of its own and hands the answer to onResult. */
public class HttpUtil {
	private List<NameValuePair> param;
	private String url;

	public HttpUtil(List<NameValuePair> param, String url) {
		this.param = param;
		this.url = url;
	}

	/** Posts now and returns the answer, or null when the server refused it or could not be reached. */
	private String post() {
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			// The body is read before the status check, so a non-200 answer is still read, and
			// only its status line is logged.
			String result = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				return result;
			}
			Log.e("HttpUtil", url + " answered " + response.getStatusLine());
		} catch (Exception e) {
			Log.e("HttpUtil", url + " failed: " + e);
		}
		return null;
	}

	public void threadstd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// onResult runs on this new thread, not the caller's, so any UI work inside it
				// must be posted back to the main thread.
				onResult(post());
			}
		}).start();
	}

	/** The answer of threadstd's post, null when it failed. */
	protected void onResult(String result) {
	}
}
