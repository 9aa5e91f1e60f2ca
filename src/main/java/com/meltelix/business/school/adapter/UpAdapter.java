/*
 * Renders a ListView of courses from SelBean items, one recycled adapter row each, with views kept
 * in a ViewHolder on the row's tag. For each row it shows the name, a placeholder icon later
 * replaced by an image loaded with the application's display options, the learner count, a price
 * block chosen from isfree and promotionid, and a type label and icon chosen from CourseType and
 * SelType.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SelBean;

import java.util.List;

public class UpAdapter extends BaseAdapter {

	private List<SelBean> list;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private MyApplication application;
	public UpAdapter(Context context, List<SelBean> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
		application = (MyApplication) context.getApplicationContext();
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

		View view=null;
		ViewHolder holder=null;
		if (convertView!=null){
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}else {
			view = inflater.inflate(R.layout.adapter, parent,false);
			holder = new ViewHolder();
			holder.textView = view.findViewById(R.id.person_title);
			holder.tv_money = view.findViewById(R.id.tv_money);
			holder.jian_money = view.findViewById(R.id.jian_money);
			holder.lt_text =  view.findViewById(R.id.lt_text);
			holder.iv_icon = view.findViewById(R.id.iv_icon);
			holder.type_person = view.findViewById(R.id.type_person);
			holder.see = view.findViewById(R.id.see);
			holder.mianfei = view.findViewById(R.id.mianfei);
			view.setTag(holder);
		}

		SelBean selBean = list.get(position);
		holder.textView.setText(selBean.SelName);
		// The placeholder is set before loading starts, so a reused row does not keep the previous
		// course's picture. The tag records the address this view now expects.
		holder.iv_icon.setImageResource(R.drawable.weichengg);
		String imageUrl=selBean.SelImg;
		holder.iv_icon.setTag("https://www.school-host.example/"+imageUrl);
		loader.displayImage("https://www.school-host.example/"+imageUrl, holder.iv_icon,
				MyApplication.myApplication.getOptions());
		//观看次数

		String seeViews=selBean.getSelSeeViews();

		// seeViews is concatenated as is, so a null count shows as "null" followed by the suffix.
		holder.see.setText(seeViews+"人已学习");

		//替换金额
		String iss = selBean.isfree;
		// The switch on isfree needs a non-null string. Only "1" shows the free label and hides
		// both prices; every other value goes to default. There, a non-empty promotionid shows
		// getSelLiteMonye in tv_money and getSelMonye struck through in jian_money; otherwise only
		// tv_money is shown, with getSelMonye.
		switch (iss){
			default:
				if (!TextUtils.isEmpty(selBean.promotionid)){
					holder.mianfei.setVisibility(View.GONE);
					holder.jian_money.setVisibility(View.VISIBLE);
					holder.tv_money.setVisibility(View.VISIBLE);
					holder.tv_money.setText("￥" + selBean.getSelLiteMonye());
					holder.jian_money.setText("￥" + selBean.getSelMonye());
					// Strike-through is added to jian_money's other paint flags.
					holder.jian_money.setPaintFlags(holder.jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}else {
					holder.mianfei.setVisibility(View.GONE);
					holder.jian_money.setVisibility(View.GONE);
					holder.tv_money.setVisibility(View.VISIBLE);
					holder.tv_money.setText("￥" + selBean.getSelMonye());
				}
				break;
			case "1":
				holder.mianfei.setVisibility(View.VISIBLE);
				holder.jian_money.setVisibility(View.GONE);
				holder.tv_money.setVisibility(View.GONE);
				holder.mianfei.setText("免费");
				break;
		}


		//判断课程类型（图文，视频，音频）
		if (selBean.CourseType.equals("0")){
			// Reached only when CourseType is exactly "0" (it must be non-null). SelType 3 and 5
			// get their own icons, any other type gets the triangle icon, and all three cases show
			// SelStates.
			switch (selBean.SelType){
				case 3:
					holder.lt_text.setText(selBean.SelStates);
					holder.type_person.setBackgroundResource(R.drawable.icon_benzi);
					break;
				case 5:
					holder.lt_text.setText(selBean.SelStates);
					holder.type_person.setBackgroundResource(R.drawable.icon_laba);
					break;
				default:
					holder.lt_text.setText(selBean.SelStates);
					holder.type_person.setBackgroundResource(R.drawable.icon_sanjiao);
			}
		}else {
			// Any other CourseType shows the lesson count with the folder icon; for example, a
			// Selcoursecount of 12 shows 12 followed by the lesson suffix.
			holder.lt_text.setText(selBean.Selcoursecount+"节课");
			holder.type_person.setBackgroundResource(R.drawable.icon_wenjianjia);
		}

		return view;
	}

	/**
	 * Fields are filled once when a row is inflated and reused on every later bind of that row.
	 */
	public class ViewHolder {
		TextView textView;
		TextView tv_money;
		TextView jian_money;
		TextView lt_text;
		TextView mianfei;
		ImageView iv_icon;
		ImageView type_person;
		TextView see;
	}
	public List<SelBean> getList() {
		return list;
	}
}
