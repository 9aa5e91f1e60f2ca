/*
 * Binds a list of SystemActivityBean entries to a list widget, showing each entry's Title, Date
 * and Context strings in three text views of the copyofsystem row layout. getView inflates a row
 * only when no recycled view is offered, caches its text views in a ViewHolder stored as the
 * view's tag, and reuses that holder on later calls.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SystemActivityBean;

import java.util.List;

public class SystemActivityAdapter extends BaseAdapter {
	private List<SystemActivityBean> mList;
	private LayoutInflater inflater;

	public SystemActivityAdapter(Context context, List<SystemActivityBean> list) {
		mList = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * position indexes mList directly, so it must be below getCount; recycled rows arrive with
	 * their holder already in the tag, so only the three texts are rewritten.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.copyofsystem, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.sys_textview_titles);
			holder.date = (TextView) convertView
					.findViewById(R.id.sys_textview_dates);
			holder.context = (TextView) convertView
					.findViewById(R.id.sys_textview_contexts);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(mList.get(position).Title);
		holder.date.setText(mList.get(position).Date);
		holder.context.setText(mList.get(position).Context);
		
		return convertView;
	}

	class ViewHolder {
		private ImageView ivIcon;

		private TextView time;
		
		private TextView title;
		
		private TextView date;
	
		private TextView context;
	
		private ImageView freelis_vodeo;
	}
}
