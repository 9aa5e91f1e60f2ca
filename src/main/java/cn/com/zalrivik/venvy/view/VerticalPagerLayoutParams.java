package cn.com.zalrivik.venvy.view;

import android.view.ViewGroup;

/**
 * Layout params of a VerticalViewPager child: the page position it shows, or a decor view that is
 * not a page.
 */
final class VerticalPagerLayoutParams extends ViewGroup.LayoutParams {
    boolean isDecor;
    int position;

    VerticalPagerLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }
}
