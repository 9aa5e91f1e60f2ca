package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

/**
 * ImageView that shows a drawable resource recoloured in one colour, keeping the resource's shape.
 */
public final class ColorMaskImageView extends ImageView {
    private Context context = null;
    private Bitmap composedBitmap = null;
    private Bitmap colorBitmap = null;
    private Bitmap sourceBitmap = null;
    private Bitmap maskedBitmap = null;

    public ColorMaskImageView(Context context) {
        super(context);
        this.context = context;
    }

    public final void setImageResId(int id) {
        setImageResource(id);
    }

    /**
     * colorStr must be a value Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
     * Otherwise it throws once the loop runs. colorBitmap and maskedBitmap are reused while the
     * source dimensions stay the same, and are created again when they change.
     */
    public final void applyColorMask(int sourceResId, String colorStr) {
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), sourceResId, null);
        if (sourceBitmap != null) {
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            if (colorBitmap == null || colorBitmap.isRecycled()
                    || colorBitmap.getWidth() != width || colorBitmap.getHeight() != height) {
                // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, at 4 bits per channel.
                colorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            }
            if (maskedBitmap == null || maskedBitmap.getWidth() != width || maskedBitmap.getHeight() != height) {
                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            }

            int[] colorPixels = new int[width * height];
            int[] sourcePixels = new int[width * height];
            colorBitmap.getPixels(colorPixels, 0, width, 0, 0, width, height);
            sourceBitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height);

            for (int i = 0; i < sourcePixels.length; i++) {
                colorPixels[i] = Color.parseColor(colorStr);
            }

            // Keep the color only where the source has pixels, masked by the source bits
            for (int i = 0; i < sourcePixels.length; i++) {
                if (sourcePixels[i] == 0) {
                    colorPixels[i] = 0;
                }
                else {
                    // ARGB AND: colour 0xFFFF0000 with source 0x80FFFFFF gives 0x80FF0000. The
                    // source's alpha and channels cap the colour.
                    colorPixels[i] &= sourcePixels[i];
                }
            }
            maskedBitmap.setPixels(colorPixels, 0, width, 0, 0, width, height);
        }

        // A new bitmap is made on every call with a decoded source, and the masked pixels are drawn into it.
        composedBitmap = sourceBitmap == null ? null
                : Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        if (composedBitmap != null && !composedBitmap.isRecycled()) {
            if (maskedBitmap != null && !maskedBitmap.isRecycled()) {
                Canvas canvas = new Canvas(composedBitmap);
                canvas.drawBitmap(maskedBitmap, 0, 0, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                setImageBitmap(composedBitmap);
            }
            else {
                Log.e("", "compose ERROR: resultBitmap is not valuable");
            }
        }
        else {
            Log.e("", "compose ERROR: composedBitmap is not valuable");
        }
    }
}
