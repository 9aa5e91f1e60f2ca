/*
 * Lists UseIntegral entries in a ListView, each row inflated from whole_item and showing the
 * amount, description and creation time exactly as stored. Row views are found once and kept in a
 * ViewHolder on the row's tag for reuse.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.UseIntegral;

import java.util.List;

public class WholeAdapter extends BaseAdapter {

	private List<UseIntegral> mList;
	private Context mContext;
	RelativeLayout layout;

	public WholeAdapter(Context context, List<UseIntegral> list) {
		mContext = context;
		mList = list;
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
		View view = null;
		ViewHolder holder = null;
		if (null != convertView) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			// With a null parent, View.inflate returns the inflated root itself, not attached to
			// any parent.
			view = View.inflate(mContext, R.layout.whole_item, null);
			holder.amount = (TextView) view.findViewById(R.id.tv_amounts);
			holder.business = (TextView) view.findViewById(R.id.tv_Instructions);
			holder.createTime = (TextView) view.findViewById(R.id.tv_createTimes);
			view.setTag(holder);
		}
		// All three fields are set on every call, so a reused row never keeps an earlier entry's
		// text.
		holder.amount.setText(mList.get(position).bt_amount);
		holder.business.setText(mList.get(position).bt_businessInstruction);
		holder.createTime.setText(mList.get(position).bt_createTime);

		return view;
	}

	public class ViewHolder {
		//积分变化数值
		private TextView amount;
		//变化说明
		private TextView business;
		//交易时间
		private TextView createTime;
	}
}
