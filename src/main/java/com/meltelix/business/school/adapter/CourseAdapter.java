/*
 * Shows SelBean courses with a thumbnail, price block, view count and type badge, plus an optional
 * checkbox on each row for a selection mode. Selection is kept by position in two public
 * collections: hasSelected lists the chosen indices, and isSelected maps every index to its
 * checked state. initSelected rebuilds isSelected from hasSelected whenever the list is set or the
 * adapter is notified, and getView reads it only while setVisible(true) is in effect.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseAdapter extends BaseAdapter {
	private List<SelBean> mList;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader loader;
	private MyApplication application;
	CourseAdapter adapter;
	private Boolean isShows = false;
	 String true_ids;
	List<ApplicationInfo> mAppList = null;
	private boolean isVisible = false;
	/**
	 * Keys are row positions, not course ids, so after a list change they refer to whatever item
	 * sits at that index.
	 */
	public Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Positions that initSelected marks true; a duplicate index just sets the same key again.
	 */
	public List<Integer> hasSelected = new ArrayList<Integer>();
	String id;
	 
	public CourseAdapter(Context context, List<SelBean> mList) {
		this.mList = mList;
		inflater = LayoutInflater.from(context);
		this.context = context;
		loader = ImageLoader.getInstance();
		application = (MyApplication) context.getApplicationContext();
		PackageManager pm = context.getPackageManager();
		mAppList = pm.getInstalledApplications(0);
		initSelected(mList.size());
	}
	/**
	 * Swapping the list re-derives the checked states for the new size, but hasSelected keeps its
	 * old positions.
	 */
	public void setList(List<SelBean> mList) {
		this.mList = mList;
		initSelected(mList.size());
	}
	@Override
	public void notifyDataSetChanged() {
		// The map is rebuilt on every notify, so checkbox state follows hasSelected, and values
		// written straight into isSelected for indices below the size are overwritten.
		super.notifyDataSetChanged();
		initSelected(mList.size());
	}
	/**
	 * Sets each index below size to false, then to true if it appears in hasSelected. For size 3
	 * and hasSelected [2, 0], the map becomes 0 true, 1 false, 2 true. Keys at or above size, left
	 * from a longer earlier list, stay as they were. The null branch only runs if outside code
	 * nulls the public field.
	 */
	private void initSelected(int size) {
		if (isSelected == null) {
			isSelected = new HashMap<Integer, Boolean>();
			for (int i = 0; i < size; i++) {
				isSelected.put(i, false);
			}
		} else {
			for (int i = 0; i < size; i++) {
				isSelected.put(i, false);
				int sz = hasSelected.size();
				for (int j = 0; j < sz; j++) {
					if (i == hasSelected.get(j)) {
						isSelected.put(i, true);
					}
				}
			}
		}
	}

	/**
	 * While false, rows hide the checkbox panel and show the box unchecked, without touching
	 * isSelected.
	 */
	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}

	public boolean isVisible() {
		return this.isVisible;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.courseitem, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.person_title);
		    holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
			holder.jian_money=(TextView)convertView.findViewById(R.id.jian_money);
			holder.lt_text = (TextView) convertView
					.findViewById(R.id.lt_text);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.type_person=(ImageView)convertView.findViewById(R.id.type_person);
			holder.see = (TextView) convertView
					.findViewById(R.id.see);
		    holder.mianfei=(TextView)convertView.findViewById(R.id.mianfei);
			holder.mCheckBox = (CheckBox) convertView
					.findViewById(R.id.cb_checkbox);
			holder.llayout_parent=(LinearLayout) convertView.findViewById(R.id.llayout_parent);
			holder.courlin=(LinearLayout)convertView.findViewById(R.id.courlin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		SelBean bean = mList.get(position);
		holder.textView.setText(bean.SelName);
		// The placeholder goes on first so a recycled row does not show the previous course's
		// picture while the new one loads; the tag records this row's address.
		holder.iv_icon.setImageResource(R.drawable.weichengg);
		holder.iv_icon.setTag("https://www.course-site.example/" + bean.SelImg);
		loader.displayImage("https://www.course-site.example/" + bean.SelImg, holder.iv_icon,
				MyApplication.myApplication.getOptions());
	
		holder.see.setText(bean.getSelSeeViews() + "人观看");
		if (isVisible){
			holder.llayout_parent.setVisibility(View.VISIBLE);
			// Auto-unboxes the stored value, which initSelected supplies for every position below
			// the list size.
			holder.mCheckBox.setChecked(isSelected.get(position));

			
		} else{
			holder.llayout_parent.setVisibility(View.GONE);
			holder.mCheckBox.setChecked(false);
			}	
		// isfree "1" shows only the free label. Otherwise a non-empty promotionid shows the lite
		// price with the regular price struck through beside it, and with no promotion only the
		// regular price shows. A null isfree makes the string switch throw.
		String isfree=bean.isfree;
        switch (isfree) {
		case "1":
			 holder.mianfei.setVisibility(View.VISIBLE);
	         holder.jian_money.setVisibility(View.GONE);
		     holder.tv_money.setVisibility(View.GONE);
		     holder.mianfei.setText("免费");
			break;
		default:
			     if(!TextUtils.isEmpty(bean.promotionid)){
			    	 holder.mianfei.setVisibility(View.GONE);
					 holder.jian_money.setVisibility(View.VISIBLE);
				     holder.tv_money.setVisibility(View.VISIBLE);
				     holder.tv_money.setText("￥"+bean.getSelLiteMonye());
					 holder.jian_money.setText("￥" + bean.getSelMonye());
					 holder.jian_money.setPaintFlags(holder.jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			     }else{
			    	 holder.mianfei.setVisibility(View.GONE);
					 holder.jian_money.setVisibility(View.GONE);
				     holder.tv_money.setVisibility(View.VISIBLE);
				     holder.tv_money.setText("￥" + bean.getSelMonye());
			     }
			break;
		}
		// CourseType "0" shows SelStates with a badge picked by the int SelType (3, 5 or any other
		// value). Any other CourseType shows the lesson count, so 12 becomes "12节课", with the kcp
		// badge.
		if(bean.CourseType.equals("0")){
			switch (bean.SelType) {
			case 3:
				   holder.lt_text.setText(bean.SelStates);
				   holder.type_person.setBackgroundResource(R.drawable.wenben);
				break;
			case 5:
				  holder.lt_text.setText(bean.SelStates);
				   holder.type_person.setBackgroundResource(R.drawable.xlb);
				break;
			 default:
				  holder.lt_text.setText(bean.SelStates);
				  holder.type_person.setBackgroundResource(R.drawable.bofang);
				break;
			}
		}else{
			holder.lt_text.setText(bean.Selcoursecount+"节课");
			holder.type_person.setBackgroundResource(R.drawable.kcp);

		}

		return convertView;
	}
	

	 public class ViewHolder {

		 TextView textView;
		 TextView tv_money;
		 TextView jian_money;
		 TextView lt_text;
		 ImageView iv_icon;
		ImageView type_person;
		 TextView see ;
		 public CheckBox mCheckBox;
		 TextView mianfei;
		 LinearLayout  llayout_parent;
		 LinearLayout courlin;
		 TextView imageview_canles;

	 }
	public List<SelBean> getList() {
		return mList;
	}
	
}
