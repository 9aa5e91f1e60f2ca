package com.meltelix.business.school.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads the picture a camera or picker activity returned.
 */
public class CameraUtil {

    private static final String TAG = "CameraUtil";

    private CameraUtil() {
    }

    /**
     * Finds the file of the returned picture. A picture returned as a Uri is looked up on the
     * device; one returned only as a bitmap in the "data" extra is saved as a JPEG in dir.
     *
     * @param activity the activity that received the result
     * @param data     the result intent
     * @param dir      the folder for a picture that has no file yet
     * @return the picture's file path, or null when the result holds no picture
     */
    public static String getResultPhotoPath(Activity activity, Intent data, String dir) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null) {
            String path = PhotoBitmapUtils.getPath(activity, uri);
            if (path != null) {
                return path;
            }
        }
        Bundle extras = data.getExtras();
        Object picture = extras == null ? null : extras.get("data");
        if (!(picture instanceof Bitmap)) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + folder);
            return null;
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
