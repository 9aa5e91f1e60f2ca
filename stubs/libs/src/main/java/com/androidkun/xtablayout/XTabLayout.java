// Stand-in written for this project: a small replacement for the XTabLayout library, covering only what the app calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of text tabs bound to a ViewPager. One tab per page, titled by the adapter's page title; the
 * selected tab and the line under it follow the pager while it scrolls, and tapping a tab moves the
 * pager to that page. Tabs share the width equally when they fit and scroll horizontally otherwise.
 */
public class XTabLayout extends HorizontalScrollView {

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#D70707");
    private static final float TEXT_SIZE_SP = 15;
    private static final int TAB_PADDING_DP = 12;
    private static final int INDICATOR_HEIGHT_DP = 2;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final PageListener pageListener = new PageListener();
    private final AdapterListener adapterListener = new AdapterListener();
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };
    private int selectedPosition = -1;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the tabs to this pager, replacing any earlier binding. A null pager clears the tabs.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
            this.viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        setPagerAdapter(null);
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            viewPager.addOnAdapterChangeListener(adapterListener);
            setPagerAdapter(viewPager.getAdapter());
        } else {
            populateFromPagerAdapter();
        }
    }

    private void setPagerAdapter(@Nullable PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        pagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        tabStrip.removeAllViews();
        selectedPosition = -1;
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            tabStrip.addView(createTabView(pagerAdapter.getPageTitle(i), i),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (count > 0 && viewPager != null) {
            selectTab(Math.min(viewPager.getCurrentItem(), count - 1));
            tabStrip.setIndicator(selectedPosition, 0f);
        }
    }

    private TextView createTabView(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        tab.setTextColor(TEXT_COLOR);
        int padding = dp(TAB_PADDING_DP);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private void selectTab(int position) {
        if (position == selectedPosition || position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setSelected(i == position);
            ((TextView) child).setTextColor(i == position ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
        selectedPosition = position;
    }

    /**
     * Keeps the tab at the scroll position (plus the offset towards the next one) in view.
     */
    private void scrollToTab(int position, float positionOffset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        View next = tabStrip.getChildAt(position + 1);
        int tabCenter = tab.getLeft() + tab.getWidth() / 2;
        if (next != null) {
            int nextCenter = next.getLeft() + next.getWidth() / 2;
            tabCenter += (int) ((nextCenter - tabCenter) * positionOffset);
        }
        smoothScrollTo(tabCenter - getWidth() / 2, 0);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.setIndicator(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            // A jump without dragging (a tab tap, setCurrentItem) may report no scrolling first.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setIndicator(position, 0f);
                scrollToTab(position, 0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }

    private class AdapterListener implements ViewPager.OnAdapterChangeListener {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            if (pager == viewPager) {
                setPagerAdapter(newAdapter);
            }
        }
    }

    /**
     * The tabs' row; draws the selection line under the tab at the indicator position.
     */
    private class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int indicatorPosition = -1;
        private float indicatorOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorPaint.setColor(SELECTED_TEXT_COLOR);
        }

        void setIndicator(int position, float offset) {
            indicatorPosition = position;
            indicatorOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(indicatorPosition);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(indicatorPosition + 1);
            if (next != null && indicatorOffset > 0f) {
                left += (next.getLeft() - left) * indicatorOffset;
                right += (next.getRight() - right) * indicatorOffset;
            }
            int height = getHeight();
            canvas.drawRect(left, height - dp(INDICATOR_HEIGHT_DP), right, height, indicatorPaint);
        }
    }
}
