/*
 * Small shared helpers: quiet stream closing, the image cache path, display options for Universal
 * Image Loader, and a placeholder for empty text.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.meltelix.business.school.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class CommonUtil {

    /** Closes a stream that may not have been opened (null), ignoring a failure to close. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    // 图片缓存文件夹
    public static String getDirectoty(Context context) {
        // Only builds the path under the app cache directory; the folder itself is not created
        // here.
        File file = new File(context.getCacheDir(), "image");
        return file.getAbsolutePath();
    }

    public static  DisplayImageOptions.Builder getImageBuilder(){

        // One placeholder drawable serves for loading, empty URI and failure. Images are cached in
        // memory and on disk and honour EXIF orientation. They fade in over 1000 ms when loaded
        // from network or disk, but not from memory.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.weichengg)



                .showImageForEmptyUri(R.drawable.weichengg).showImageOnFail(R.drawable.weichengg)



                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)



                .displayer(new FadeInBitmapDisplayer(1000, true, true, false));

        return builder;
    }

    public static String checkText(String text) {
        // Null or empty input becomes a single space; any other text is returned unchanged.
        if (TextUtils.isEmpty(text)) {
            text = " ";
            return text;
        }
        return text;
    }
}
