// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Encodes the bitmaps put into message objects. */
final class BitmapBytes {

    private BitmapBytes() {
    }

    static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 85, out);
        return out.toByteArray();
    }
}
