package com.meltelix.business.school.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Pullable;

/**
 * 下拉刷新、上拉加载的布局。
 * <p>
 * It takes exactly three children, in this order: the refresh head (e.g. an include of
 * weight_pull_head), the content (a view implementing {@link Pullable}, such as PullableListView,
 * or a container holding one) and the load-more foot (e.g. an include of weight_pull_foot).
 * Pulling the content down past the head's height and letting go calls
 * {@link OnRefreshListener#onRefresh}; pulling it up past the foot's height calls
 * {@link OnRefreshListener#onLoadMore}. The head and foot stay shown until
 * {@link #refreshFinish(int)} (or {@link #loadmoreFinish(int)}) reports the result.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /** Result passed to refreshFinish / loadmoreFinish. */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    // States of the head and foot
    static final int STATE_INIT = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_RELEASE_TO_LOAD = 3;
    static final int STATE_LOADING = 4;
    static final int STATE_DONE = 5;

    /** How long the result of a refresh or load stays on screen, in ms. */
    private static final long RESULT_SHOW_TIME = 1000;
    /** Frame time of the spring-back animation, in ms. */
    private static final long HIDE_FRAME = 10;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener mListener;
    private int state = STATE_INIT;

    /** Distance the head is pulled down (>= 0) and the foot pulled up (<= 0), in px. */
    float pullDownY = 0;
    private float pullUpY = 0;
    private float refreshDist = 200;
    private float loadmoreDist = 200;

    private float lastY;
    /** Ignores the first move after a second finger goes down or up, so the content does not jump. */
    private int events;
    /** Pull resistance; grows with the distance pulled. */
    private float radio = 2;

    private boolean isPullDown = true;
    private boolean isPullUp = true;
    /** Whether the result of a refresh or load is held on screen for a moment before hiding. */
    boolean showResult = true;
    /** Finger is down during a refresh or load: the head/foot follow the finger, not the animation. */
    private boolean isTouch = false;
    /** Whether the current gesture may still start a pull in each direction. */
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    /** A result is being shown; the head/foot stay open until the hold time ends. */
    private boolean holdingResult = false;

    private boolean isLayout = false;

    private View refreshView;
    private View pullableView;
    private View loadmoreView;

    // Views inside the head
    private View pullView;
    private View refreshingView;
    private View refreshStateImageView;
    private View refreshStateTextView;
    // Views inside the foot
    private View pullUpView;
    private View loadingView;
    private View loadStateImageView;
    private View loadStateTextView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideStep = new Runnable() {
        @Override
        public void run() {
            if (stepBack()) {
                handler.postDelayed(this, HIDE_FRAME);
            }
        }
    };

    private final Runnable endResult = new Runnable() {
        @Override
        public void run() {
            holdingResult = false;
            hide();
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Turns pull-down refresh on or off. */
    public void setIsPullDown(boolean isPullDown) {
        this.isPullDown = isPullDown;
    }

    /** Turns pull-up load-more on or off. */
    public void setIsPullUp(boolean isPullUp) {
        this.isPullUp = isPullUp;
    }

    /**
     * Whether this layout can start a pull while {@code view} takes part in the screen: the view
     * must be enabled and at least one pull direction switched on.
     */
    public boolean isEnabled(View view) {
        return view != null && view.isEnabled() && (isPullDown || isPullUp);
    }

    /**
     * Ends the refresh with its result ({@link #SUCCEED} or {@link #FAIL}). A load-more in
     * progress is ended the same way, since screens end both operations through this method.
     */
    public void refreshFinish(int refreshResult) {
        if (state == STATE_LOADING || (state == STATE_DONE && pullDownY == 0 && pullUpY < 0)) {
            loadmoreFinish(refreshResult);
            return;
        }
        if (state != STATE_REFRESHING && state != STATE_DONE) {
            // Nothing is being refreshed (e.g. the first load of a screen): nothing to end.
            return;
        }
        stopRotate(refreshingView);
        setVisible(refreshingView, false);
        setVisible(pullView, false);
        setVisible(refreshStateImageView, showResult);
        if (refreshStateImageView instanceof ImageView) {
            ((ImageView) refreshStateImageView).setImageResource(refreshResult == SUCCEED
                    ? R.drawable.weight_pull_succeed : R.drawable.weight_pull_failed);
        }
        setText(refreshStateTextView, refreshResult == SUCCEED
                ? R.string.weight_pull_refresh_succeed : R.string.weight_pull_refresh_fail);
        finishWithResult();
    }

    /**
     * Ends the pull that the user started, a refresh or a load-more still running, with its
     * result. A reply to a load that the screen started itself (its first page, a new filter)
     * finds no pull running and leaves the head or foot as it is, a result still showing too.
     */
    public void finishPull(int result) {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            refreshFinish(result);
        }
    }

    /** Ends the load-more with its result ({@link #SUCCEED} or {@link #FAIL}). */
    public void loadmoreFinish(int refreshResult) {
        if (state == STATE_REFRESHING || (state == STATE_DONE && pullUpY == 0 && pullDownY > 0)) {
            refreshFinish(refreshResult);
            return;
        }
        if (state != STATE_LOADING && state != STATE_DONE) {
            return;
        }
        stopRotate(loadingView);
        setVisible(loadingView, false);
        setVisible(pullUpView, false);
        setVisible(loadStateImageView, showResult);
        if (loadStateImageView instanceof ImageView) {
            ((ImageView) loadStateImageView).setImageResource(refreshResult == SUCCEED
                    ? R.drawable.weight_pull_succeed : R.drawable.weight_pull_failed);
        }
        setText(loadStateTextView, refreshResult == SUCCEED
                ? R.string.weight_pull_load_succeed : R.string.weight_pull_load_fail);
        finishWithResult();
    }

    private void finishWithResult() {
        handler.removeCallbacks(endResult);
        if (pullDownY == 0 && pullUpY == 0) {
            // Nothing is shown (the load was not started by a pull): just go back to the start.
            holdingResult = false;
            changeState(STATE_INIT);
            return;
        }
        changeState(STATE_DONE);
        if (showResult) {
            holdingResult = true;
            handler.postDelayed(endResult, RESULT_SHOW_TIME);
        } else {
            holdingResult = false;
            hide();
        }
    }

    /**
     * Whether the content may be pulled down now. Subclasses may accept more kinds of content.
     */
    boolean contentCanPullDown(View content) {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return !content.canScrollVertically(-1);
    }

    boolean contentCanPullUp(View content) {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return !content.canScrollVertically(1);
    }

    /** Whether the view answers the pull questions itself. */
    boolean isPullableContent(View view) {
        return view instanceof Pullable;
    }

    /** The content child, or the first view inside it that answers the pull questions. */
    private View pullTarget() {
        if (pullableView == null) {
            return null;
        }
        View found = findPullable(pullableView);
        return found != null ? found : pullableView;
    }

    private View findPullable(View view) {
        if (isPullableContent(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findPullable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case STATE_INIT:
                // Head back to "pull to refresh"
                setVisible(refreshStateImageView, false);
                setText(refreshStateTextView, R.string.weight_pull_to_refresh);
                if (pullView != null) {
                    pullView.clearAnimation();
                    pullView.setRotation(0);
                }
                setVisible(pullView, true);
                stopRotate(refreshingView);
                setVisible(refreshingView, false);
                // Foot back to "pull up to load"
                setVisible(loadStateImageView, false);
                setText(loadStateTextView, R.string.weight_pull_up_to_load);
                if (pullUpView != null) {
                    pullUpView.clearAnimation();
                    pullUpView.setRotation(0);
                }
                setVisible(pullUpView, true);
                stopRotate(loadingView);
                setVisible(loadingView, false);
                break;
            case STATE_RELEASE_TO_REFRESH:
                setText(refreshStateTextView, R.string.weight_pull_release_to_refresh);
                if (pullView != null) {
                    pullView.setRotation(180);
                }
                break;
            case STATE_REFRESHING:
                if (pullView != null) {
                    pullView.clearAnimation();
                }
                setVisible(pullView, false);
                setVisible(refreshingView, true);
                startRotate(refreshingView);
                setText(refreshStateTextView, R.string.weight_pull_refreshing);
                break;
            case STATE_RELEASE_TO_LOAD:
                setText(loadStateTextView, R.string.weight_pull_release_to_load);
                if (pullUpView != null) {
                    pullUpView.setRotation(180);
                }
                break;
            case STATE_LOADING:
                if (pullUpView != null) {
                    pullUpView.clearAnimation();
                }
                setVisible(pullUpView, false);
                setVisible(loadingView, true);
                startRotate(loadingView);
                setText(loadStateTextView, R.string.weight_pull_loading);
                break;
            case STATE_DONE:
            default:
                break;
        }
    }

    /** Starts the spring-back animation towards where the current state rests. */
    private void hide() {
        handler.removeCallbacks(hideStep);
        handler.post(hideStep);
    }

    /**
     * Moves the head or foot one frame towards its resting place. Returns false once it is there.
     */
    private boolean stepBack() {
        float moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2 / Math.max(getMeasuredHeight(), 1)
                * (pullDownY + Math.abs(pullUpY))));
        boolean moving = false;
        if (!isTouch) {
            boolean holdHead = state == STATE_REFRESHING || (state == STATE_DONE && holdingResult);
            boolean holdFoot = state == STATE_LOADING || (state == STATE_DONE && holdingResult);
            if (pullDownY > 0) {
                float target = holdHead ? Math.min(refreshDist, pullDownY) : 0;
                if (pullDownY > target) {
                    pullDownY = Math.max(target, pullDownY - moveSpeed);
                    moving = pullDownY > target;
                }
            }
            if (pullUpY < 0) {
                float target = holdFoot ? Math.max(-loadmoreDist, pullUpY) : 0;
                if (pullUpY < target) {
                    pullUpY = Math.min(target, pullUpY + moveSpeed);
                    moving = moving || pullUpY < target;
                }
            }
        }
        if (pullDownY == 0 && pullUpY == 0 && state != STATE_REFRESHING && state != STATE_LOADING
                && !holdingResult && state != STATE_INIT) {
            changeState(STATE_INIT);
        }
        requestLayout();
        return moving;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View target = pullTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                handler.removeCallbacks(hideStep);
                events = 0;
                canPullDown = true;
                canPullUp = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                events = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (target != null && events == 0) {
                    float dy = ev.getY() - lastY;
                    if (pullDownY > 0 || (dy > 0 && isPullDown && canPullDown && pullUpY == 0
                            && state != STATE_LOADING && contentCanPullDown(target))) {
                        // Pulling the head down
                        pullDownY = pullDownY + dy / radio;
                        if (pullDownY < 0) {
                            pullDownY = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        if (pullDownY > getMeasuredHeight()) {
                            pullDownY = getMeasuredHeight();
                        }
                        if (state == STATE_REFRESHING) {
                            isTouch = true;
                        }
                    } else if (pullUpY < 0 || (dy < 0 && isPullUp && canPullUp && pullDownY == 0
                            && state != STATE_REFRESHING && contentCanPullUp(target))) {
                        // Pulling the foot up
                        pullUpY = pullUpY + dy / radio;
                        if (pullUpY > 0) {
                            pullUpY = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpY < -getMeasuredHeight()) {
                            pullUpY = -getMeasuredHeight();
                        }
                        if (state == STATE_LOADING) {
                            isTouch = true;
                        }
                    }
                } else {
                    events = 0;
                }
                lastY = ev.getY();
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / Math.max(getMeasuredHeight(), 1)
                        * (pullDownY + Math.abs(pullUpY))));
                if (pullDownY > 0 || pullUpY < 0) {
                    requestLayout();
                }
                if (pullDownY > 0) {
                    if (pullDownY <= refreshDist
                            && (state == STATE_RELEASE_TO_REFRESH || state == STATE_DONE) && !holdingResult) {
                        changeState(STATE_INIT);
                    }
                    if (pullDownY >= refreshDist && state == STATE_INIT) {
                        changeState(STATE_RELEASE_TO_REFRESH);
                    }
                } else if (pullUpY < 0) {
                    if (-pullUpY <= loadmoreDist
                            && (state == STATE_RELEASE_TO_LOAD || state == STATE_DONE) && !holdingResult) {
                        changeState(STATE_INIT);
                    }
                    if (-pullUpY >= loadmoreDist && state == STATE_INIT) {
                        changeState(STATE_RELEASE_TO_LOAD);
                    }
                }
                // Once the content is being pulled, it must not also scroll or click.
                if ((pullDownY + Math.abs(pullUpY)) > 8) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDownY > refreshDist || -pullUpY > loadmoreDist) {
                    isTouch = false;
                }
                int releasedIn = state;
                if (state == STATE_RELEASE_TO_REFRESH) {
                    changeState(STATE_REFRESHING);
                } else if (state == STATE_RELEASE_TO_LOAD) {
                    changeState(STATE_LOADING);
                }
                isTouch = false;
                hide();
                // The listener runs after the spring-back is set up, so a refreshFinish called
                // from inside it finds the head in its refreshing place.
                if (releasedIn == STATE_RELEASE_TO_REFRESH && mListener != null) {
                    mListener.onRefresh(this);
                } else if (releasedIn == STATE_RELEASE_TO_LOAD && mListener != null) {
                    mListener.onLoadMore(this);
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isLayout) {
            refreshView = getChildAt(0);
            pullableView = getChildAt(1);
            loadmoreView = getChildAt(2);
            if (refreshView != null) {
                pullView = refreshView.findViewById(R.id.pull_icon);
                refreshingView = refreshView.findViewById(R.id.refreshing_icon);
                refreshStateTextView = refreshView.findViewById(R.id.state_tv);
                refreshStateImageView = refreshView.findViewById(R.id.state_iv);
            }
            if (loadmoreView != null) {
                pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
                loadingView = loadmoreView.findViewById(R.id.loading_icon);
                loadStateTextView = loadmoreView.findViewById(R.id.loadstate_tv);
                loadStateImageView = loadmoreView.findViewById(R.id.loadstate_iv);
            }
            changeState(state);
            isLayout = true;
        }
        if (refreshView != null && refreshView.getMeasuredHeight() > 0) {
            refreshDist = refreshView.getMeasuredHeight();
        }
        if (loadmoreView != null && loadmoreView.getMeasuredHeight() > 0) {
            loadmoreDist = loadmoreView.getMeasuredHeight();
        }
        int width = r - l;
        int offset = (int) (pullDownY + pullUpY);
        if (refreshView != null) {
            refreshView.layout(0, offset - refreshView.getMeasuredHeight(),
                    refreshView.getMeasuredWidth(), offset);
        }
        if (pullableView != null) {
            pullableView.layout(0, offset, Math.max(pullableView.getMeasuredWidth(), 0),
                    offset + pullableView.getMeasuredHeight());
        }
        if (loadmoreView != null && pullableView != null) {
            int top = offset + pullableView.getMeasuredHeight();
            loadmoreView.layout(0, top, loadmoreView.getMeasuredWidth(),
                    top + loadmoreView.getMeasuredHeight());
        }
        // Any further children (overlays such as an empty view) sit over the content, unmoved.
        for (int i = 3; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, Math.min(child.getMeasuredWidth(), width), child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(hideStep);
        handler.removeCallbacks(endResult);
    }

    private static void startRotate(View view) {
        if (view != null) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotate);
        }
    }

    private static void stopRotate(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** The state line may be a TextView or, in some heads, an image; only text is changed. */
    private static void setText(View view, int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setText(resId);
        }
    }
}
