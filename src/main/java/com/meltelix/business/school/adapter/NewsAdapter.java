/*
 * Renders NewsBean items as ListView rows showing an icon loaded through Universal Image Loader, a
 * title, content, a count, a type badge and an optional price view. Rows are reused through a
 * ViewHolder kept in the view tag. The image display options come from the MyApplication instance
 * reached through the constructor's context. getView requires each bean to have a numeric
 * itemMoney and a non-null type.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private List<NewsBean> mList;

	private LayoutInflater inflater;

	private ImageLoader loader;

	private MyApplication application;

	public NewsAdapter(Context ctx, List<NewsBean> list) {
		this.mList = list;
		inflater = LayoutInflater.from(ctx);
		loader = ImageLoader.getInstance();
		// The application context must be a MyApplication; any other Application class makes this
		// cast throw a ClassCastException.
		application = (MyApplication) ctx.getApplicationContext();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tvtile = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvcontent = (TextView) convertView
					.findViewById(R.id.tv_context);
			holder.num = (TextView) convertView.findViewById(R.id.text_num);
			holder.text_money = (TextView) convertView.findViewById(R.id.item_money);
			holder.freelis_vodeo= (ImageView) convertView.findViewById(R.id.freelis_vodeo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is set first so a recycled row does not keep showing the previous item's
		// picture while the new one loads.
		holder.ivIcon.setImageResource(R.drawable.weichengg);
		String url = mList.get(position).newsIconUrl;
		// The full URL, made from a fixed base and newsIconUrl, is stored as the view's tag and
		// also passed to the loader.
		holder.ivIcon.setTag("https://www.school-portal.example/" + url);
		loader.displayImage("https://www.school-portal.example/" + url, holder.ivIcon,
				application.getOptions());
		holder.tvcontent.setText(mList.get(position).newsContent);
		holder.tvtile.setText(mList.get(position).newsTitle);
		holder.num.setText(mList.get(position).newsNum);
		// type picks the badge drawable: "3" sets wenben, "2" sets bofang, and anything else sets
		// xlb; a null type throws a NullPointerException at equals.
		if (mList.get(position).type.equals("3")) {
			holder.freelis_vodeo.setBackgroundResource(R.drawable.wenben);
		} else if (mList.get(position).type.equals("2")) {
			holder.freelis_vodeo.setBackgroundResource(R.drawable.bofang);
		} else {
			holder.freelis_vodeo.setBackgroundResource(R.drawable.xlb);
		}

		//大于0  就显示价格。否则不显示/免费课程
		if (Integer.parseInt(mList.get(position).itemMoney)>0){
			holder.text_money.setVisibility(View.VISIBLE);
		}else {
			holder.text_money.setVisibility(View.GONE);

		}
		return convertView;
	}

	class ViewHolder {
		private ImageView ivIcon,freelis_vodeo;
		private TextView tvtile, tvcontent,num,text_money;
	}

}
