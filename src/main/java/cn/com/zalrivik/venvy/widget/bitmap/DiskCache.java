package cn.com.zalrivik.venvy.widget.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloaded bitmaps kept as PNG files in the app's cache folder, one file per URL. Writes go to
 * one background thread (DiskWriteTask).
 */
final class DiskCache {
    private static final String FOLDER = "venvy_iva_images";

    final boolean diskCacheEnabled;
    final String diskCachePath;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    DiskCache(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), FOLDER);
        diskCachePath = dir.getAbsolutePath();
        diskCacheEnabled = dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The file name for a URL: the hex MD5 of it, so any URL gives a safe name.
     */
    static String getCacheKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * The cached bitmap, or null when the URL was never stored or the cache is off.
     */
    Bitmap get(String url) {
        if (!diskCacheEnabled) {
            return null;
        }
        File file = new File(diskCachePath, getCacheKey(url));
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    void put(String url, Bitmap bitmap) {
        writer.execute(new DiskWriteTask(this, url, bitmap));
    }
}
