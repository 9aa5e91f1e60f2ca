/*
 * Backs a ListView with HelpVideoBean rows: getCount and getItem read straight from the list given
 * to the constructor, and getView fills a reused row through a holder kept in the view tag. When
 * the list is empty, getView returns the header_minner layout instead of a row.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.HelpVideoBean;

import java.util.List;

public class MyMinerAdapter extends BaseAdapter {

	private Context ctx;
	/**
	 * Kept by reference, so getCount and getView see any later change the caller makes to this
	 * same list object.
	 */
	private List<HelpVideoBean> list;
	public MyMinerAdapter(Context ctx, List<HelpVideoBean> list) {
		this.ctx = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (list.size() == 0){
			convertView = View.inflate(ctx, R.layout.header_minner, null);
		}else {
			ViewHoler holer;
			// A null convertView means there is no row to reuse, so the row is inflated and its
			// TextViews are cached in a holder tag; later calls skip findViewById.
			if (convertView == null){
				convertView = View.inflate(ctx, R.layout.ad_mqianbao, null);
				holer = new ViewHoler();
				holer.textView = (TextView) convertView.findViewById(R.id.tuiguang);
				holer.dateTime = (TextView) convertView.findViewById(R.id.dateTime);
				holer.VIP_jifen = (TextView) convertView.findViewById(R.id.VIP_jifen);
				holer.vip_context = (TextView) convertView.findViewById(R.id.vip_context);
				convertView.setTag(holer);
			}else{
				holer = (ViewHoler) convertView.getTag();
			}
			// The bean's context text goes into the dateTime view, and vipjifen into VIP_jifen.
			final HelpVideoBean bean = list.get(position);
			holer.textView.setText(bean.title);
			holer.VIP_jifen.setText(bean.vipjifen);
			holer.dateTime.setText(bean.context);

		}
		return convertView;
	}
	class ViewHoler{
		TextView textView,dateTime,VIP_jifen,vip_context;
	}
}
