package cn.com.zalrivik.venvy.view;

final class PopulateAndRefreshRunnable implements Runnable {

    final VerticalViewPager pager;

    PopulateAndRefreshRunnable(VerticalViewPager verticalViewPager) {
        pager = verticalViewPager;
    }

    /**
     * Runs access$4000 on the pager first, then refresh, in that order.
     */
    @Override
    public final void run() {
        VerticalViewPager.access$4000(pager);
        pager.refresh();
    }

}
