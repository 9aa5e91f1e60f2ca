package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh layout of the main pages. It works like {@link PullToRefreshLayout} (three
 * children: head, content, foot) and adds its own listener and content interface, typed to this
 * class, and {@link #setRefreshIdentity(boolean)}.
 */
public class PullToRefreshLayoutMain extends PullToRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayoutMain pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayoutMain pullToRefreshLayout);
    }

    /**
     * 下拉刷新上拉加载：内容视图告诉布局此时能否下拉、上拉。
     */
    public interface Pullable {
        /** @return true if the content is at its top, so a pull down may start */
        boolean canPullDown();

        /** @return true if the content is at its bottom, so a pull up may start */
        boolean canPullUp();
    }

    public PullToRefreshLayoutMain(Context context) {
        super(context);
    }

    public PullToRefreshLayoutMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayoutMain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) {
            super.setOnRefreshListener((PullToRefreshLayout.OnRefreshListener) null);
            return;
        }
        super.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                listener.onRefresh(PullToRefreshLayoutMain.this);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                listener.onLoadMore(PullToRefreshLayoutMain.this);
            }
        });
    }

    /**
     * Whether the result of a refresh or load ("刷新成功"/"加载失败"...) is held on screen for a
     * moment before the head or foot slides away. On by default; false hides them at once.
     */
    public void setRefreshIdentity(boolean showResult) {
        this.showResult = showResult;
    }

    @Override
    boolean contentCanPullDown(View content) {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return super.contentCanPullDown(content);
    }

    @Override
    boolean contentCanPullUp(View content) {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return super.contentCanPullUp(content);
    }

    @Override
    boolean isPullableContent(View view) {
        return view instanceof Pullable || super.isPullableContent(view);
    }
}
