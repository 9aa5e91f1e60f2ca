// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;


/** The picture part of a Weibo message, kept as encoded image bytes. */
public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = BitmapBytes.encode(bitmap, Bitmap.CompressFormat.JPEG);
    }
}
