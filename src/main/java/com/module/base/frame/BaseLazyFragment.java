package com.module.base.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.annotation.OnEnableFrameHandle;
import com.module.base.annotation.RouterTransferHandle;
import com.module.base.event.EventBean;
import com.module.base.event.EventRepeater;
import com.module.base.event.EventSinkHandle;
import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment of the MVP frame that loads lazily. onCreate injects the Autowired arguments
 * (RouterTransfer), registers with EventBus (EventTransfer) and creates the presenter (unless
 * OnEnableFrame(onEnable = false)); the view is inflated from createPageLayout, bound with
 * ButterKnife and handed to initView. onStartLoad runs once, the first time the fragment is
 * resumed while the user can see it: in a ViewPager that is when its page is selected, elsewhere
 * when it is first resumed and not hidden.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends RxFragment implements IBaseView, EventRepeater {

    protected P presenter;

    private Unbinder unbinder;

    private boolean eventRegistered;

    private boolean loaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(createPageLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // A new view has to be filled again, e.g. after the ViewPager dropped and rebuilt it.
        loaded = false;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryStartLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            tryStartLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            tryStartLoad();
        }
    }

    private void tryStartLoad() {
        if (!loaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            onStartLoad();
        }
    }

    /**
     * @return the fragment's layout resource
     */
    protected abstract int createPageLayout();

    /**
     * The default instantiates the presenter type given to this fragment's superclass; a fragment
     * may build its own instead.
     */
    protected P createPresenter() {
        return FrameSupport.newPresenter(getClass());
    }

    protected void initView() {

    }

    /**
     * The lazy load: runs once per view, when the fragment first becomes visible.
     */
    protected void onStartLoad() {

    }

    /**
     * Loads now, whether or not the fragment shows yet (a retry, a new login); the lazy load then
     * does not run again for this view.
     */
    protected void initData() {
        loaded = getView() != null;
        onStartLoad();
    }

    /**
     * Receives the EventBus events of a fragment registered through EventTransfer and hands them
     * to its EventSink methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventSinkRepeater(EventBean eventBean) {
        EventSinkHandle.onSinkHandle(this, getClass(), eventBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventRegistered) {
            EventBus.getDefault().unregister(this);
            eventRegistered = false;
        }
    }
}
