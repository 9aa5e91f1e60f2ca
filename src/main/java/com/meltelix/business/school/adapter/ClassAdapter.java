/*
 * Shows LecturerBean records in a list, one item_class_jilu row each, keeping the child views in a
 * tag-stored holder so recycled rows skip the lookups. Each row shows the title, the content, the
 * cid field in the date slot, a signed points figure and the item_Money text.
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

public class ClassAdapter extends BaseAdapter {
	private List<LecturerBean> mList;
	private LayoutInflater inflater;

	public ClassAdapter(Context mContext, List<LecturerBean> mList) {
		this.mList = mList;
		inflater = LayoutInflater.from(mContext);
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null root, so no layout params are built from the list for the row's
			// root.
			convertView = inflater.inflate(R.layout.item_class_jilu, null);
			holder.title_lecturer = (TextView) convertView.findViewById(R.id.tuiguang);
			holder.context_lecturer = (TextView) convertView.findViewById(R.id.tv_xiangqing);
			holder.dateTime = (TextView) convertView.findViewById(R.id.dateTime);
			holder.points = (TextView) convertView.findViewById(R.id.points);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title_lecturer.setText(mList.get(position).newsTitle);
		holder.context_lecturer.setText(mList.get(position).newsContent);
		// cid is shown as is in the dateTime view.
		holder.dateTime.setText(mList.get(position).cid);
		// newsNum must be an integer string, since parseInt throws on anything else, null
		// included. Positive values gain a plus sign: "5" shows "+5", while "0" and "-3" show
		// unchanged.
		if (Integer.parseInt(mList.get(position).newsNum)>0) {
			holder.points.setText("+"+mList.get(position).newsNum);
		}else {		
			holder.points.setText(mList.get(position).newsNum);
		}
		holder.remark.setText(mList.get(position).item_Money);
		return convertView;
	}



	class ViewHolder {
		private TextView title_lecturer;
		private TextView context_lecturer;
		private TextView dateTime;
		private TextView points;
		private TextView remark;
	}

	/**
	 * Returns the same list the adapter reads, so edits to it show in the rows after
	 * notifyDataSetChanged.
	 */
	public List<LecturerBean> getList() {
		return mList;
	}

}
