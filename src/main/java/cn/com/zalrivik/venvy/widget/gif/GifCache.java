package cn.com.zalrivik.venvy.widget.gif;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * GIF files fetched over HTTP and kept in the app's cache folder, one file per URL.
 */
final class GifCache {
    private static final String FOLDER = "venvy_iva_gifs";
    private final File dir;

    GifCache(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), FOLDER);
    }

    /**
     * The GIF's file, downloaded first when it is not cached yet; null when the download fails.
     */
    File get(String url) {
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".gif");
        if (file.isFile()) {
            return file;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File part = new File(dir, file.getName() + ".part");
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file) ? file : null;
        } catch (IOException e) {
            part.delete();
            return null;
        }
    }
}
