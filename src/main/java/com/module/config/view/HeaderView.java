/*
 * Reusable title bar: a RelativeLayout that inflates the shared header layout into itself and
 * exposes two image slots, three text slots and the background group. Callers chain the init and
 * click methods; each makes its target child visible and returns this, so a header can be set up
 * in one expression. onClickFinish turns the left icon into a back button that finishes the
 * hosting Activity. Every constructor runs initView first, so the child fields are set before any
 * chained call.
 */
package com.module.config.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.base.utils.AppUtil;
import com.module.config.R;

/**
 * 顶部view控件
 */
public class HeaderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set once in initView; a field stays null if the layout has no view with the matching id.
     */
    ImageView iv_left, iv_right;
    TextView tv_left, tv_center, tv_right;
    RelativeLayout rl_group;

    /**
     * The getters return the child views themselves, so callers can change anything the init
     * methods do not cover.
     */
    public ImageView getIv_left() {
        return iv_left;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public TextView getTv_center() {
        return tv_center;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public RelativeLayout getRl_group() {
        return rl_group;
    }

    public HeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Because this view is passed as the root, the layout is attached to it and the returned
     * header is this view itself, so each lookup searches its new children.
     */
    private void initView(Context context) {
        View header = LayoutInflater.from(context).inflate(R.layout.common_header_layout, this);
        iv_left = (ImageView) header.findViewById(R.id.iv_left);
        iv_right = (ImageView) header.findViewById(R.id.iv_right);
        tv_left = (TextView) header.findViewById(R.id.tv_left);
        tv_right = (TextView) header.findViewById(R.id.tv_right);
        tv_center = (TextView) header.findViewById(R.id.tv_center);
        rl_group = (RelativeLayout) header.findViewById(R.id.rl_group);
    }

    //初始化背景色
    public HeaderView initBackground(String color) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color and throws
        // IllegalArgumentException on anything else; for example, "#fff" throws.
        rl_group.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    //初始化并显示iv_left
    public HeaderView initLeftImage(int id) {
        // An unknown drawable id throws Resources.NotFoundException here, before the icon is made
        // visible.
        iv_left.setImageDrawable(getResources().getDrawable(id));
        iv_left.setVisibility(View.VISIBLE);
        return this;
    }

    //初始化并显示tv_left
    public HeaderView initLeftText(String value) {
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(value);
        return this;
    }

    //初始化并显示tv_center
    public HeaderView initCenterText(String value) {
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText(value);
        return this;
    }

    //初始化并显示iv_right
    public HeaderView initRightImage(int id) {
        iv_right.setImageDrawable(getResources().getDrawable(id));
        iv_right.setVisibility(View.VISIBLE);
        return this;
    }

    //初始化并显示tv_right
    public HeaderView initRightText(String value) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(value);
        return this;
    }

    @Override
    public void onClick(View v) { //点击返回页面
        ((Activity) getContext()).finish();
    }

    /**
     * Points the left icon at onClick above. The soft keyboard is closed when this method runs,
     * not when the icon is tapped.
     */
    public void onClickFinish() {
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        AppUtil.closeSoftInput(getContext());//关闭软键盘
    }

    /**
     * A view holds only one click listener, so this replaces the back action set by onClickFinish,
     * and the reverse is also true.
     */
    public HeaderView onLeftClick(OnClickListener onClickListener) {
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(onClickListener);
        return this;
    }

    public HeaderView onRightClick(OnClickListener onClickListener) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(onClickListener);
        return this;
    }

}
