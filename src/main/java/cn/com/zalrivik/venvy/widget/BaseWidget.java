package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A tag widget over the video: a frame that builds its children in initView, called from the
 * constructor, and shows a title, an icon or an image. The setters and layouts here are the hooks
 * each kind fills in.
 */
public abstract class BaseWidget extends FrameLayout {
    protected Context mContext;
    /**
     * Title strip colour when the data gives none (black at alpha 0xC8).
     */
    protected String defaultColor = "#C8000000";
    protected String defaultBgColor = "#C8000000";
    /**
     * Width of icon part and title strip together, set by setTitle.
     */
    protected int totalWidth = 0;
    protected int contentWidth = 0;

    public BaseWidget(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public void initView(Context context) {
    }

    public void setTitle(String title) {
    }

    public void setIconUrl(String iconUrl) {
    }

    public void setImageUrl(String url) {
    }

    public void setColor(String color) {
    }

    public void setBgColor(String bgColor) {
    }

    public void setSize(int width, int height) {
    }

    /**
     * Title strip to the right of the icon.
     */
    public void showLeftBubble() {
    }

    public void showRightBubble() {
    }

    public void layoutLeft() {
    }

    public void layoutRight() {
    }

    public void refreshLayout() {
        requestLayout();
    }

    public void resetLayout() {
        requestLayout();
    }

    public void stopAnimation() {
        clearAnimation();
    }

    public int getTextWidth() {
        return 0;
    }

    public int getTitleWidth() {
        return 0;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public int getContentWidth() {
        return contentWidth;
    }
}
