package com.meltelix.business.school.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures to the phone's gallery: a JPEG file under Pictures/&lt;app&gt;, registered with the
 * media store so that gallery apps show it.
 */
public class ImgUtils {

    private static final String TAG = "ImgUtils";
    private static final String FOLDER = "BusinessSchool";

    private ImgUtils() {
    }

    /**
     * @return the saved file, or null when there is no bitmap or it could not be written
     */
    public static File saveImageToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
            fos.flush();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                    // already written or already failed
                }
            }
        }
        registerInGallery(context, file);
        return file;
    }

    /**
     * Saves a picture the app already holds (e.g. a poster it drew); same as
     * {@link #saveImageToGallery}, without the file.
     */
    public static void saveLoaclImageToGallery(Context context, Bitmap bmp) {
        saveImageToGallery(context, bmp);
    }

    private static void registerInGallery(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "media store refused " + file, e);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
