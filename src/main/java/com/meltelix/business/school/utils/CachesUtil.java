/*
 * Returns a per-category media directory and creates it if absent. With external storage mounted
 * it uses the app's external files directory for that type, otherwise a subfolder of the internal
 * files directory.
 */
package com.meltelix.business.school.utils;

import android.os.Environment;

import com.meltelix.business.school.MyApplication;

import java.io.File;

public class CachesUtil {
    /*
     * 缓存的分类
     */
    public static String VIDEO = "video";

    /*
     * 根据分类将缓存文件的目录指到指定的磁盘
     */

    public static File getMediaCacheFile(String type) {
        String rootDir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            rootDir = MyApplication.getContext().getExternalFilesDir(type)
                    .getAbsolutePath();
        } else {
            rootDir = MyApplication.getContext().getFilesDir()
                    .getAbsolutePath()
                    + File.separator + type;
        }
        File mediaCacheDir = new File(rootDir);
        if (!mediaCacheDir.exists()) {
            // The File is returned whether or not mkdirs succeeds, so callers may get a path that
            // does not exist.
            mediaCacheDir.mkdirs();
        }
        return mediaCacheDir;
    }
}
