package com.meltelix.business.school.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 饼状图: draws the slices of {@link #setData(ArrayList)} clockwise from 12 o'clock, each taking
 * its value's share of the circle, with its label (if any) written in the middle of the slice.
 */
public class PieChart_View extends View {

    private final ArrayList<PieChartBean> data = new ArrayList<>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart_View(Context context) {
        this(context, null);
    }

    public PieChart_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart_View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Replaces the slices and redraws. */
    public void setData(ArrayList<PieChartBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieChartBean bean : data) {
            if (bean.value > 0) {
                total += bean.value;
            }
        }
        if (total <= 0) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float start = -90;
        for (PieChartBean bean : data) {
            if (bean.value <= 0) {
                continue;
            }
            float sweep = bean.value / total * 360f;
            slicePaint.setColor(bean.color);
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            if (!TextUtils.isEmpty(bean.label)) {
                double middle = Math.toRadians(start + sweep / 2);
                float tx = (float) (cx + radius * 0.6f * Math.cos(middle));
                float ty = (float) (cy + radius * 0.6f * Math.sin(middle));
                canvas.drawText(bean.label, tx, ty - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
            start += sweep;
        }
    }
}
