/*
 * Builds a two-tab strip of label items with a sliding underline, stacked vertically in this
 * LinearLayout. init inflates one item per entry of the fixed mLabels array and records each
 * CheckedTextView with its index tag. The underline width is a quarter of the screen width
 * whatever the label count. A click only forwards the tab index to OnTopIndicatorListener, and
 * setTabsDisplay applies the highlight and slides the line, continuing from mUnderLineFromX.
 */
package com.meltelix.business.school.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.meltelix.business.school.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TopIndicators extends LinearLayout {
	private static final String TAG = "TopIndicator";
	/**
	 * Underline width and step per tab index, set to a quarter of the screen width.
	 */
	private int mUnderLineWidth;
	private int mScreenWidth;

	private View mUnderLine;
	/**
	 * Label views in tab order, used by setTabsDisplay to check one and uncheck the rest.
	 */
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();
	private CharSequence[] mLabels = { "话题", "活动" };

	/**
	 * End offset of the previous underline move, the start of the next.
	 */
	private int mUnderLineFromX = 0;
	private OnTopIndicatorListener mTabListener;

	public TopIndicators(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopIndicators(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public TopIndicators(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		setOrientation(LinearLayout.VERTICAL);
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		mUnderLineWidth = mScreenWidth / 4;

		// underLine
		mUnderLine = new View(context);
		mUnderLine.setBackgroundColor(0xffff0000);

		// Four raw pixels tall, laid out at x 0 under the start of the row.
		LayoutParams underLP = new LinearLayout.LayoutParams(mUnderLineWidth, 4);

		// items
		LinearLayout itemsLayout = new LinearLayout(context);
		LayoutParams itemsLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		itemsLayout.setOrientation(LinearLayout.HORIZONTAL);

		// layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);
		
		// item
		LayoutParams itemLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Every item gets weight 1, so spare row width is split among the tabs, each centered.
		itemLP.weight = 1;
		itemLP.gravity = Gravity.CENTER;
		
		// 添加标签
		for (int i = 0, length = mLabels.length; i < length; i++) {
			// No parent on inflation, so itemLP in addView sets the size.
			View itemView = inflater.inflate(R.layout.top_indicator_item, null);
			// set item item_name
			CheckedTextView item_name = (CheckedTextView) itemView
					.findViewById(R.id.item_name);
			item_name.setCompoundDrawablePadding(10);
			item_name.setText(mLabels[i]);
			
			itemsLayout.addView(itemView, itemLP);
			// Index stored as an Integer tag and compared in setTabsDisplay.
			item_name.setTag(i);
			mCheckedList.add(item_name);
			mViewList.add(itemView);
			
			// A final copy of i, so each listener reports its own tab.
			final int index = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTabListener != null) {
						mTabListener.onIndicatorSelected(index);
					}
				}
			});

			// Tab 0 starts checked, with the same white text that setTabsDisplay gives a selected
			// tab.
			if (i == 0) {
				item_name.setChecked(true);
				item_name.setTextColor(Color.WHITE);
			} else {
				item_name.setChecked(false);
				item_name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			}
			
		}
		
		// Row first, underline second, so the line is drawn below the labels.
		addView(itemsLayout, itemsLP);
		addView(mUnderLine, underLP);
	}

	/**
	 * Checks the label tagged with index and turns it white, gives the others the dark gray, then
	 * animates the underline. An index with no tab unchecks all labels but still moves the line.
	 */
	public void setTabsDisplay(Context context, int index) {
		for (int i = 0, size = mCheckedList.size(); i < size; i++) {
			CheckedTextView item_name = mCheckedList.get(i);
			if ((Integer) item_name.getTag() == index) {
				item_name.setChecked(true);
				item_name.setTextColor(Color.WHITE);
			} else {
				item_name.setChecked(false);
				item_name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			}
		}
		doUnderLineAnimation(index);
	}

	/**
	 * With step 270, moving from tab 1 to 0 animates from 270 to 0 over 150 ms and stores 0.
	 * Fill-after keeps the line at its end offset, since the animation does not move its layout.
	 */
	private void doUnderLineAnimation(int index) {
		TranslateAnimation a = new TranslateAnimation(mUnderLineFromX,
				mUnderLineWidth * index, 0, 0);
		a.setInterpolator(new AccelerateDecelerateInterpolator());
		a.setFillAfter(true);
		a.setDuration(150);
		mUnderLine.startAnimation(a);
		mUnderLineFromX = mUnderLineWidth * index;
	}

	public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
		this.mTabListener = listener;
	}

	public interface OnTopIndicatorListener {
		void onIndicatorSelected(int position);
	}
}
