/*
 * Backs a ListView of transaction rows, one LecturerBean per recycled item_tran_jilu row, with
 * four TextViews looked up once and kept in a ViewHolder on the row's tag. The adapter keeps the
 * caller's list reference, so getList returns that same list.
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

public class TransationAdapter extends BaseAdapter {
	private List<LecturerBean> mList;
	private LayoutInflater inflater;
	class ViewHolder {
		private TextView tv_state;
		private TextView tr_points;
		private TextView tr_chongzhi;
		private TextView tr_date;
	}
	public TransationAdapter(Context context,List<LecturerBean> list) {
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
	 * A recycled convertView brings back its holder from the tag; otherwise the layout is inflated
	 * without attaching to parent, and the new holder is filled and stored as the tag. Any
	 * convertView passed in must have come from this adapter, since its tag is cast to ViewHolder.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if (convertView != null) {
			view = convertView;
			holder  = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_tran_jilu, parent, false);
			holder.tr_chongzhi = (TextView) view.findViewById(R.id.tr_chongzhi);
			holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
			holder.tr_points = (TextView) view.findViewById(R.id.tr_points);
			holder.tr_date = (TextView) view.findViewById(R.id.tr_date);
			view.setTag(holder);
		}
		holder.tr_chongzhi.setText(mList.get(position).newsTitle);
		holder.tv_state.setText(mList.get(position).cid);

		// The sign depends on freelis_vodeo: only an exact match of the fixed string gets "+", and
		// any other value gets "-". For example, newsNum "20" shows as "+20" or "-20".
		// freelis_vodeo must be non-null, since equals is called on it.
		String direction = mList.get(position).freelis_vodeo;
		if (direction.equals("收入")){
			holder.tr_points.setText("+"+mList.get(position).newsNum);
		}else {
			holder.tr_points.setText("-"+mList.get(position).newsNum);
		}

		holder.tr_date.setText(mList.get(position).newsContent);
		return view;
	}
	public List<LecturerBean>getList() {
		return mList;
	}
}
