/*
 * Shows a ListView of live sessions from UpOnline items, one recycled uponline row each. Each row
 * gets an image loaded with the application's display options and the session's text fields. After
 * that, the status label and its background are recomputed from upTime, downTime and the current
 * time.
 */
package com.meltelix.business.school.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.UpOnline;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UpOnlineAdapter extends BaseAdapter {
	private List<UpOnline> mList;
	private LayoutInflater inflater;
	private MyApplication application;
	private ImageLoader loader;
	Context context;
	private MyApplication app;
	public UpOnlineAdapter(Context context,List<UpOnline> list) {
		mList = list;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
		application = (MyApplication) context.getApplicationContext();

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
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {

			holder = new ViewHolder();
			// AutoUtils.autoSize runs only on newly inflated rows, so reused rows keep the sizing
			// applied when they were created.
			view = inflater.inflate(R.layout.uponline,null);
			holder.im_online=view.findViewById(R.id.im_online);
			holder.tv_online=view.findViewById(R.id.tv_online);
			holder.tv_onlineing=view.findViewById(R.id.tv_onlineings);
			holder.tv_online_time=view.findViewById(R.id.tv_online_time);
			holder.tv_onlie_num=view.findViewById(R.id.tv_onlie_num);
			holder.tv_weiguan=view.findViewById(R.id.tv_weiguan);
			holder.tv_like=view.findViewById(R.id.tv_like);
			holder.up_endTime=view.findViewById(R.id.up_endTime);
			// layout is found under R.id.tv_onlineing, while the status text uses tv_onlineings;
			// these are two different views.
			holder.layout=view.findViewById(R.id.tv_onlineing);
			holder.title_uponline=view.findViewById(R.id.title_uponline);
			view.setTag(holder);
			AutoUtils.autoSize(view);
		}

		// The placeholder is set first so a reused row does not show the previous session's image
		// while the new one loads.
		holder.im_online.setImageResource(R.drawable.weichengg);
		String imageUrl=mList.get(position).upImage;
		holder.im_online.setTag("https://www.school-host.example/"+imageUrl);
		loader.displayImage("https://www.school-host.example/"+imageUrl, holder.im_online,
				application.getOptions());
		holder.tv_online.setText(mList.get(position).upAddress);
		holder.tv_onlineing.setText(mList.get(position).onlineing);
		holder.tv_online_time.setText(mList.get(position).upTime);
		//评论人数
		holder.tv_onlie_num.setText(mList.get(position).commentnum);
		//围观人数
		holder.tv_weiguan.setText(mList.get(position).watchnum);
		//点赞人数
		holder.tv_like.setText(mList.get(position).clickaikenum);
		holder.up_endTime.setText(mList.get(position).downTime);
		holder.title_uponline.setText(mList.get(position).title);
		// The start is parsed with this pattern to midnight local time. The end keeps its time of
		// day when it has one, and a bare date ends at the following midnight. A time exactly
		// equal to start or end matches no branch, so the server text stays.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		try {
			// This first parse also accepts a downTime that includes a time of day, because
			// DateFormat.parse(String) ignores trailing text. A downTime that does not begin with
			// a date throws ParseException here.
			Date end = sdf.parse(mList.get(position).downTime);
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(end);
			endCal.add(Calendar.DATE, 1);
			end = endCal.getTime();
			// The date pattern is exactly 10 characters long, so any longer trimmed value is
			// parsed again with hours and minutes, replacing the next-day end.
			if (mList.get(position).downTime.trim().length() > 10) {
				end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(mList.get(position).downTime);
			}
			// Only upTime's date is read, so any time of day it carries has no effect on the
			// start.
			Date start = sdf.parse(mList.get(position).upTime);
			Date curr = Calendar.getInstance().getTime();
			// Each matching test overwrites the label and background; when start is before end, at
			// most one of the three matches.
			if (curr.getTime()>start.getTime()&&curr.getTime()<end.getTime()){
				holder.tv_onlineing.setText("正在进行");
				holder.layout.setBackgroundResource(R.color.luse);
			}

			if (curr.getTime()<start.getTime()){
				holder.tv_onlineing.setText("即将开始");
				holder.layout.setBackgroundResource(R.color.transparent_red);
			}
			if (curr.getTime()>end.getTime()){
				holder.tv_onlineing.setText("已经结束");
				holder.layout.setBackgroundResource(R.color.keyi);
			}


		} catch (ParseException e) {
			e.printStackTrace();
		}
		return view;
	}

	class ViewHolder{
		
		private ImageView im_online;
		private TextView tv_onlie_bad;
		private TextView tv_online,tv_onlineing,tv_online_time,tv_onlie_num,tv_weiguan,tv_like,up_endTime;
		private RelativeLayout layout;
		private TextView title_uponline;
	}
}
