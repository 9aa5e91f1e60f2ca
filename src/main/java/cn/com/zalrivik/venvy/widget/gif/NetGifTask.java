package cn.com.zalrivik.venvy.widget.gif;

import android.os.Handler;
import android.os.Message;

import java.io.File;

public class NetGifTask implements Runnable {

  private static final int FILE_READY = 0x0;

  private Gif gif;

  private OnCompleteHandler onCompleteHandler;
  private boolean cancelled;

  public NetGifTask(Gif gif) {
    this.gif = gif;
  }

  public void cancel() {
    cancelled = true;
  }

  /**
   * Nothing is sent after cancel or without a handler. The file, which may be null, is sent as
   * message 0.
   */
  public void complete(File file) {
    if (onCompleteHandler != null && !cancelled) {
      final Message msg = onCompleteHandler.obtainMessage(FILE_READY, file);
      onCompleteHandler.sendMessage(msg);
    }
  }

  @Override public void run() {
    if (gif != null) {
      // getFile runs on the pool thread. A null gif sends no message, so the callback never fires.
      complete(gif.getFile());
    }
  }

  public void setOnCompleteHandler(OnCompleteHandler onCompleteHandler) {
    this.onCompleteHandler = onCompleteHandler;
  }

  /**
   * Takes the downloaded file (message 0, the file or null) on the thread that created it.
   */
  public abstract static class OnCompleteHandler extends Handler {
    @Override public void handleMessage(Message msg) {
      onComplete((File) msg.obj);
    }

    public abstract void onComplete(File file);
  }

  /**
   * Told when a GIF load has been applied to the view, whatever its result.
   */
  public interface OnCompleteListener {
    void onComplete();
  }
}
