package cn.com.zalrivik.venvy.callback;

/**
 * An action a tip or bubble runs when its title or icon is tapped.
 */
public interface ActionCallback {
    void onAction();
}
