package cn.com.zalrivik.venvy.widget.gif;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A GIF shown as a drawable. The platform's ImageDecoder decodes the frames (an
 * AnimatedImageDrawable that plays them when the GIF has several); each frame is drawn into mBuffer
 * and from there over the bounds, cut to an oval or to rounded corners when asked. Data that is not
 * a GIF is refused with an IOException, so callers fall back to the plain image setters.
 */
public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
  final List<AnimationListener> mListeners = new CopyOnWriteArrayList<AnimationListener>();
  final Bitmap mBuffer;
  final InfoHandle mNativeInfoHandle = new InfoHandle();
  private final Drawable frames;
  private final GifAnimationHandler handler = new GifAnimationHandler(this);
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  private final Matrix shaderMatrix = new Matrix();
  private final RectF rect = new RectF();
  private boolean oval;
  private float cornerRadius;
  private int loops;

  public GifDrawable(final Resources resources, final int id) throws IOException {
    this(readAll(resources.openRawResource(id)));
  }

  public GifDrawable(final ContentResolver resolver, final Uri uri) throws IOException {
    this(readAll(resolver.openInputStream(uri)));
  }

  public GifDrawable(final File file) throws IOException {
    this(readAll(new FileInputStream(file)));
  }

  private GifDrawable(final byte[] data) throws IOException {
    if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
      throw new IOException("not a GIF");
    }
    frames = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
    final int width = Math.max(1, frames.getIntrinsicWidth());
    final int height = Math.max(1, frames.getIntrinsicHeight());
    frames.setBounds(0, 0, width, height);
    frames.setCallback(this);
    mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    paint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    if (frames instanceof AnimatedImageDrawable) {
      ((AnimatedImageDrawable) frames).registerAnimationCallback(new Animatable2.AnimationCallback() {
        @Override public void onAnimationEnd(final Drawable drawable) {
          loops++;
          handler.sendEmptyMessage(loops);
        }
      });
    }
    start();
  }

  private static byte[] readAll(final InputStream in) throws IOException {
    if (in == null) {
      throw new IOException("no data");
    }
    try {
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      final byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } finally {
      in.close();
    }
  }

  public void setOval(final boolean oval) {
    this.oval = oval;
    invalidateSelf();
  }

  public void setCornerRadius(final float radius) {
    this.cornerRadius = radius;
    invalidateSelf();
  }

  /**
   * Starts playing after a restore: a negative delay means the animation was stopped when saved.
   */
  void startAnimation(final long delay) {
    if (delay >= 0) {
      start();
    } else {
      stop();
    }
  }

  private void renderFrame(final Bitmap target) {
    target.eraseColor(Color.TRANSPARENT);
    frames.draw(new Canvas(target));
  }

  @Override public void draw(final Canvas canvas) {
    renderFrame(mBuffer);
    rect.set(getBounds());
    shaderMatrix.setRectToRect(new RectF(0, 0, mBuffer.getWidth(), mBuffer.getHeight()), rect,
        Matrix.ScaleToFit.FILL);
    paint.getShader().setLocalMatrix(shaderMatrix);
    if (oval) {
      canvas.drawOval(rect, paint);
    } else {
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
  }

  @Override public int getIntrinsicWidth() {
    return mBuffer.getWidth();
  }

  @Override public int getIntrinsicHeight() {
    return mBuffer.getHeight();
  }

  @Override public void setAlpha(final int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override public void setColorFilter(final ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override public void start() {
    if (frames instanceof Animatable) {
      ((Animatable) frames).start();
    }
  }

  @Override public void stop() {
    if (frames instanceof Animatable) {
      ((Animatable) frames).stop();
    }
  }

  @Override public boolean isRunning() {
    return frames instanceof Animatable && ((Animatable) frames).isRunning();
  }

  /**
   * A new frame is due: redraw on the main thread.
   */
  @Override public void invalidateDrawable(final Drawable who) {
    handler.sendEmptyMessage(-1);
  }

  @Override public void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
    scheduleSelf(what, when);
  }

  @Override public void unscheduleDrawable(final Drawable who, final Runnable what) {
    unscheduleSelf(what);
  }

  /**
   * The playing state kept across a view's saved instance state: whether it ran, and how many
   * runs it had finished.
   */
  final class InfoHandle {
    long[] getSavedState() {
      return new long[] {isRunning() ? 1 : 0, loops};
    }

    /**
     * Takes the saved state back, redraws the current frame into buffer and gives the delay
     * before playing on (-1: stay stopped).
     */
    long restoreSavedState(final long[] state, final Bitmap buffer) {
      loops = (int) state[1];
      renderFrame(buffer);
      return state[0] == 1 ? 0 : -1;
    }
  }
}
