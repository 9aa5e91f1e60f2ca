package cn.com.zalrivik.venvy.widget.bitmap;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Takes a BitmapTask's result (message 0, the bitmap or null) on the thread that created it.
 */
public abstract class BitmapHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        onBitmapLoaded((Bitmap) msg.obj);
    }

    public abstract void onBitmapLoaded(Bitmap bitmap);
}
