/*
 * Lists HelpVideoBean records in a ListView and reuses row views through a holder stored in each
 * row's tag. Each row shows the title, the vipjifen value with a leading minus sign, one line
 * joining time and url behind two fixed labels, and the context text. An empty list makes getView
 * return the ac_headerss layout in place of a row.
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

public class MyQianbaoAdapter extends BaseAdapter
{

	private List<HelpVideoBean> list;
	
	private Context ctx;
	
	public MyQianbaoAdapter(Context ctx, List<HelpVideoBean> list){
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
		}else{
		ViewHoler holer;
		if (convertView == null){
			// This is the same ad_mqianbao row layout that MyMinerAdapter uses, so the same four
			// view ids are looked up.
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
		final HelpVideoBean bean = list.get(position);
		holer.textView.setText(bean.title);
		// The minus sign is text only: a vipjifen of "20" is shown as "-20".
		holer.VIP_jifen.setText("-" + bean.vipjifen);
		// time fills the first label and url the second, joined with no space between them, so
		// time "a" and url "b" read as label, a, label, b.
		holer.dateTime.setText("开始日期:" + bean.time+"结束日期:"+bean.url);
			holer.vip_context.setText(bean.context);
		}
		return convertView;
	}
	class ViewHoler{
		TextView textView,dateTime,vip_context,VIP_jifen;
	}

}
