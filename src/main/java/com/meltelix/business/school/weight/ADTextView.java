package com.meltelix.business.school.weight;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltelix.business.school.bean.ADEnity;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动公告: shows one {@link ADEnity} at a time on a single line (its front text, then its back
 * text, each in its own colour). Each entry rises in from the bottom at {@code speed} pixels per
 * frame, stays in the middle for {@code interval} ms, then rises out at the top while the next
 * one follows. Tapping opens the link of the entry shown, when it has one.
 */
public class ADTextView extends View {

    private static final long FRAME = 16;

    private final List<ADEnity> mTexts = new ArrayList<>();
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSpeed = 3;
    private int mInterval = 2000;
    private int index = 0;
    /** Distance of the current entry from the middle line: > 0 below it, < 0 above it. */
    private float offset;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running || mTexts.isEmpty()) {
                return;
            }
            float before = offset;
            offset -= mSpeed;
            if (before > 0 && offset <= 0) {
                // Reached the middle: hold it there for the interval.
                offset = 0;
                invalidate();
                postDelayed(this, mInterval);
                return;
            }
            if (offset < -getHeight()) {
                index = (index + 1) % mTexts.size();
                offset = getHeight();
            }
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        frontPaint.setTextSize(textSize);
        backPaint.setTextSize(textSize);
        frontPaint.setColor(Color.RED);
        backPaint.setColor(Color.BLACK);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
            }
        });
    }

    private void openLink() {
        if (mTexts.isEmpty()) {
            return;
        }
        String url = mTexts.get(index % mTexts.size()).getmUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the link: the tap does nothing.
        }
    }

    /** Pixels moved per frame. */
    public void setSpeed(int speed) {
        mSpeed = Math.max(1, speed);
    }

    /** Time an entry stays in the middle, in ms. */
    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setFrontColor(int color) {
        frontPaint.setColor(color);
        invalidate();
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    /** Replaces the entries and starts again from the first one. */
    public void setmTexts(List<ADEnity> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        index = 0;
        offset = getHeight();
        restart();
    }

    private void restart() {
        removeCallbacks(frame);
        running = isAttachedToWindow() && !mTexts.isEmpty();
        if (running) {
            post(frame);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0) {
            offset = h;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = frontPaint.getFontMetrics();
        int wanted = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTexts.isEmpty()) {
            return;
        }
        ADEnity entry = mTexts.get(index % mTexts.size());
        String front = entry.getmFront() == null ? "" : entry.getmFront();
        String back = entry.getmBack() == null ? "" : entry.getmBack();
        Paint.FontMetrics fm = frontPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f + offset;
        float x = getPaddingLeft();
        canvas.drawText(front, x, baseline, frontPaint);
        canvas.drawText(back, x + frontPaint.measureText(front), baseline, backPaint);
    }
}
