// Stand-in written for this project: a small replacement for the XProgressDialog library, covering only what the app calls.
package com.apkfuns.xprogressdialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * An indeterminate progress shape: a heart outline that fills from the bottom up, over and over,
 * once {@link #start()} is called.
 */
public class HeartProgressView extends View {

    private static final int DEFAULT_SIZE_DP = 48;
    private static final long FILL_DURATION = 1200;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heartPath = new Path();
    private ValueAnimator animator;
    private float progress;

    public HeartProgressView(Context context) {
        this(context, null);
    }

    public HeartProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.parseColor("#E53935");
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dp(2));
        outlinePaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
    }

    /**
     * Starts the fill animation; calling it again while it runs does nothing.
     */
    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FILL_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = dp(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = outlinePaint.getStrokeWidth();
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float width = w - getPaddingLeft() - getPaddingRight() - 2 * inset;
        float height = h - getPaddingTop() - getPaddingBottom() - 2 * inset;
        float cx = left + width / 2;
        heartPath.reset();
        // Two lobes meeting in a dip at the top centre and a point at the bottom centre.
        heartPath.moveTo(cx, top + height * 0.3f);
        heartPath.cubicTo(cx, top, left, top, left, top + height * 0.3f);
        heartPath.cubicTo(left, top + height * 0.6f, cx, top + height * 0.75f, cx, top + height);
        heartPath.cubicTo(cx, top + height * 0.75f, left + width, top + height * 0.6f, left + width, top + height * 0.3f);
        heartPath.cubicTo(left + width, top, cx, top, cx, top + height * 0.3f);
        heartPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saved = canvas.save();
        canvas.clipRect(0, getHeight() * (1f - progress), getWidth(), getHeight());
        canvas.drawPath(heartPath, fillPaint);
        canvas.restoreToCount(saved);
        canvas.drawPath(heartPath, outlinePaint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
