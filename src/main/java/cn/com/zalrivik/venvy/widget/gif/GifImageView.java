/*
 * An image view with rounded and oval support that can show GIFs as well as plain images from
 * resources, URIs or URLs. The resource and URI setters first try to build a GifDrawable through
 * GifViewUtils and fall back to the base behaviour only when that fails. Network loads run on a
 * static pool of four threads. setGif and setImage cancel the earlier task, queue a new one, and
 * attach a callback handler that applies the result to this view. setImageUrl chooses between the
 * two kinds of load by the URL suffix. cornerRadius and moval mirror the shape settings so the
 * callbacks can copy them onto newly built drawables.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.com.zalrivik.venvy.widget.bitmap.BitmapLoadListener;
import cn.com.zalrivik.venvy.widget.bitmap.BitmapSource;
import cn.com.zalrivik.venvy.widget.bitmap.BitmapTask;
import cn.com.zalrivik.venvy.widget.round.RoundImageView;

public class GifImageView extends RoundImageView {

  private static final int CONNECT_TIMEOUT = 5000;
  private static final int LOADING_THREADS = 4;
  private static final int READ_TIMEOUT = 10000;

  /**
   * A static pool shared by every instance, so at most four loads run at once across all views.
   */
  private static ExecutorService threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
  private Bitmap mBitmap;
  private BitmapTask currentImageTask;
  private NetGifTask currentGifTask;
  private boolean mFreezesAnimation;

  public static void cancelAllTasks() {
    // shutdownNow interrupts running loads and drops queued ones, whose callbacks then never fire.
    // A fresh pool is installed so later loads still run.
    threadPool.shutdownNow();
    threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
  }

  @SuppressLint("NewApi")
  public GifImageView(final Context context) {
    super(context);
    cornerRadius = 0;
    try {
      // Enabling software layers can throw on some devices. The failure is only printed, and
      // construction carries on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("NewApi")
  public GifImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    cornerRadius = 0;
    // parseAttributes has already installed any GIF src or background. It returns non-zero ids
    // only for resources that failed to load as GIFs.
    postInit(GifViewUtils.parseAttributes(this, attrs));
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @SuppressLint("NewApi")
  public GifImageView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    cornerRadius = 0;
    postInit(GifViewUtils.parseAttributes(this, attrs));
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void postInit(final GifViewAttributes attributes) {
    mFreezesAnimation = attributes.mFreezesAnimation;
    // The super call skips the GIF attempt, which has already failed for this id.
    if (attributes.imageResId > 0)
      super.setImageResource(attributes.imageResId);
    if (attributes.backgroundResId > 0)
      super.setBackgroundResource(attributes.backgroundResId);
  }

  @Override public void onRestoreInstanceState(final Parcelable state) {
    // The cast assumes the state came from onSaveInstanceState below. Index 0 is the image and
    // index 1 is the background, matching the order in which they were saved.
    final GifViewSavedState ss = (GifViewSavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    ss.restoreAnimation(getDrawable(), 0);
    ss.restoreAnimation(getBackground(), 1);
  }

  @Override public Parcelable onSaveInstanceState() {
    // When freezing is off, null is saved in both slots, so a later restore leaves both drawables
    // untouched.
    final Drawable drawable = mFreezesAnimation ? getDrawable() : null;
    final Drawable background = mFreezesAnimation ? getBackground() : null;
    return new GifViewSavedState(super.onSaveInstanceState(), drawable, background);
  }

  @Override public void setBackgroundResource(final int resId) {
    if (!GifViewUtils.setGifFromResource(this, false, resId))
      super.setBackgroundResource(resId);
  }
  /**
   * This records the last radius so GifLoadCallback can apply it to a GifDrawable it creates
   * later.
   */
  float cornerRadius;
  @Override
  public void setCornerRadius(float radius) {
    super.setCornerRadius(radius);
    this.cornerRadius = radius;
  }


  /**
   * Sets whether the view should freeze its animation when its saved state is persisted.
   * Default: false
   */
  public void setFreezesAnimation(final boolean freezesAnimation) {
    mFreezesAnimation = freezesAnimation;
  }

  public void setGif(Gif gif) {
    setGif(gif, null, null, null);
  }

  public void setGif(Gif gif, Integer loadingResId, Integer failResId,
      NetGifTask.OnCompleteListener loadListener) {
    // loadingResId is shown at once while loading. failResId is only used if the load yields
    // nothing.
    if (loadingResId != null) {
      setImageResource(loadingResId);
    }
    if (currentGifTask != null) {
      // cancel only sets a flag. The running task still fetches the file, but its result is never
      // posted to the view.
      currentGifTask.cancel();
      currentGifTask = null;
    }
    currentGifTask = new NetGifTask(gif);
    // The callback is a Handler created on the calling thread, so this method must be called on a
    // thread with a Looper.
    currentGifTask.setOnCompleteHandler(new GifLoadCallback(this, failResId, loadListener));
    threadPool.execute(currentGifTask);
  }

  public void setImage(BitmapSource image) {
    setImage(image, null, null, null);
  }

  public void setImage(BitmapSource image, Integer loadingResId, Integer failResId,
      BitmapLoadListener loadListener) {
    if (loadingResId != null) {
      setImageResource(loadingResId);
    }
    // Both kinds of pending load are cancelled here, so an earlier GIF load cannot replace this
    // image when it finishes.
    if (currentGifTask != null) {
      currentGifTask.cancel();
      currentGifTask = null;
    }
    if (currentImageTask != null) {
      currentImageTask.cancel();
      currentImageTask = null;
    }
    currentImageTask = new BitmapTask(image);
    currentImageTask.setHandler(new ImageLoadCallback(this, failResId, loadListener));
    threadPool.execute(currentImageTask);
  }

  @Override public void setImageResource(final int resId) {
    // GIF decoding is tried first. Anything that is not found or fails with an IOException goes to
    // the normal ImageView path.
    if (!GifViewUtils.setGifFromResource(this, true, resId)) {
      super.setImageResource(resId);
    }
  }

  @Override public void setImageURI(final Uri uri) {
    // Returns false for a null URI or an IOException, which hands the URI to the base
    // implementation.
    if (!GifViewUtils.setGifFromUri(this, uri)) {
      super.setImageURI(uri);
    }
  }

  /**
   * Read later by GifUrlCheckRunnable and GifImageHandler, possibly after newer calls have changed
   * it.
   */
  String murl;
  boolean moval = false;

  public void setImageUrl(String murl) {
    this.murl = murl;
    // The extension check runs on a new thread and then hands off through loadHandler. A null
    // url or any suffix other than ".gif" (case-insensitive) takes the plain image path.
    new Thread(new GifUrlCheckRunnable()).start();
  }


  class GifUrlCheckRunnable implements Runnable {

    public void run() {
      // message 0 loads the address as a GIF, message 1 as a plain image
      boolean isGif = murl != null && murl.toLowerCase(Locale.ROOT).endsWith(".gif");
      loadHandler.sendEmptyMessage(isGif ? 0 : 1);
    }
  }

  @Override
  public void setOval(boolean oval) {
    super.setOval(oval);
    // This mirrors the oval flag so both load callbacks can set it on the drawables they build.
    moval = oval;
  }

  /**
   * Field initializers run after the super constructor, so this handler is bound to the thread
   * that constructs the view.
   */
  Handler loadHandler = new GifImageHandler(this);
  private final int MAX_PIC_LENGTH = 200000;
}
