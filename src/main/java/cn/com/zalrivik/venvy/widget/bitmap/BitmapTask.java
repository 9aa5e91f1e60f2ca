/*
 * Loads a bitmap on whichever thread runs it. If a handler is set and cancel was not called, it
 * sends the bitmap, possibly null, as the obj of message 0.
 */
package cn.com.zalrivik.venvy.widget.bitmap;

import android.graphics.Bitmap;
import android.os.Message;

public final class BitmapTask implements Runnable {
	private BitmapSource loader;
	private BitmapHandler handler;
	private boolean cancelled;

	public BitmapTask(BitmapSource loader) {
		this.loader = loader;
	}

	public void setHandler(BitmapHandler handler) {
		this.handler = handler;
	}

	public void cancel() {
		this.cancelled = true;
	}

	@Override
	public void run() {
		if(this.loader != null){
			Bitmap bitmap = this.loader.getBitmap();
			// Cancel is checked only after loading, so it stops delivery but does not stop a load
			// already in progress.
			if (this.handler != null && !this.cancelled) {
				Message msg = this.handler.obtainMessage(0, bitmap);
		        this.handler.sendMessage(msg);
			}
		}
	}
}
