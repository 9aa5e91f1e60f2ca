/*
 * Adapts LecturerBean records into ListView rows of five text fields and reuses inflated rows
 * through a holder kept in the view tag. getList returns the same list object that getCount and
 * getView read, so changes made through it are what the adapter shows on its next pass.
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

public class OtherAdapter extends BaseAdapter {

	private List<LecturerBean> mList;

	private LayoutInflater inflater;

	public OtherAdapter(Context ctx, List<LecturerBean> list) {
		this.mList = list;
		this.inflater = LayoutInflater.from(ctx);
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

		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			// Because the parent passed here is null, the XML layout params of the item_other_buy
			// root are not applied to the row.
			convertView = inflater.inflate(R.layout.item_other_buy, null);
			// The title view uses the tuiguang id, the same id the HelpVideoBean row layouts use
			// for their title.
			holder.title_lecturer = (TextView) convertView.findViewById(R.id.tuiguang);
			holder.context_lecturer = (TextView) convertView.findViewById(R.id.tv_xiangqing);
			holder.productname = (TextView) convertView.findViewById(R.id.productname);
			holder.tgtype = (TextView) convertView.findViewById(R.id.tgtype);
			holder.paytype = (TextView) convertView.findViewById(R.id.paytype);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Bean fields go to views whose names differ from theirs: item_Money to productname,
		// newsNum to tgtype, and freelis_vodeo to paytype.
		holder.title_lecturer.setText(mList.get(position).newsTitle);
		holder.context_lecturer.setText(mList.get(position).newsContent);
		holder.productname.setText(mList.get(position).item_Money);
		holder.tgtype.setText(mList.get(position).newsNum);
		holder.paytype.setText(mList.get(position).freelis_vodeo);

		return convertView;
	}

	/**
	 * Returns the live list rather than a copy; after changing it, the caller must call
	 * notifyDataSetChanged on this adapter for the ListView to redraw.
	 */
	public List<LecturerBean> getList() {
		return mList;
	}

	class ViewHolder {
		private TextView title_lecturer, context_lecturer,productname,tgtype,paytype;
	}
}
