package cn.com.zalrivik.venvy.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.data.event.VoteEvent;
import cn.com.zalrivik.venvy.model.card.CardItem;

/**
 * An ad card shown at the side of the video. Each kind builds its views in code, adds them with one
 * of the add methods, sizes them for the video height and binds a CardItem; the hooks here are the
 * steps each kind fills in. Showing slides the card in from the right, closing slides it out (the
 * card hides itself when that is done).
 */
public abstract class BaseCardView extends RelativeLayout {
    /**
     * How long the card takes to slide in or out.
     */
    static final long SLIDE_MS = 500L;

    protected Context mContext;

    public BaseCardView(Context context) {
        super(context);
        mContext = context;
    }

    protected void addContentView(View view, ViewGroup.LayoutParams params) {
        addView(view, params);
    }

    protected void addContent(View view, ViewGroup.LayoutParams params) {
        addView(view, params);
    }

    protected void addCardContent(View view, ViewGroup.LayoutParams params) {
        addView(view, params);
    }

    protected void setUserIdLayout(View view, ViewGroup.LayoutParams params) {
        addView(view, params);
    }

    protected void attachContent(View view, ViewGroup.LayoutParams params) {
        addView(view, params);
    }

    /**
     * Opens an ad's link in the app that views it (a browser); an empty link does nothing.
     */
    final void openLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing on the device opens this link
        }
    }

    private void slide(float fromX, float toX) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(SLIDE_MS);
        slide.setFillAfter(true);
        startAnimation(slide);
    }

    private void appear() {
        setVisibility(View.VISIBLE);
        slide(1f, 0f);
    }

    private void close() {
        slide(0f, 1f);
        getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void show() {
        appear();
    }

    public void showCard() {
        appear();
    }

    public void onShow() {
        appear();
    }

    public void onShown() {
        appear();
    }

    public void onLayoutReady() {
        appear();
    }

    public void onLayoutRefresh() {
        appear();
    }

    public void refreshView() {
        appear();
    }

    public void dismiss() {
        close();
    }

    public void reset() {
        close();
    }

    public void hideCard() {
        close();
    }

    public void hideLikeCount() {
        close();
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void setUserId(String userId) {
    }

    public void setVideoId(String videoId) {
    }

    public void setTagId(String tagId) {
    }

    public void setLabel(String label) {
    }

    public void setIconUrl(String url) {
    }

    public void setCoverUrl(String url) {
    }

    /**
     * Sizing for the video height; each kind lays its views out against a 375-unit-tall design.
     */
    public void applyScale(float height) {
    }

    public void updateLayout(float height) {
    }

    public void setBaseHeight(float height) {
    }

    public void layoutForHeight(float height) {
    }

    public void onSizeChanged(float height) {
    }

    public void bindAdData(CardItem item) {
    }

    public void bindData(CardItem item) {
    }

    public void bindData(CardItem item, int position) {
    }

    public void bindItem(CardItem item) {
    }

    public void bindAdInfo(CardItem item) {
    }

    public void bindAdItem(CardItem item) {
    }

    public void bindCard(CardItem item, int type) {
    }

    public void updateCoupon(String name, String code) {
    }

    public void onVoteEvent(VoteEvent event) {
    }

    public void reportStats() {
    }
}
