package com.meltelix.business.school.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded image with rounded corners, inset by a margin: the picture fills its view's box
 * (cropped around the centre to keep its proportions), the corners cut with the given radius.
 */
public class FlexibleRoundedBitmapDisplayer implements BitmapDisplayer {

    private final int cornerRadius;
    private final int margin;

    /**
     * @param cornerRadius the corner radius in pixels
     * @param margin       the empty border around the picture in pixels
     */
    public FlexibleRoundedBitmapDisplayer(int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
    }

    /**
     * Draws the bitmap through a shader into a rounded rectangle of its bounds less the margin.
     */
    static class RoundedDrawable extends Drawable {

        private final Bitmap bitmap;
        private final float radius;
        private final int margin;
        private final BitmapShader shader;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final RectF rect = new RectF();

        RoundedDrawable(Bitmap bitmap, int radius, int margin) {
            this.bitmap = bitmap;
            this.radius = radius;
            this.margin = margin;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            rect.set(bounds.left + margin, bounds.top + margin, bounds.right - margin, bounds.bottom - margin);
            float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            float dx = rect.left + (rect.width() - bitmap.getWidth() * scale) / 2f;
            float dy = rect.top + (rect.height() - bitmap.getHeight() * scale) / 2f;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
            shader.setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return bitmap.getWidth() + 2 * margin;
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight() + 2 * margin;
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
            invalidateSelf();
        }
    }
}
