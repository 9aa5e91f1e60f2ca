/*
 * Builds a tab strip: a vertical LinearLayout holding a horizontal row of label items and, under
 * it, a sliding underline. init inflates one item for each entry of mLabels, keeps each
 * CheckedTextView in mCheckedList with its index as tag, and sizes the underline to the screen
 * width divided by the label count. A click on an item only reports its index through
 * OnTopIndicatorListener. The caller must then call setTabsDisplay to move the highlight and the
 * underline, which remembers where it stopped in mUnderLineFromX.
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
public class TopIndicatorSelected extends LinearLayout {
	private static final String TAG = "TopIndicator";
	/**
	 * Pixel width of the underline, and also the distance it moves for each tab index; with a
	 * 1080-pixel screen and two labels it is 540.
	 */
	private int mUnderLineWidth;
	private int mUnderLineSpace;
	private int mScreenWidth;

	private View mUnderLine;
	/**
	 * Label views in tab order, filled by init and read by setTabsDisplay and setLabels.
	 */
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();
	private CharSequence[] mLabels = { "免费排行", "畅销课程" };

	/**
	 * End x offset of the last underline animation, used as the start of the next one so the line
	 * slides on from where it stopped.
	 */
	private int mUnderLineFromX = 0;
	private OnTopIndicatorListener mTabListener;

	public TopIndicatorSelected(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopIndicatorSelected(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public TopIndicatorSelected(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(250, 250, 250));
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Uses the default labels present at construction, and integer division drops any
		// remainder: 1081 / 2 gives 540.
		mUnderLineWidth = mScreenWidth / mLabels.length ;

		// underLine
		mUnderLine = new View(context);
		mUnderLine.setBackgroundColor(Color.rgb(0xd4, 0x25, 0x2f));

		// Six raw pixels tall. The line is laid out at x 0 under the first tab, and only animation
		// shifts it.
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
		itemLP.weight = 1;
		itemLP.gravity = Gravity.CENTER;
		
		// 添加标签
		for (int i = 0, length = mLabels.length; i < length; i++) {
			// Inflated without a parent, so the itemLP passed to addView below sets its size in
			// the row.
			View itemView = inflater.inflate(R.layout.top_indicator_item, null);
			// set item item_name
			CheckedTextView item_name = (CheckedTextView) itemView
					.findViewById(R.id.item_name);
			item_name.setCompoundDrawablePadding(10);
			item_name.setText(mLabels[i]);
			
			itemsLayout.addView(itemView, itemLP);
			// The tag holds the tab index as an Integer; setTabsDisplay unboxes it and compares it
			// with the requested index.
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

			// Tab 0 starts checked, matching the underline's starting position at x 0.
			if (i == 0) {
				item_name.setChecked(true);
				item_name.setTextColor(Color.rgb(0xd4, 0x25, 0x2f));
			} else {
				item_name.setChecked(false);
				item_name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			}
			
		}
		
		// This order puts the underline below the label row in the vertical layout.
		addView(itemsLayout, itemsLP);
		addView(mUnderLine, underLP);
	}

	/**
	 * Checks the label whose tag equals index and unchecks all the others, then slides the
	 * underline. An index with no matching tab leaves every label unchecked, but the line still
	 * moves to index times the width.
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
	 * Fill-after keeps the line drawn at the end offset, because a TranslateAnimation does not
	 * change the view's layout position. Example with width 540: selecting 1 animates from 0 to
	 * 540 and stores 540, then selecting 0 animates from 540 back to 0.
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
	 * Changes only the text of the items built by init, pairing by position up to the shorter
	 * length. Extra labels are ignored, items without a new label keep their old text, and the
	 * underline width is not recalculated. A null array throws NullPointerException at its length.
	 */
	public void setLabels(CharSequence[] mLabels) {
		this.mLabels = mLabels;
		for (int i = 0, size = mCheckedList.size(); i < size && i < mLabels.length; i++) {
			mCheckedList.get(i).setText(mLabels[i]);
		}
	}
	
}
