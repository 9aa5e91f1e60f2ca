/*
 * A TextView that counts from a derived start value up to a target over a set duration. setValue
 * stores the target and works out the start value, and start builds an animator between the two
 * and attaches a listener that writes each frame into the text. The listeners share the
 * package-private animating flag and formatter with this view: start sets animating to 1 and the
 * listener clears it on the last frame. mode is 2 in every path shown, so start takes the float
 * branch, and its listener displays the value as a percentage.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.TextView;

import java.text.DecimalFormat;

import cn.com.zalrivik.venvy.animation.core.ValueAnimatorCompat;

public final class NumberCounterView extends TextView {

    /**
     * Largest value that has one, two, three and so on up to nine digits, ending with
     * Integer.MAX_VALUE; the index where the scan stops is the digit count minus one.
     */
    static final int[] thresholds = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    /**
     * 1 while an animation runs, 0 otherwise; the update listeners reset it, so it only returns to
     * 0 once a run reaches its final frame.
     */
    int animating = 0;

    private float startValue;
    private float targetValue;
    /**
     * Milliseconds; setFastDuration lowers it to 1000 and nothing shown raises it again.
     */
    private long duration = 1500L;
    private int mode = 2;

    CountEndListener endListener = null;

    DecimalFormat formatter = new DecimalFormat("##0.00");

    public NumberCounterView(Context context) {
        super(context);
        setTextSize(30);
    }

    public final void setFastDuration() {
        this.duration = 1000;
    }

    public final void setValue(float target) {
        this.targetValue = target;
        mode = 2;
        // Example: target 4500 passes 9, 99 and 999, stops at 9999 with size 3, becomes 4, and
        // start is 4500 - 10^3 = 3500. A target of 600 takes the else branch and starts at 300.
        if (target > 1000) {
            // Start one power of ten below the target's digit count
            int len = (int) target;
            int size = 0;
            while (len > thresholds[size]) {
                size++;
            }
            size++;
            startValue = target - (float) Math.pow(10, size - 1);
        } else {
            startValue = target / 2;
        }
    }

    public final void start() {
        // Ignores the call while a run is in progress, so two animators never write to the text at
        // once.
        boolean isAnimation = (animating == 1) ? true : false;
        if (!isAnimation) {
            animating = 1;
            if (mode == 1) {
                ValueAnimatorCompat valueAnimatorCompat = ValueAnimatorCompat.ofInt(new int[]{(int) startValue,
                        (int) targetValue});
                valueAnimatorCompat.setDuration(duration);
                valueAnimatorCompat.addUpdateListener(new CountPlainListener(this));
                valueAnimatorCompat.start();
            } else {
                ValueAnimatorCompat valueAnimatorCompat = ValueAnimatorCompat.ofFloat(new float[]{startValue, targetValue});
                valueAnimatorCompat.setDuration(duration);
                valueAnimatorCompat.addUpdateListener(new CountFormatListener(this));
                valueAnimatorCompat.start();
            }
        }
    }

}
