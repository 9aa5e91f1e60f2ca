/*
 * Delivers GIF animation events to the main thread. Message -1 redraws the drawable, and any other
 * `what` value is passed to every listener of the drawable. The drawable is held weakly, so
 * messages that arrive after it has been collected are dropped.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

//动画处理程序
final class GifAnimationHandler extends Handler {

  /**
   * A weak reference, so queued messages do not keep a finished drawable alive.
   */
  private final WeakReference<GifDrawable> drawableRef;

  public GifAnimationHandler(final GifDrawable drawable) {
    super(Looper.getMainLooper());
    drawableRef = new WeakReference<GifDrawable>(drawable);
  }

  @Override public final void handleMessage(final Message msg) {
    final GifDrawable drawable = drawableRef.get();
    if (drawable == null) {
      return;
    }
    if (msg.what == -1) {
      drawable.invalidateSelf();
    } else {
      for (final AnimationListener listener : drawable.mListeners) {
        listener.onAnimationCompleted(msg.what);
      }
    }
  }
}
