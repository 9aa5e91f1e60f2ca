package com.module.base.frame;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Presenter of the MVP frame. The page that creates it (BaseActivity, BaseLazyFragment,
 * BaseLazyHiddenFragment) fills both fields right after creation, before initView runs:
 * observer is the page itself and lifecycleProvider is the page's RxLifecycle provider, so a
 * request can be cut off with compose(lifecycleProvider.bindToLifecycle()). Both stay set after
 * the page is destroyed, because a request that is not bound to the lifecycle may still answer.
 */
public class BasePresenter<V extends IBaseView> {

    protected V observer;

    protected LifecycleProvider lifecycleProvider;
}
