/*
 * Orders pager children so non-decor views come before decor views, each group by ascending
 * position. Every child must carry VerticalPagerLayoutParams, or the casts fail.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        View view1 = (View) first;
        View view2 = (View) second;
        VerticalPagerLayoutParams lp1 = (VerticalPagerLayoutParams) view1.getLayoutParams();
        VerticalPagerLayoutParams lp2 = (VerticalPagerLayoutParams) view2.getLayoutParams();
        if (lp1.isDecor != lp2.isDecor) {
            return lp1.isDecor ? 1 : -1;
        }
        return lp1.position - lp2.position;
    }

}
