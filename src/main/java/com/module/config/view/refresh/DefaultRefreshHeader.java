/*
 * A bare refresh header for SmoothRefreshLayout: an empty FrameLayout that reports a fixed style,
 * type and custom height to the layout, and logs each lifecycle callback at error level through
 * KLog. The layout calls the prepare, begin, complete and reset callbacks as a pull-to-refresh
 * runs, and the position callback as the header moves. Nothing here draws or animates, so the
 * header shows only what is added to it as children.
 */
package com.module.config.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.socks.library.KLog;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class DefaultRefreshHeader extends FrameLayout implements IRefreshView {

    public DefaultRefreshHeader(@NonNull Context context) {
        super(context);
    }

    public DefaultRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        // The view handed to the layout is this FrameLayout, so any children added to it become
        // the visible header.
        return this;
    }

    @Override
    public int getStyle() {
        return 2;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout parent, IIndicator indicator) {
        KLog.e("手指离开屏幕;");
    }

    @Override
    public void onReset(SmoothRefreshLayout parent) {
        KLog.e("重置视图;");
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout parent) {
        KLog.e("重新配置视图，准备刷新;");
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout parent, IIndicator indicator) {
        KLog.e("开始刷新;");
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout parent, boolean isSuccessful) {
        KLog.e("刷新完成;");
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout parent, byte status, IIndicator indicator) {
        // Position changes come in for each movement during a drag, so this line can log many
        // times in a single gesture.
        KLog.e("当头部或者尾部视图发生位置变化;");
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout parent, byte status, IIndicator indicator) {
        KLog.e("当头部或者尾部视图仍然处于处理事务中，这时候移动其他刷新视图则会调用该方法;");
    }

    @Override
    public int getCustomHeight() {
        return 0;
    }
}
