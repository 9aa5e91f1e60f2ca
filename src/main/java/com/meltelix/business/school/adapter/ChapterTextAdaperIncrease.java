/*
 * Feeds a ListView of chapter entries from a list of VideoBean, drawing each entry either as a
 * section heading or as a playable item depending on its tiptype. getItemViewType picks the row
 * kind, and getView reuses a recycled view of that kind through its tag-held holder, then fills it
 * from the bean. Child rows set their colour and play icon from the bean's isChecked flag, which
 * setOriginal clears across the whole list.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.VideoBean;

import java.util.List;

public class ChapterTextAdaperIncrease extends BaseAdapter {
	private List<VideoBean> mList;
	private Context mContext;
	/**
	 * These row kinds are also the recycler's type ids, so they must stay below the value
	 * getViewTypeCount returns.
	 */
	private static final int TYPE_PARENT = 1;
	private static final int TYPE_CHILD = 2;
	private static final int TYPE_COUNT = 2;

	public ChapterTextAdaperIncrease(Context mContext, List<VideoBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		int type = TYPE_PARENT;
		// tiptype "1" gives a heading row and "2" a child row; any other value falls back to the
		// heading row, and a null tiptype makes equals throw.
		if (mList.get(position).tiptype.equals("1")) {
			type = TYPE_PARENT;
		} else if (mList.get(position).tiptype.equals("2")) {
			type = TYPE_CHILD;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycler only hands back a convertView made for the same type, so the tag cast in
		// each branch gets the matching holder class.
		if (getItemViewType(position) == TYPE_CHILD) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = LayoutInflater.from(mContext).inflate(R.layout.capters_text_item_increase, parent, false);
				holder.content = (TextView) convertView.findViewById(R.id.content_tv);
				holder.time = (TextView) convertView.findViewById(R.id.time_tv);
				holder.image_paly=(ImageView) convertView.findViewById(R.id.image_paly);
				holder.ll_chlid_parent=(LinearLayout) convertView.findViewById(R.id.ll_chlid_parent);
				convertView.setTag(holder);
				AutoUtils.autoSize(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A checked child gets transparent_red text and the play drawable, and others revert
			// to text_color and stopplay. Both branches set all three, so a recycled row never
			// keeps the previous item's look.
			if (mList.get(position).isChecked) {
				holder.content.setTextColor(mContext.getResources().getColor(R.color.transparent_red));
				holder.image_paly.setBackgroundResource(R.drawable.play);
				holder.time.setTextColor(mContext.getResources().getColor(R.color.transparent_red));
			} else {
				holder.content.setTextColor(mContext.getResources().getColor(R.color.text_color));
				holder.image_paly.setBackgroundResource(R.drawable.stopplay);
				holder.time.setTextColor(mContext.getResources().getColor(R.color.text_color));
			}
			VideoBean model = mList.get(position);
			holder.content.setText(model.mediasubname);
			// The time text is always cleared, whatever the bean holds.
			holder.time.setText("");

		} else {
			ViewHolderMeia holder = null;
			if (convertView == null) {
				holder = new ViewHolderMeia();
				// Heading rows inflate media_type with no parent, while child rows inflate against
				// the list with attachToRoot false.
				convertView = View.inflate(mContext, R.layout.media_type, null);
				holder.txtParent = (TextView) convertView.findViewById(R.id.txt_title);
				convertView.setTag(holder);
				AutoUtils.autoSize(convertView);
			} else {
				holder = (ViewHolderMeia) convertView.getTag();
			}
			VideoBean model = mList.get(position);
			holder.txtParent.setText(model.mediasubname);

		}

		return convertView;
	}

	class ViewHolderMeia {
		public TextView txtParent;
	}

	class ViewHolder {
		public TextView content;
		public TextView time;
		public boolean isChecked;
		public ImageView image_paly;
		public LinearLayout ll_chlid_parent;
	}

	/**
	 * Clears isChecked on every bean in the shared list; rows show the unchecked style only once
	 * the adapter is notified and redraws.
	 */
	public void setOriginal() {
		for (VideoBean bean : mList) {
			bean.isChecked = false;
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Returns 3, so the ids 1 and 2 from getItemViewType both fall inside the range 0 to 2
		// that the recycler expects.
		return TYPE_COUNT + 1;
	}
}
