/*
 * Renders CourseInfoBean courses as rows with a thumbnail, learner count, price block and type
 * badge, with no selection state. getView recycles rows through a tag-held holder and sets each
 * element from the bean: the price layout from isfree and promotionid, and the badge and caption
 * from coursetype and type.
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
import com.meltelix.business.school.bean.CourseInfoBean;

import java.util.List;

public   class CourseListAdapter extends BaseAdapter {
	private List<CourseInfoBean> list;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private MyApplication application;

	public CourseListAdapter(Context context, List<CourseInfoBean> list) {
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();

			// Inflated against the list with attachToRoot false, so the root's layout params are
			// built for the list while the list still adds the row itself.
			view = inflater.inflate(R.layout.adapter, parent, false);
			holder.textView = (TextView) view.findViewById(R.id.person_title);
		    holder.tv_money=(TextView) view.findViewById(R.id.tv_money);
			holder.jian_money=(TextView)view.findViewById(R.id.jian_money);
			holder.lt_text = (TextView) view.findViewById(R.id.lt_text);
			holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.type_person=(ImageView)view.findViewById(R.id.type_person);
			holder.see = (TextView) view.findViewById(R.id.see);
		    holder.mianfei=(TextView)view.findViewById(R.id.mianfei);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CourseInfoBean bean = list.get(position);
		holder.textView.setText(bean.getName());
		// Resetting to the placeholder before the asynchronous load keeps a recycled row from
		// showing the previous course's image; the shared display options come from the
		// application singleton.
		holder.iv_icon.setImageResource(R.drawable.weichengg);
		String img=bean.getImg();
		holder.iv_icon.setTag("https://www.course-site.example/" + img);
		loader.displayImage("https://www.course-site.example/" + img, holder.iv_icon,
				MyApplication.myApplication.getOptions());
		// Appends the learner-count suffix to the views figure.
		holder.see.setText(bean.getViews()+ "人已学习");
		String isfree=bean.getIsfree();
        // "1" shows only the free label, and any other value shows a price. A non-empty
        // promotionid puts the promotional price in tv_money and the full price, struck through,
        // in jian_money; otherwise only the full price shows. A null isfree throws in the switch.
        switch (isfree) {
		case "1":
			 holder.mianfei.setVisibility(View.VISIBLE);
	         holder.jian_money.setVisibility(View.GONE);
		     holder.tv_money.setVisibility(View.GONE);
		     holder.mianfei.setText("免费");
			break;
		default:
			     if(!TextUtils.isEmpty(bean.getPromotionid())){
			    	 holder.mianfei.setVisibility(View.GONE);
					 holder.jian_money.setVisibility(View.VISIBLE);
				     holder.tv_money.setVisibility(View.VISIBLE);
				     holder.tv_money.setText("￥"+bean.getProprice());
					 holder.jian_money.setText("￥" + bean.getPrice());
					 holder.jian_money.setPaintFlags(holder.jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			     }else{
			    	 holder.mianfei.setVisibility(View.GONE);
					 holder.jian_money.setVisibility(View.GONE);
				     holder.tv_money.setVisibility(View.VISIBLE);
				     holder.tv_money.setText("￥" + bean.getPrice());
			     }
			break;
		}
		// coursetype "0" shows the state text with a badge chosen by type. Any other value shows
		// the lesson count with the kcp badge, so "8" gives "8节课". A null coursetype throws on
		// equals.
		if(bean.getCoursetype().equals("0")){
			// type is a String here, so the cases compare the text "3" and "5", and anything else
			// gets icon_sanjiao.
			switch (bean.getType()) {
			case "3":
				   holder.lt_text.setText(bean.getState());
				   holder.type_person.setBackgroundResource(R.drawable.wenben);
				break;
			case "5":
				  holder.lt_text.setText(bean.getState());
				   holder.type_person.setBackgroundResource(R.drawable.icon_laba);
				break;
			 default:
				  holder.lt_text.setText(bean.getState());
				  holder.type_person.setBackgroundResource(R.drawable.icon_sanjiao);
				break;
			}
		}else{
			holder.lt_text.setText(bean.getCoursecount()+"节课");
			holder.type_person.setBackgroundResource(R.drawable.kcp);

		}
	
		return view;
	}

	public class ViewHolder {
		TextView textView;
		 TextView tv_money;
		 TextView jian_money;
		 TextView lt_text;
		 ImageView iv_icon;
		ImageView type_person;
		 TextView see ;
		 TextView mianfei;
	}

	

	/**
	 * Returns the backing list itself; callers that change it must notify the adapter for the rows
	 * to redraw.
	 */
	public List<CourseInfoBean> getList() {
		return list;
	}
	
}
