package com.meltelix.business.school.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for building share messages.
 */
public class Util {

    private Util() {
    }

    /**
     * @param bmp         the picture, e.g. a share thumbnail
     * @param needRecycle whether to recycle the bitmap once it is encoded
     * @return the picture as PNG bytes
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
