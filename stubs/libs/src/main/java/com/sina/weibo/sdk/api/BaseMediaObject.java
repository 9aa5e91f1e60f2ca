// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** A media card in a Weibo message: its id, title, description, link and thumbnail. */
public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        thumbData = BitmapBytes.encode(bitmap, Bitmap.CompressFormat.JPEG);
    }
}
