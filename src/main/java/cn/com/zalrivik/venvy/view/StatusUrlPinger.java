/*
 * Sends a request to a stored URL, logs "ok" at verbose level only for status 200 and then
 * disconnects. Any failure is printed and swallowed. Android refuses network calls on the main
 * thread, so it must run elsewhere.
 */
package cn.com.zalrivik.venvy.view;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求给定地址，状态码为200时打印日志
 */
public final class StatusUrlPinger implements Runnable {
	final VoteView callback;
	private String murl;

	public StatusUrlPinger(VoteView callback, String murl) {
		this.callback = callback;
		this.murl = murl;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(murl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// The inner finally disconnects even when reading the status throws; if the connection
			// cannot be opened, there is nothing to disconnect.
			try {
				if (connection.getResponseCode() == 200) {
					Log.v("tester", "ok");
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
