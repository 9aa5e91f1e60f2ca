package cn.com.zalrivik.venvy.widget.bitmap;

import android.graphics.Bitmap;

/**
 * Where a bitmap comes from; getBitmap runs on a loading thread and gives null on failure.
 */
public interface BitmapSource {
    Bitmap getBitmap();
}
