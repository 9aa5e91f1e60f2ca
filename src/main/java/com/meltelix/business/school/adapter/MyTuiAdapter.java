/*
 * Adapts a list of HelpVideoBean into ListView rows of four text columns and reuses inflated rows
 * through a holder kept in the view tag. getCount, getItem and getItemId read directly from the
 * constructor's list by position. With an empty list, getView returns the ac_headerss layout, the
 * same one MyQianbaoAdapter uses.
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

public class MyTuiAdapter extends BaseAdapter
{

	private List<HelpVideoBean> list;
	
	private Context ctx;
	
	public MyTuiAdapter(Context ctx, List<HelpVideoBean> list){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (list.size() == 0){
			convertView = View.inflate(ctx, R.layout.ac_headerss, null);
		}else {
			ViewHoler holer;
			// A new row inflates ad_mytuik and looks up xuhao, id, state and time once; a reused
			// row takes its holder back from the tag.
			if (convertView == null){
				convertView = View.inflate(ctx, R.layout.ad_mytuik, null);
				holer = new ViewHoler();
				holer.xuhao = (TextView) convertView.findViewById(R.id.xuhao);
				holer.id = (TextView) convertView.findViewById(R.id.id);
				holer.state = (TextView) convertView.findViewById(R.id.state);
				holer.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holer);
			}else{
				holer = (ViewHoler) convertView.getTag();
			}
			// Bean fields map to views in this order: title to xuhao, id to id, vipjifen to state
			// and context to time.
			final HelpVideoBean bean = list.get(position);
			holer.xuhao.setText(bean.title);
			holer.id.setText(bean.id);
			holer.state.setText(bean.vipjifen);
			holer.time.setText(bean.context);

		}
		return convertView;
	}
	class ViewHoler{
		TextView xuhao,id,state,time;
	}
}
