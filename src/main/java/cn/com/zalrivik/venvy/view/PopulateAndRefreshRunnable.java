package cn.com.zalrivik.venvy.view;

final class PopulateAndRefreshRunnable implements Runnable {

    final VerticalViewPager pager;

    PopulateAndRefreshRunnable(VerticalViewPager verticalViewPager) {
        pager = verticalViewPager;
    }

    /**
     * Ends the scroll on the pager first, then refreshes its pages, in that order.
     */
    @Override
    public final void run() {
        pager.endScroll();
        pager.refresh();
    }

}
