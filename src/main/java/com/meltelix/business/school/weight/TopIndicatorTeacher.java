/*
 * Lays out a tab strip of label items with a sliding underline beneath them, stacked in a vertical
 * LinearLayout. init inflates one item per default label, records its CheckedTextView and index,
 * and sets the underline width to the screen width divided by the label count. A tap only forwards
 * the item's index to the registered OnTopIndicatorListener. Highlight and underline change only
 * when setTabsDisplay is called, and the underline's last end position is carried in
 * mUnderLineFromX.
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
public class TopIndicatorTeacher extends LinearLayout {
	private static final String TAG = "TopIndicator";
	/**
	 * Underline width in pixels and the step per tab index; a 720-pixel screen with two labels
	 * gives 360.
	 */
	private int mUnderLineWidth;
	private int mUnderLineSpace;
	private int mScreenWidth;

	private View mUnderLine;
	/**
	 * CheckedTextViews in tab order, the only handle later methods have on the labels.
	 */
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();
	private CharSequence[] mLabels = { "自由课程", "相关课程" };

	/**
	 * Start x for the next underline animation, set to the previous end offset.
	 */
	private int mUnderLineFromX = 0;
	private OnTopIndicatorListener mTabListener;

	public TopIndicatorTeacher(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopIndicatorTeacher(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public TopIndicatorTeacher(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(250, 250, 250));
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Integer division over the default label count at construction.
		mUnderLineWidth = mScreenWidth / mLabels.length ;

		// underLine
		mUnderLine = new View(context);
		mUnderLine.setBackgroundColor(Color.rgb(0xd4, 0x25, 0x2f));

		// Six raw pixels tall, laid out at x 0 under the first tab.
		LayoutParams underLP = new LinearLayout.LayoutParams(mUnderLineWidth, 6);
		underLP.setMargins(0, 0, 0, 0);
		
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
		// Every item gets weight 1, so the row's spare width is shared among the tabs, and each
		// item is centered.
		itemLP.weight = 1;
		itemLP.gravity = Gravity.CENTER;
		
		// 添加标签
		for (int i = 0, length = mLabels.length; i < length; i++) {
			// The null parent means the itemLP given to addView decides the item's size.
			View itemView = inflater.inflate(R.layout.top_indicator_item, null);
			// set item item_name
			CheckedTextView item_name = (CheckedTextView) itemView
					.findViewById(R.id.item_name);
			item_name.setCompoundDrawablePadding(10);
			item_name.setText(mLabels[i]);
			
			itemsLayout.addView(itemView, itemLP);
			// Index stored as an Integer tag, matched against the argument in setTabsDisplay.
			item_name.setTag(i);
			mCheckedList.add(item_name);
			mViewList.add(itemView);
			
			// A final copy of i, so each click reports its own tab index.
			final int index = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTabListener != null) {
						mTabListener.onIndicatorSelected(index);
					}
				}
			});

			// Tab 0 starts checked to match the underline at x 0.
			if (i == 0) {
				item_name.setChecked(true);
				item_name.setTextColor(Color.rgb(0xd4, 0x25, 0x2f));
			} else {
				item_name.setChecked(false);
				item_name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			}
			
		}
		
		// Row first, underline second, so the line is drawn beneath the labels.
		addView(itemsLayout, itemsLP);
		addView(mUnderLine, underLP);
	}

	/**
	 * Checks only the label tagged with index and colors it, resets the rest, then animates the
	 * underline. An index outside the tabs checks nothing but still moves the line.
	 */
	public void setTabsDisplay(Context context, int index) {
		for (int i = 0, size = mCheckedList.size(); i < size; i++) {
			CheckedTextView item_name = mCheckedList.get(i);
			if ((Integer) item_name.getTag() == index) {
				item_name.setChecked(true);
				item_name.setTextColor(Color.rgb(0xd4, 0x25, 0x2f));
			} else {
				item_name.setChecked(false);
				item_name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			}
		}
		doUnderLineAnimation(index);
	}

	/**
	 * Example with width 360: moving from tab 0 to 1 animates from 0 to 360 over 150 ms and stores
	 * 360. Fill-after holds the line there, since the animation does not move its layout.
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

	/**
	 * Sets text on the existing items by position and stops at the shorter of the array and the
	 * item list; a null array skips the loop. No items are added or removed, and the underline
	 * width stays as computed in init.
	 */
	public void setLabels(CharSequence[] mLabels) {
		this.mLabels = mLabels;
		for (int i = 0; mLabels != null && i < mLabels.length && i < mCheckedList.size(); i++) {
			mCheckedList.get(i).setText(mLabels[i]);
		}
	}

}
