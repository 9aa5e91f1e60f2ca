/*
 * Creates a tab strip of label items above a sliding underline, reading the labels from an XML
 * text-array attribute when one is given. init fetches the labels, inflates one item per label,
 * sizes the underline to the screen width divided by the label count, and stacks the row over the
 * line. A tap only forwards the item's index to OnTopIndicatorListener; setTabsDisplay must then
 * be called to recolor the labels and slide the line. setmLabels resets the lists and children and
 * runs init again.
 */
package com.meltelix.business.school.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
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
public class TopIndicator_of extends LinearLayout {
	private static final String TAG = "TopIndicator";
	private int mUnderLineWidth;
	private int mScreenWidth;

	private View mUnderLine;
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();
	private CharSequence[] mLabels = { "学习", "资产", "其他" };
	/**
	 * Stored before init because init reads label attributes from it, both at construction and
	 * when setmLabels rebuilds; it stays null after the one-argument constructor.
	 */
	private AttributeSet attrs;
	/**
	 * End offset of the last underline move and start of the next; reset to 0 when setmLabels
	 * rebuilds.
	 */
	private int mUnderLineFromX = 0;
	private OnTopIndicatorListener mTabListener;
	/**
	 * Kept so setmLabels can call init again with the same Context.
	 */
	Context context;

	public TopIndicator_of(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set before init, which reads it.
		this.attrs = attrs;
		init(context);
	}

	public TopIndicator_of(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.attrs = attrs;
		init(context);
	}

	public TopIndicator_of(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(250, 250, 250));
		// labels given in XML replace the defaults
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TopIndicator_of, 0, 0);
		// Index 0 is the first attribute of the TopIndicator_of styleable. The array is taken out
		// before recycle, and null means no attribute, so the current labels stay.
		CharSequence[] data = a.getTextArray(0);
		a.recycle();
		if (data != null) {
			mLabels = data;
		}
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Throws ArithmeticException for an empty label array; otherwise integer division, so 1080
		// / 3 is 360.
		mUnderLineWidth = mScreenWidth / mLabels.length;

		// underLine
		mUnderLine = new View(context);
		mUnderLine.setBackgroundColor(Color.parseColor("#ff6633"));

		// Six raw pixels tall, placed at x 0 under the first tab.
		LayoutParams underLP = new LinearLayout.LayoutParams(mUnderLineWidth, 6);

		// items
		LinearLayout itemsLayout = new LinearLayout(context);
		LayoutParams itemsLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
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
			// tab_my must contain a CheckedTextView with id item_name, or the cast fails.
			View itemView = inflater.inflate(R.layout.tab_my, null);
			// set item item_name
			CheckedTextView item_name = (CheckedTextView) itemView
					.findViewById(R.id.item_name);
			item_name.setCompoundDrawablePadding(10);
			item_name.setText(mLabels[i]);
			// Overrides the item layout's text size with 15 dp.
			item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

			itemsLayout.addView(itemView, itemLP);
			// The Integer tag is matched against the index in setTabsDisplay.
			item_name.setTag(i);
			mCheckedList.add(item_name);
			mViewList.add(itemView);

			// A final copy of i, so each click reports its own tab.
			final int index = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTabListener != null) {
						mTabListener.onIndicatorSelected(index);
					}
				}
			});

			// Tab 0 starts checked, in line with the underline at x 0.
			if (i == 0) {
				item_name.setChecked(true);
				item_name.setTextColor(getResources().getColor(R.color.ff6633));
			} else {
				item_name.setChecked(false);
				item_name.setTextColor(Color.parseColor("#333333"));
			}

		}

		addView(itemsLayout, itemsLP);
		addView(mUnderLine, underLP);
	}

	/**
	 * Checks only the label tagged with index and gives it the resource color, resets the others,
	 * then moves the underline. An index with no matching tab still moves the line.
	 */
	public void setTabsDisplay(Context context, int index) {
		for (int i = 0, size = mCheckedList.size(); i < size; i++) {
			CheckedTextView item_name = mCheckedList.get(i);
			if ((Integer) item_name.getTag() == index) {
				item_name.setChecked(true);
				item_name.setTextColor(getResources().getColor(R.color.ff6633));
			} else {
				item_name.setChecked(false);
				item_name.setTextColor(Color.parseColor("#333333"));
			}
		}
		doUnderLineAnimation(index);
	}

	/**
	 * Example with step 360: going from tab 1 to tab 0 animates from 360 to 0 over 150 ms and
	 * stores 0. Fill-after keeps the end position drawn, since the view's layout stays at x 0.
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
	 * Rebuilds the whole strip with the new labels, keeping the listener and returning the
	 * selection to tab 0. Since init reads the XML attribute again, labels declared there override
	 * the passed array. A null array with no XML labels throws NullPointerException at the width
	 * division.
	 */
	public void setmLabels(CharSequence[] labels) {
		this.mLabels = labels;
		removeAllViews();
		mCheckedList.clear();
		mViewList.clear();
		mUnderLineFromX = 0;
		init(context);
	}

}
