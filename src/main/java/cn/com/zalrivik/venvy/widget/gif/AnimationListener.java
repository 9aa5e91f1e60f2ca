package cn.com.zalrivik.venvy.widget.gif;

/**
 * Told each time a GifDrawable finishes a loop of its animation.
 */
public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
