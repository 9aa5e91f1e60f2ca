/*
 * Sends a request to a stored URL and ignores the result: it opens an HttpURLConnection, reads
 * only the status code and disconnects. Any failure is printed and swallowed. Android refuses
 * network calls on the main thread, so it must run elsewhere.
 */
package cn.com.zalrivik.venvy.view;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求给定地址，忽略返回结果
 */
public final class SilentUrlPinger implements Runnable {
	final ProductCardView carousel;
	private String murl;

	public SilentUrlPinger(ProductCardView carousel, String murl) {
		this.carousel = carousel;
		this.murl = murl;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(murl);
			connection = (HttpURLConnection) url
					.openConnection();
			// Reading the status code forces the request to be sent; the body is never read.
			connection.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
