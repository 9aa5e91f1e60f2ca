/*
 * Lazily creates a single shared scheduled executor with one worker thread. Tasks that the
 * executor rejects are silently discarded instead of raising an exception.
 */
package cn.com.zalrivik.venvy.widget.gif;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/* package */ final class GifDecodeExecutor extends ScheduledThreadPoolExecutor {
  /**
   * This must be volatile for the double-checked locking below, so other threads never see a
   * half-built executor.
   */
  private static volatile GifDecodeExecutor instance;

  private GifDecodeExecutor() {
    // One core thread runs tasks in order. DiscardPolicy drops rejected tasks, for example after
    // shutdown, without an exception.
    super(1, new ThreadPoolExecutor.DiscardPolicy());
  }

  public static GifDecodeExecutor getInstance() {
    if (instance == null) {
      synchronized (GifDecodeExecutor.class) {
        if (instance == null) {
          instance = new GifDecodeExecutor();
        }
      }
    }
    return instance;
  }
}
