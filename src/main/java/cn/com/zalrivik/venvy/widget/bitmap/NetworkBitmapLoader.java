/*
 * Supplies the bitmap for one URL by looking in a disk cache first, downloading on a miss, and
 * then storing the downloaded image in that cache. The cache is static, so every instance shares
 * the one built with the context passed to the first constructor call.
 */
package cn.com.zalrivik.venvy.widget.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class NetworkBitmapLoader implements BitmapSource {

    private String url;
    private static DiskCache diskCache;
    
    
	public NetworkBitmapLoader(Context context, String url) {
		this.url = url;
		if(diskCache == null){
		    diskCache = new DiskCache(context);
		}
	}
	
	private static Bitmap downloadBitmap(String url) {
		Bitmap image = null;
		try {
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			// Connecting waits at most 5 seconds and reading at most 10. Any failure, including a
			// timeout or a malformed URL, lands in the empty catch and returns null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			InputStream in = null;
			try {
				in = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, and that null also reaches
				// the caller.
				image = BitmapFactory.decodeStream(in);
			} finally {
				if (in != null) {
					in.close();
				}
				if (conn instanceof HttpURLConnection) {
					((HttpURLConnection) conn).disconnect();
				}
			}
		} catch (Exception e) {
		}
		return image;
	}

	@Override
	public Bitmap getBitmap() {
		Bitmap bitmap = null;
        // A null URL returns null without touching the cache.
        if (this.url != null) {
            bitmap = diskCache.get(url);
            if(bitmap == null){
                bitmap = downloadBitmap(this.url);
                // Only successful downloads are cached, so a failed fetch is tried again on the
                // next call.
                if(bitmap != null){
                    diskCache.put(this.url, bitmap);
                }
            }
        }
		return bitmap;
	}
}
