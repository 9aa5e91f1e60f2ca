/*
 * Builds a tab bar with two rows: a horizontal row of equally weighted tabs inflated from
 * top_indicator_item, and below it a thin red bar that slides under the selected tab. Labels come
 * from the first entry of the TopIndicator styleable when the layout supplies one; otherwise the
 * two built-in labels are used. A tap on a tab only reports its index to the registered listener.
 * The highlight and the underline change when the caller then passes that index to setTabsDisplay,
 * and mUnderLineFromX carries the underline's resting offset from one animation to the next.
 */
package com.meltelix.business.school.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.meltelix.business.school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标签栏，选中项下方带下划线指示
 */
@SuppressLint("NewApi")
public class TopIndicator extends LinearLayout {
    private static final String TAG = "TopIndicator";
    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
    private List<View> mViewList = new ArrayList<View>();
    private CharSequence[] mLabels = {"章节", "详情"};
    /**
     * Horizontal offset in pixels where the last animation left the underline; 0 means it is under
     * the first tab.
     */
    private int mUnderLineFromX = 0;
    /**
     * Width of one tab slot: the screen width divided by the label count. It is also the distance
     * the underline moves per index.
     */
    private int mUnderLineWidth;
    private View mUnderLine;
    private int mScreenWidth;
    private int mUnderLineSpace;
    private OnTopIndicatorListener mTabListener;
    /**
     * Kept from the constructor because init reads the labels from it; it stays null when the
     * one-argument constructor is used.
     */
    private AttributeSet attrs;

    public TopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init(context);
    }

    public TopIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        init(context);
    }

    public TopIndicator(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(250, 250, 250));
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TopIndicator, 0, 0);
        int index = 0;
        // Index 0 of the styleable holds the label array; when the layout sets none, the default
        // labels stay.
        final CharSequence[] entries = array.getTextArray(index);
        if (entries != null) {
            mLabels = entries;
        }
        array.recycle();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // Example: a 1080 px wide screen with two labels gives 540 px per slot. An empty label
        // array from the layout would divide by zero here.
        mUnderLineWidth = mScreenWidth / mLabels.length;
        mUnderLineSpace = mUnderLineWidth / 2 / 3;
        mUnderLine = new View(context);
        mUnderLine.setBackgroundColor(Color.rgb(212, 37, 47));
        // The bar is a third of a slot plus 10 px wide and 6 px tall, and its left margin of a
        // third of a slot places it near the middle of the first tab: with 540 px slots it spans
        // 180 to 370.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mUnderLineWidth / 3 + 10, 6);
        layoutParams.setMargins(mUnderLineWidth / 3, 0, 0, 0);
        LinearLayout tabs = new LinearLayout(context);
        LinearLayout.LayoutParams wl3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 on every tab splits the row equally, which matches the underline's screen-based
        // step only while the bar is as wide as the screen.
        layoutParams2.weight = 1;
        layoutParams2.gravity = Gravity.CENTER;
        int size = mLabels.length;
        for (int i = 0; i < size; i++) {
            final int j = i;
            View view = mInflater.inflate(R.layout.top_indicator_item, null);
            final CheckedTextView mTabText = (CheckedTextView) view
                    .findViewById(R.id.item_name);
            mTabText.setCompoundDrawablePadding(10);
            mTabText.setText(mLabels[i]);
            tabs.addView(view, layoutParams2);
            mTabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // The tag stores the tab's position so that setTabsDisplay can compare it with the
            // requested index.
            mTabText.setTag(i);
            mCheckedList.add(mTabText);
            mViewList.add(view);
            // The click only reports the index; the caller must call setTabsDisplay to move the
            // highlight and the underline.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTabListener != null) {
                        mTabListener.onIndicatorSelected(j);
                    }
                }
            });
            // The first tab starts selected, which agrees with the underline's starting offset of
            // 0.
            if (i == 0) {
                mTabText.setChecked(true);
                mTabText.setTextColor(Color.rgb(212, 37, 47));
            } else {
                mTabText.setChecked(false);
                mTabText.setTextColor(Color.rgb(51, 51, 51));
            }
        }
        addView(tabs, wl3);
        addView(mUnderLine, layoutParams);

    }

    public void setTabsDisplay(Context context, int index) {
        int size = mCheckedList.size();
        for (int i = 0; i < size; i++) {
            CheckedTextView view = mCheckedList.get(i);
            // An index with no matching tag leaves every tab unchecked, but the underline still
            // moves to index times the slot width.
            if ((Integer) view.getTag() == index) {
                view.setChecked(true);
                view.setTextColor(Color.rgb(212, 37, 47));
            } else {
                view.setChecked(false);
                view.setTextColor(Color.rgb(51, 51, 51));
            }

        }
        doUnderLineAnimation(index);
    }

    private void doUnderLineAnimation(int index) {
        // Moves only along X, from the last resting offset to the target slot; with 540 px slots,
        // going back from tab 1 to tab 0 runs from 540 to 0.
        TranslateAnimation animation = new TranslateAnimation(mUnderLineFromX,
                index * mUnderLineWidth, 0, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The layout margin never changes, so without fill-after the bar would jump back under the
        // first tab when the 150 ms animation ends.
        animation.setFillAfter(true);
        animation.setDuration(150);
        mUnderLine.startAnimation(animation);
        // Stored so that the next animation starts from where this one ends.
        mUnderLineFromX = index * mUnderLineWidth;
    }

    public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
        this.mTabListener = listener;
    }

    public interface OnTopIndicatorListener {

        void onIndicatorSelected(int index);
    }

}
