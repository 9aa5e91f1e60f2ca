// Stand-in written for this project: a small replacement for the SmoothRefreshLayout library, covering only what the app calls.
package me.dkzwm.widget.srl.extra;

import android.view.View;

import androidx.annotation.NonNull;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * A header or footer of a {@link SmoothRefreshLayout}: the view shown in the space pulled open above
 * or below the content, told about each step of a refresh.
 */
public interface IRefreshView<T extends IIndicator> {

    int TYPE_HEADER = 0;
    int TYPE_FOOTER = 1;

    /** Moves with the content's edge. */
    int STYLE_DEFAULT = 0;
    /** Stretched to fill the opened space. */
    int STYLE_SCALE = 1;
    /** Stays at the layout's edge; the content slides off it. */
    int STYLE_PIN = 2;
    /** Moves with the content's edge until fully shown, then stretches. */
    int STYLE_FOLLOW_SCALE = 3;

    /**
     * {@link #TYPE_HEADER} or {@link #TYPE_FOOTER}.
     */
    int getType();

    /**
     * One of the STYLE_* values.
     */
    int getStyle();

    /**
     * Height to use instead of the measured one; 0 or less keeps the measured height.
     */
    int getCustomHeight();

    @NonNull
    View getView();

    void onFingerUp(SmoothRefreshLayout layout, T indicator);

    /**
     * Back to idle, hidden.
     */
    void onReset(SmoothRefreshLayout layout);

    /**
     * A pull towards this view has started from idle.
     */
    void onRefreshPrepare(SmoothRefreshLayout layout);

    void onRefreshBegin(SmoothRefreshLayout layout, T indicator);

    void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful);

    /**
     * This view moved; status is the layout's SR_STATUS_* value.
     */
    void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, T indicator);

    /**
     * This view moved while the other refresh view is still refreshing or loading.
     */
    void onPureScrollPositionChanged(SmoothRefreshLayout layout, byte status, T indicator);
}
