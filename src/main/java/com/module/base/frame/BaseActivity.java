package com.module.base.frame;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.module.base.annotation.OnEnableFrameHandle;
import com.module.base.annotation.RouterTransferHandle;
import com.module.base.event.EventBean;
import com.module.base.event.EventRepeater;
import com.module.base.event.EventSinkHandle;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base page of the MVP frame. onCreate runs, in this order: the layout from createPageLayout
 * (none when it is 0), the ButterKnife binding, the ARouter injection of the Autowired fields
 * (RouterTransfer(onTransfer = true)), the EventBus registration (EventTransfer(onTransfer =
 * true)), the presenter (unless OnEnableFrame(onEnable = false)), then initStatusBar, initView,
 * initData and initEvent. The page is its presenter's view and RxLifecycle provider.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements IBaseView, EventRepeater {

    protected P presenter;

    protected ImmersionBar immersionBar;

    private Unbinder unbinder;

    private boolean eventRegistered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = createPageLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        unbinder = ButterKnife.bind(this);
        if (RouterTransferHandle.onTransfer(getClass())) {
            ARouter.getInstance().inject(this);
        }
        if (FrameSupport.onEventTransfer(getClass())) {
            EventBus.getDefault().register(this);
            eventRegistered = true;
        }
        if (OnEnableFrameHandle.onEnable(getClass())) {
            presenter = createPresenter();
            FrameSupport.attach(presenter, this, this);
        }
        initStatusBar();
        initView();
        initData();
        initEvent();
    }

    /**
     * @return the page's layout resource, or 0 for a page without a layout
     */
    protected abstract int createPageLayout();

    /**
     * The default instantiates the presenter type given to this page's superclass; a page may
     * build its own instead.
     */
    protected P createPresenter() {
        return FrameSupport.newPresenter(getClass());
    }

    /**
     * Creates immersionBar for this page. A page configures it and calls init() itself, here
     * after super.initStatusBar() or later in initView.
     */
    protected void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected void initEvent() {

    }

    /**
     * Receives the EventBus events of a page registered through EventTransfer and hands them to
     * the page's EventSink methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventSinkRepeater(EventBean eventBean) {
        EventSinkHandle.onSinkHandle(this, getClass(), eventBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventRegistered) {
            EventBus.getDefault().unregister(this);
            eventRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
