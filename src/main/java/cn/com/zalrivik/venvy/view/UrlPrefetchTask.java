/*
 * Requests a URL and discards the result; BaikeCardView runs it on a new thread so that the
 * request is made.
 */
package cn.com.zalrivik.venvy.view;

import java.net.HttpURLConnection;
import java.net.URL;

final public class UrlPrefetchTask implements Runnable {

    final BaikeCardView card;
    private String murl;


    public UrlPrefetchTask(BaikeCardView card, String url){
        super();
        this.card = card;
        murl = url;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(murl).openConnection();
            try {
                // Fetching the status code is what sends the request. The inner finally
                // disconnects even if that call throws, and any failure, including a malformed
                // URL, is printed.
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
