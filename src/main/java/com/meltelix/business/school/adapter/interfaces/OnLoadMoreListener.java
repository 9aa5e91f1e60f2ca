package com.meltelix.business.school.adapter.interfaces;

/**
 * Asked by a CommonBaseAdapter for the next page: when its footer comes into view (isReload
 * false), or when the user taps the failed footer to try again (isReload true).
 */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
