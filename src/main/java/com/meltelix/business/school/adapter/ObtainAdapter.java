/*
 * Shows BusinessInstruction records as ListView rows of four text fields: amount, instruction,
 * creation time and account type. Rows are reused through a ViewHolder kept in each view's tag.
 * Every call writes all four fields again, so a recycled row never keeps values from the item it
 * showed before. The class also implements View.OnClickListener.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.BusinessInstruction;

import java.util.List;

public class ObtainAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;

	private List<BusinessInstruction> mList;

	RelativeLayout layout;

	public ObtainAdapter(Context context, List<BusinessInstruction> list) {
		this.mContext = context;
		this.mList = list;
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
			// Because the parent passed here is null, the XML layout params of the obtain_items
			// root are not applied to the row.
			convertView = View.inflate(mContext, R.layout.obtain_items, null);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.business = (TextView) convertView.findViewById(R.id.tv_Instruction);
			holder.createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
			holder.accountType= (TextView) convertView.findViewById(R.id.accountType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All four fields are rewritten on every bind, in both the new-row and reused-row paths.
		holder.amount.setText(mList.get(position).bt_amount);
		holder.business.setText(mList.get(position).bt_businessInstruction);
		holder.createTime.setText(mList.get(position).bt_createTime);
		holder.accountType.setText(mList.get(position).accountType);
		return convertView;
	}

	/**
	 * The fields are private yet read and written by getView; Java allows this because the holder
	 * is nested in the adapter.
	 */
	public class ViewHolder {

		private TextView business;

		private TextView amount;

		private TextView createTime;
		private TextView accountType;
	}

	@Override
	public void onClick(View v) {
	}

}
