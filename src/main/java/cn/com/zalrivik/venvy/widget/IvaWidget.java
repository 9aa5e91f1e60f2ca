/*
 * Builds a floating widget from a 40 dp round icon and a 26 dp high title bubble that sits partly
 * under one side of it. initView creates both views. setIconUrl loads either a remote icon or a
 * built-in one chosen by type, then restarts a daemon timer that runs IconSwingTask with this
 * widget every 1500 ms. AnimationHandler applies the two swing animations defined here to the
 * icon. setTitle fills in the text and records the total width, and setColor stores an optional
 * bubble colour. showLeftBubble or showRightBubble then lay out the pair and paint the bubble, so
 * a colour only takes effect if it is set before a bubble is shown.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.AnimationUtil;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.Timer;
import java.util.TimerTask;

public final class IvaWidget extends BaseWidget {

    private FrameLayout titleContainer;
    private TextView titleView;
    GifImageView iconView;

    /**
     * Widget type given to the constructor; setIconUrl uses it to pick the fallback icon when no
     * URL is usable.
     */
    private int mIvaType = 1;
    private Context mContext;
    /**
     * Bubble colour after DateUtil.formatColor; while it is null or empty the bubbles use
     * defaultColor instead.
     */
    private String customColor =null;
    public IvaWidget(Context context, int type) {
        super(context);
        mIvaType = type;
    }

    // Swings the icon around its centre from -45 to 45 degrees.
    static Animation createSwingRightAnimation() {
        RotateAnimation animation = new RotateAnimation(-45f, 45f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        // Keeping the end angle lets the opposite swing start where this one stopped, so the icon
        // rocks between -45 and 45 degrees without jumping back to upright.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

    // Swings the icon around its centre from 45 back to -45 degrees.
    static Animation createSwingLeftAnimation() {
        RotateAnimation animation = new RotateAnimation(45f, -45f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        mContext = context;
        titleContainer = new FrameLayout(mContext);
        // The 26 dp bubble is pushed 7 dp down and 20 dp right, so its middle lines up with the 40
        // dp icon's middle (7 + 13 = 20) and it starts under the icon's right half.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        params.topMargin = DensityUtil.dip2px(mContext, 7);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = DensityUtil.dip2px(mContext, 20);
        titleContainer.setLayoutParams(params);
        
        titleView = new TextView(mContext);
        titleView.setMaxEms(15);
        titleView.setSingleLine();
		titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        // The 25 dp left padding keeps the text clear of the 20 dp of icon that overlaps the
        // bubble, leaving a 5 dp gap; showRightBubble mirrors this.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(titleLp);
        titleContainer.addView(titleView);
        
        iconView = new GifImageView(mContext);
        iconView.setOval(true);
        // Placeholder image shown until setIconUrl supplies a URL or a type icon.
        iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_loading"));
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(mContext, 40));
        iconView.setLayoutParams(iconParams);
        // The icon is added after the title container, so it is drawn over the end of the bubble.
        addView(titleContainer);
        addView(iconView);
    }


    @Override
    public void setIconUrl(String iconUrl) {
        super.setIconUrl(iconUrl);
        // The literal text "null" counts as no URL, so the type fallback is used instead.
        if ((!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null") && iconView != null)) {
            iconView.setImageUrl(iconUrl);
        } else if (mIvaType == 1 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 8 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
        } else if (mIvaType == 2 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 101 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_figure"));
        } else if (mIvaType == 102 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_site"));
        }else if(mIvaType == 103 && iconView != null){
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_googs"));
        }
        // Cancelling the previous timer stops repeated calls from stacking several swing tasks.
        if (timer != null) {
            timer.cancel();
        }
        // A daemon timer, so its thread does not keep the process alive. The task runs at once and
        // then every 1500 ms, which is 500 ms longer than one swing.
        timer = new Timer(true);
        TimerTask task = new IconSwingTask(this);
        timer.schedule(task, 0, 1500);
    }
    
    @Override
    public void refreshLayout() {
        super.refreshLayout();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && titleView != null) {
            // Only titles longer than 15 characters get an ellipsis at the end; shorter ones are
            // shown whole.
            if (title.length() > 15) {
            	titleView.setMaxEms(15);
            	titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            titleView.setText(title);
        }
        // Runs even when the title is empty. The result is 20 dp for the icon overlap plus the
        // title view's width as DensityUtil.getViewWidth reports it.
        totalWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.getViewWidth(titleView);
    }
    
    @Override
    public void setColor( String color) {

    	super.setColor(color);
        // An empty colour leaves any earlier custom colour in place.
        if(!TextUtils.isEmpty(color)){
        	customColor = DateUtil.formatColor(color);
        }
    }
    
    @Override
    public void showLeftBubble() {
        super.showLeftBubble();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        params.topMargin = DensityUtil.dip2px(mContext, 7);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = DensityUtil.dip2px(mContext, 20);
        titleContainer.setLayoutParams(params);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 40));
        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
        iconView.setLayoutParams(iconParams);
        // Color.parseColor throws IllegalArgumentException if the chosen string is not a colour it
        // can parse.
        int bubbleColor =  Color.parseColor(TextUtils.isEmpty(customColor)?defaultColor:customColor);
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(bubbleColor);
        float round = DensityUtil.dip2px(mContext,13);
        // Radii come as x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. 13 dp is half the 26 dp height, so the far end is rounded while the top-left
        // corner next to the icon stays square.
        gd.setCornerRadii(new float[]{0, 0, round, round, round, round, round, 0});
        gd.setStroke(1, bubbleColor);
        titleView.setBackgroundDrawable(gd);
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationUtil.getLeftBubbleAnimation());
    }

    @Override
    public void showRightBubble() {
        super.showRightBubble();
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 40));
        iconParams.gravity = Gravity.RIGHT | Gravity.TOP;
        iconView.setLayoutParams(iconParams);

        // Unlike the left layout, the container gets the title's width explicitly, and a 20 dp
        // right margin mirrors the left case.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.getViewWidth(titleView), DensityUtil.dip2px(mContext, 26));
        params.topMargin = DensityUtil.dip2px(mContext, 7);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.rightMargin = DensityUtil.dip2px(mContext, 20);
        
        titleContainer.setLayoutParams(params);
        
        int bubbleColor =  Color.parseColor(TextUtils.isEmpty(customColor)?defaultColor:customColor);
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(bubbleColor);
        float round = DensityUtil.dip2px(mContext,13);
        // The top-right and bottom-right pairs have a zero x radius, so the side next to the icon
        // stays square and the left end is rounded.
        gd.setCornerRadii(new float[]{round, round, 0, round, 0, round, round, round});
        gd.setStroke(1, bubbleColor );
        titleView.setBackgroundDrawable(gd);
        // The padding is swapped so that the wider 25 dp side faces the icon on the right.
        titleView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationUtil.getRightBubbleAnimation());
    }

    @Override
    public int getTextWidth() {
        // The result of super is discarded; the width comes from the title view.
        super.getTextWidth();
        return DensityUtil.getViewWidth(titleView);
    }

    @Override
    public int getTotalWidth() {
        super.getTotalWidth();
        // Returns the value last computed by setTitle; before setTitle runs, it is whatever the
        // base class holds.
        return totalWidth;
    }

    /**
     * Created while the widget is constructed, so it is bound to that thread's Looper; messages 1
     * and 2 swing the icon.
     */
    public Handler handler = new AnimationHandler(this);

    int index = 0;

    boolean visible = true;

    /**
     * Replaced on each setIconUrl call after the old timer is cancelled.
     */
    private Timer timer;
}
