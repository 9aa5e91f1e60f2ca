/*
 * Requests a URL on the running thread and logs a verbose line when the status is 200; any failure
 * is printed.
 */
package cn.com.zalrivik.venvy.view;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlChecker implements Runnable {

    final AdCardView host;
    private String murl;

    public UrlChecker(AdCardView host, String url){
        super();
        this.host = host;
        murl = url;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(murl).openConnection();
            // Reading the status code is what sends the request. On Android this throws when run
            // on the main thread, and the catch only prints that.
            int code = connection.getResponseCode();
            if(code == 200){
                Log.v("jdoe", "ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }
}
