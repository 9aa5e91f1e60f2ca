/*
 * An image view that draws a waveline bitmap through a moving vertical band mask, so only a strip
 * of the line shows. configure supplies the size and side and must come before onDraw draws
 * anything. startWave sets the band's start position from the side and runs SlideAnimationTask on
 * a new thread. onDraw rebuilds the mask from the current progress each time it draws. canStart is
 * shared between startWave and finishSlide, both synchronized, so only one slide runs until
 * finishSlide reopens it.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.constant.AnchorSide;
import cn.com.zalrivik.venvy.util.ResourceUtil;

public final class WaveLineImageView extends ImageView {
    /**
     * DST_IN keeps the already-drawn waveline pixels only where the mask is opaque, cutting the
     * line down to the band.
     */
    private static final Xfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint maskPaint;
    private Bitmap maskBitmap;
    AnchorSide side;
    /**
     * Left edge of the band as a percent of the view width; startWave sets it to -20 or 100, the
     * positions where the band lies fully outside the view.
     */
    float progress = 100.0f;
    private int width = 0;
    private int height = 0;
    /**
     * Stays false until configure runs, and onDraw draws nothing until then because width and
     * height would still be 0.
     */
    private boolean configured = false;

    boolean canStart = true;

    Handler handler = new WaveLineHandler(this);

    /**
     * Kept for the drawable lookups in onDraw.
     */
    private Context context;

    public WaveLineImageView(Context context) {
        super(context);
        this.context = context;
    }

    // Mask is a band 20% of the width wide, starting at progress percent, clipped to the bitmap
    private Bitmap createWaveMask(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // Example with width 200: progress -10 gives a band from 0 to 20 px; progress 90 gives 180
        // to 200 px; progress 50 gives 100 to 140 px.
        if (progress < 0) {
            canvas.drawRect(new RectF(0, 0, ((progress + 20) / 100) * width, height), paint);
        } else if (progress > 80) {
            canvas.drawRect(new RectF((progress / 100) * width, 0, width, height), paint);
        } else {
            canvas.drawRect(new RectF((progress / 100) * width, 0, ((progress + 20) / 100) * width, height), paint);
        }

        return bitmap;
    }

    public final void configure(int width, int height, AnchorSide side) {
        this.width = width;
        this.height = height;
        this.configured = true;
        this.side = side;
    }

    public final synchronized void startWave() {
        if (this.canStart) {
            this.canStart = false;
            // A right-anchored line starts with the band just off the left edge, and a
            // left-anchored one just off the right edge; any other side leaves progress unchanged.
            if (this.side == AnchorSide.RIGHT) {
                progress = -20.0f;
            } else if (this.side == AnchorSide.LEFT) {
                progress = 100.0f;
            }
            new Thread(new SlideAnimationTask(this)).start();
        }
    }

    /**
     * Called by SlideAnimationTask once the band has crossed, so the next startWave runs again.
     */
    final synchronized void finishSlide() {
        this.canStart = true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.configured) {
            Bitmap bitmap = null;
            if (side == AnchorSide.RIGHT) {
                // preScale(-1, 1) mirrors the waveline horizontally so it points the other way on
                // the right side.
                Bitmap origin = ((BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                        "venvy_iva_sdk_waveline"))).getBitmap();
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                bitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
            } else if (side == AnchorSide.LEFT) {
                bitmap = ((BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context,
                        "venvy_iva_sdk_waveline"))).getBitmap();
            }
            Drawable drawable = new BitmapDrawable(bitmap);
            if (((drawable instanceof NinePatchDrawable))) {
                return;
            }
            // The paint is created once and reused for every draw.
            if (this.maskPaint == null) {
                this.maskPaint = new Paint();
                this.maskPaint.setFilterBitmap(false);
                this.maskPaint.setAntiAlias(true);
                this.maskPaint.setXfermode(dstInXfermode);
            }
            // Draws into an offscreen layer so DST_IN masks only the waveline and not what is
            // already on the canvas.
            int saveCount = canvas.saveLayer(0.0F, 0.0F, this.width, this.height, null, Canvas.ALL_SAVE_FLAG);
            drawable.setBounds(0, 0, this.width, this.height);
            drawable.draw(canvas);
            // Each draw allocates a new mask, so the previous one is recycled first to free its
            // pixels.
            if ((this.maskBitmap != null) && (!this.maskBitmap.isRecycled())) {
                this.maskBitmap.recycle();
            }
            this.maskBitmap = createWaveMask(this.width, this.height);
            canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
            canvas.restoreToCount(saveCount);
        }
    }

}
