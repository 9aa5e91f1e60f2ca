/*
 * Exposes VerticalViewPager to accessibility services. It names the class and reports the view as
 * scrollable only when the adapter has more than one page. It offers forward and backward actions
 * only when a neighbouring page exists, and performs them by moving the current item one page. The
 * same bounds checks guard both offering and performing an action, so only actions that can
 * succeed are offered.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class VerticalPagerAccessibilityDelegate extends AccessibilityDelegateCompat {

    final VerticalViewPager pager;

    VerticalPagerAccessibilityDelegate(VerticalViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);

        event.setClassName(VerticalViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info){
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        info.setScrollable(
                pager.adapter != null
                        && pager.adapter.getCount() > 1
        );

        // Forward needs a later page. With 3 pages, item 1 qualifies because 1 < 2, but item 2
        // does not.
        if (pager.adapter != null
                && pager.currentItem >= 0
                && pager.currentItem < pager.adapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        // Backward needs an earlier page; item 0 never qualifies, and neither does an index at or
        // beyond the count.
        if (pager.adapter != null
                && pager.currentItem > 0
                && pager.currentItem < pager.adapter.getCount()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(@NonNull View host,
                                                    int action,
                                                    Bundle args) {
        // Actions the base delegate handles take priority; the scroll actions run only if it
        // declines.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }

        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                if (pager.adapter != null
                        && pager.currentItem >= 0
                        && pager.currentItem < pager.adapter.getCount() - 1) {
                    pager.setCurrentItem(pager.currentItem + 1);
                    return true;
                }
                return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                if (pager.adapter != null
                        && pager.currentItem > 0
                        && pager.currentItem < pager.adapter.getCount()) {
                    pager.setCurrentItem(pager.currentItem - 1);
                    return true;
                }
                return false;
        }
        return false;
    }

}
