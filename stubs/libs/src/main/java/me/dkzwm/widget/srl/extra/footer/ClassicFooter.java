// Stand-in written for this project: a small replacement for the SmoothRefreshLayout library, covering only what the app calls.
package me.dkzwm.widget.srl.extra.footer;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.extra.AbsClassicRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * The text footer: pull up to load more.
 */
public class ClassicFooter<T extends IIndicator> extends AbsClassicRefreshView<T> {

    public ClassicFooter(Context context) {
        super(context);
    }

    public ClassicFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getType() {
        return TYPE_FOOTER;
    }

    @Override
    protected String getPullText() {
        return "上拉加载更多";
    }

    @Override
    protected String getReleaseText() {
        return "释放立即加载";
    }

    @Override
    protected String getRefreshingText() {
        return "正在加载...";
    }

    @Override
    protected String getCompleteText(boolean isSuccessful) {
        return isSuccessful ? "加载完成" : "加载失败";
    }
}
