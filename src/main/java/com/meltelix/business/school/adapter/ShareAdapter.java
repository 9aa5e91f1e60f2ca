package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SelBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The products a user may share to give a coupon away (ShareValumeOther): picture, name and
 * detail of each; the row picked with setSelectedPosition is marked. It uses the caller's list.
 */
public class ShareAdapter extends BaseAdapter {

	private Context mContext;

	private List<SelBean> mList;

	private int selectedPosition = 0;

	public ShareAdapter(Context context, List<SelBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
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
			convertView = View.inflate(mContext, R.layout.share_product_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_share_product);
			holder.name = (TextView) convertView.findViewById(R.id.tv_share_product_name);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_share_product_detail);
			holder.check = (ImageView) convertView.findViewById(R.id.iv_share_product_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SelBean bean = mList.get(position);
		ImageLoader.getInstance().displayImage(bean.SelImg, holder.image, MyApplication.myApplication.getOptions());
		holder.name.setText(bean.SelName);
		holder.detail.setText(bean.coursestate);
		holder.check.setImageResource(position == selectedPosition ? R.drawable.danxuan : R.drawable.weixuanzhong);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView detail;
		ImageView check;
	}
}
