/*
 * A Gif backed by a URL whose file is fetched through a GifCache shared by every NetGif instance.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.content.Context;

import java.io.File;

public class NetGif implements Gif {

  private String url;
  private static GifCache gifCache;

  public NetGif(Context context, String url) {
    this.url = url;
    // The cache is built once, from the first context passed in. Later contexts are ignored.
    if (gifCache == null) {
      gifCache = new GifCache(context);
    }
  }

  @Override public File getFile() {
    if (url != null) {
      // Called on a pool thread by NetGifTask.run. A null URL yields a null file, which
      // GifLoadCallback treats as a failed load.
      return gifCache.get(url);
    } else {
      return null;
    }
  }

}
