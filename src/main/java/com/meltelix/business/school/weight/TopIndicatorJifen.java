/*
 * Lays out a fixed-label tab strip: a horizontal row of equally weighted tabs stacked above a 6 px
 * red underline exactly one tab wide. Taps only report the tab's index to the listener, so a
 * caller that wants the strip to follow must pass that index to setTabsDisplay, which recolors the
 * tabs and slides the underline. setLabels swaps the labels and runs init again on an emptied
 * view, so the tabs, lists and underline offset all start fresh.
 */
package com.meltelix.business.school.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
 * 顶部标签栏，选中项下方带下划线指示--积分专用
 */
@SuppressLint("NewApi")
public class TopIndicatorJifen extends LinearLayout {
    private static final String TAG = "TopIndicator";
    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
    private List<View> mViewList = new ArrayList<View>();
    private CharSequence[] mLabels = {"VIP课程积分", "类理财积分"};
    private int mUnderLineFromX = 0;
    private int mUnderLineWidth;
    private View mUnderLine;
    private int mScreenWidth;
    private int mUnderLineSpace;
    private OnTopIndicatorListener mTabListener;

    public TopIndicatorJifen(Context context, AttributeSet attrs) {
        // Delegates with default style 0, so both XML constructors share one init.
        this(context, attrs, 0);
    }

    public TopIndicatorJifen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TopIndicatorJifen(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(250, 250, 250));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // Example: a 720 px screen with two labels makes each tab and the underline 360 px wide. A
        // null label array fails here when its length is read, and an empty one divides by zero.
        mUnderLineWidth = mScreenWidth / mLabels.length;
        mUnderLine = new View(context);
        mUnderLine.setBackgroundColor(Color.rgb(212, 37, 47));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mUnderLineWidth, 6);
        layoutParams.setMargins(0, 0, 0, 0);
        LinearLayout tabs = new LinearLayout(context);
        LinearLayout.LayoutParams wl3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.weight = 1;
        layoutParams2.gravity = Gravity.CENTER;
        int size = mLabels.length;
        for (int i = 0; i < size; i++) {
            // The final copy fixes the index that this tab's click listener reports.
            final int j = i;
            View view = mInflater.inflate(R.layout.top_indicator_item, null);
            final CheckedTextView mTabText = (CheckedTextView) view
                    .findViewById(R.id.item_name);
            mTabText.setCompoundDrawablePadding(10);
            mTabText.setText(mLabels[i]);
            tabs.addView(view, layoutParams2);
            // Stores the position that setTabsDisplay checks against the requested index.
            mTabText.setTag(i);
            mCheckedList.add(mTabText);
            mViewList.add(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTabListener != null) {
                        mTabListener.onIndicatorSelected(j);
                    }
                }
            });
            // Only the first tab starts checked and red, in line with the underline starting at
            // offset 0.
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
            // When no tag equals the index, every tab ends unchecked and gray, while the underline
            // still moves to index times 360 on the example screen.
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
        // A horizontal move from the last resting offset to the target tab, lasting 150 ms with
        // easing at both ends.
        TranslateAnimation animation = new TranslateAnimation(mUnderLineFromX,
                index * mUnderLineWidth, 0, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Needed because the underline's layout margin stays 0; without it, the bar would snap
        // back under the first tab.
        animation.setFillAfter(true);
        animation.setDuration(150);
        mUnderLine.startAnimation(animation);
        // Saved so that the next move begins where this one stopped.
        mUnderLineFromX = index * mUnderLineWidth;
    }

    public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
        this.mTabListener = listener;
    }

    /**
     * 设置导航条标题
     */
    public void setLabels(CharSequence[] labels) {
        // The listener is kept across the rebuild, while the selection goes back to the first tab.
        this.mLabels = labels;
        // The tabs were built in init from the old labels, so they are built again from these.
        removeAllViews();
        // Emptied so that the lists hold only the tabs that init is about to create.
        mCheckedList.clear();
        mViewList.clear();
        // Matches the new underline, which starts under the first tab.
        mUnderLineFromX = 0;
        init(getContext());
    }

    public interface OnTopIndicatorListener {

        void onIndicatorSelected(int index);
    }

}
