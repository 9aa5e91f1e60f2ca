// Stand-in written for this project: a small replacement for the SmoothRefreshLayout library, covering only what the app calls.
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.extra.AbsClassicRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * The text header: pull down to refresh.
 */
public class ClassicHeader<T extends IIndicator> extends AbsClassicRefreshView<T> {

    public ClassicHeader(Context context) {
        super(context);
    }

    public ClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    protected String getPullText() {
        return "下拉刷新";
    }

    @Override
    protected String getReleaseText() {
        return "释放立即刷新";
    }

    @Override
    protected String getRefreshingText() {
        return "正在刷新...";
    }

    @Override
    protected String getCompleteText(boolean isSuccessful) {
        return isSuccessful ? "刷新完成" : "刷新失败";
    }
}
