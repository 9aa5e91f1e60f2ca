/*
 * Draws the current progress as a white percentage label centred over a standard progress bar.
 * setProgress refreshes the label text, and onDraw paints it on top of the bar.
 */
package com.meltelix.business.school.downloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgress extends ProgressBar {
    Paint mPaint;
    String text;

    public MyProgress(Context context) {
        super(context);
        System.out.println("1");
        initText();
    }

    public MyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        System.out.println("2");
        initText();
    }

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        System.out.println("3");
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is updated before the base class stores the value, so the text is current when
        // the bar redraws.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Text bounds are measured from the baseline, so top is negative; with height 40 and
        // bounds from -20 to 0, centerY is -10 and the baseline lands at 30, which centres the
        // glyphs.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.text, x, y, this.mPaint);
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(Color.WHITE);
    }

    private void setText() {
        setText(getProgress());
    }

    private void setText(int progress) {
        // Integer division truncates: progress 37 of max 200 gives 3700 / 200 = 18, shown as
        // "18%"; a max of 0 throws.
        int percent = (progress * 100) / getMax();
        this.text = String.valueOf(percent) + "%";
    }
}
