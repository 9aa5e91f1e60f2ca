/*
 * Displays SelBean images in a ListView, one ImageView per row sized to the screen width. The
 * constructor reads the display width once from the Activity's window. getView applies that width
 * to each newly inflated row's layout params and maximum size, then caches the holder in the tag.
 * ButterKnife fills the ViewHolder field, and each bind resets the image to a placeholder before
 * loading the bean's image path behind a fixed base URL.
 */
package com.meltelix.business.school.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SelBean;

import java.util.List;

public class OnlinerAdapter extends BaseAdapter {

	private List<SelBean> list;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private MyApplication application;
	/**
	 * Captured once in the constructor from the display metrics, in pixels, and used for every new
	 * row.
	 */
	private int width;

	public OnlinerAdapter(Activity activity, List<SelBean> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
		loader = ImageLoader.getInstance();
		application = (MyApplication) activity.getApplicationContext();

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.width = metrics.widthPixels;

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

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_online, parent, false);
			ViewHolder holder = new ViewHolder(convertView);

			// Multiplying by 1.0f leaves the width unchanged: on a 1080-pixel display the image is
			// 1080 wide, its height wraps content, and its maximum height is 5400.
			int realImageWith = width;
			float scaleImgWith = realImageWith * 1.0f;
			ViewGroup.LayoutParams para = holder.mQueryTitle.getLayoutParams();
			para.width = (int) scaleImgWith;
			para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.mQueryTitle.setLayoutParams(para);
			holder.mQueryTitle.setMaxWidth((int) scaleImgWith);
			holder.mQueryTitle.setMaxHeight(realImageWith * 5);

			// Sizing happens only for newly inflated rows; reused rows keep the size they were
			// given when first created.
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		SelBean bean = list.get(position);
		// The placeholder is set first so a recycled row does not keep showing the previous bean's
		// image while the load runs.
		holder.mQueryTitle.setImageResource(R.drawable.weichengg);
		String url = bean.image;
		holder.mQueryTitle.setTag("https://www.school-portal.example/" + url);
		// Display options come from the static MyApplication.myApplication instance.
		loader.displayImage("https://www.school-portal.example/" + url, holder.mQueryTitle,
				MyApplication.myApplication.getOptions());

		return convertView;
	}


	static class ViewHolder {
		@BindView(R.id.OnlineImageView)
		ImageView mQueryTitle;

		/**
		 * ButterKnife.bind fills mQueryTitle through OnlinerAdapter$ViewHolder_ViewBinding, using
		 * the id given in the annotation above.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
