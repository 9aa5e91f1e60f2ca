/*
 * Supplies LecturerBean items to an AdapterView, showing each item's newsTitle and newsContent in
 * an item_erweima row. getView inflates a row only when no recycled view is passed in and stores
 * its two TextViews in a ViewHolder tag. Later calls reuse those views through the tag.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.LecturerBean;

import java.util.List;

public class ErweimaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LecturerBean> mList;


	public ErweimaAdapter(Context ctx,  List<LecturerBean> mList) {

		this.mList=mList;
		inflater = LayoutInflater.from(ctx);
	}


	@Override
	public int getCount() {
		// The list must be non-null, because the count is read straight from its size.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_erweima, null);
			holder.oneTitle = (TextView) convertView.findViewById(R.id.oneTitle);
			holder.one_context = (TextView) convertView.findViewById(R.id.one_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.oneTitle.setText(mList.get(position).newsTitle);
		holder.one_context.setText(mList.get(position).newsContent);

		return convertView;
	}

	/**
	 * Returns the adapter's own list reference. Changes made through it show in the rows once
	 * notifyDataSetChanged is called.
	 */
	public List<LecturerBean> getList() {
		return mList;
	}

	class ViewHolder {
		private TextView oneTitle;
		private TextView one_context;
	}
}
