/*
 * Draws text with an outline by pairing this view with a second TextView whose paint strokes the
 * glyph edges with width 4 in the color R.color.hua. The second view is kept in step with this
 * one: it gets the same layout params, the same text during measure, and the same measure specs
 * and bounds. It is drawn onto the same canvas first, so the normal fill is painted over the
 * stroke.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.meltelix.business.school.R;

public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * This view is not attached to a window here; it is measured, laid out and drawn by hand from
     * this view's callbacks.
     */
    private TextView borderText = null;

    public StrokeTextView(Context context) {
        super(context);
        borderText = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attributes, so the outline copy gets the same text size and typeface
        // as the fill.
        borderText = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        init();
    }

    public void init() {
        TextPaint tp = borderText.getPaint();
        // Stroke style makes this paint draw only glyph outlines, 4 pixels wide.
        tp.setStrokeWidth(4);
        tp.setStyle(Paint.Style.STROKE);//设置画笔样式为描边
        borderText.setTextColor(getResources().getColor(R.color.hua));
        // Copies the gravity after the constructor has applied the attributes, so both texts align
        // the same way.
        borderText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = borderText.getText();
        // Copies the text only when it has changed, and requests a redraw so the outline shows the
        // new text.
        if (tt == null || !tt.equals(getText())) {
            borderText.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Uses the same bounds as this view, so the outline sits exactly under the fill.
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the stroke is drawn first and super then draws the fill on top. Reversed,
        // the outline would cover the letters.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }

}
