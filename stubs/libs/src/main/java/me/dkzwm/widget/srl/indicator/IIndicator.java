// Stand-in written for this project: a small replacement for the SmoothRefreshLayout library, covering only what the app calls.
package me.dkzwm.widget.srl.indicator;

/**
 * Where the refresh view being moved stands, as handed to its callbacks.
 */
public interface IIndicator {

    /**
     * How far the refresh view is pulled out, in pixels (0 when hidden).
     */
    int getCurrentPos();

    /**
     * The distance past which releasing starts a refresh or a load: the refresh view's height.
     */
    int getOffsetToRefresh();

    /**
     * Whether a finger is on the layout.
     */
    boolean hasTouched();
}
