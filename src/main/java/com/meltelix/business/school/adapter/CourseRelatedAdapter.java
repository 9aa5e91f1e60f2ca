/*
 * Binds a list of CourseBean entries into RecyclerView rows built from item_course_details, each
 * showing a cover image, title, learner count, a price area and a type icon. onCreateViewHolder
 * inflates a row, and its ViewHolder looks up the child views once. onBindViewHolder then fills
 * those views from the bean at that position and, if a click listener is registered, forwards row
 * taps to it with the bound position. The listener must be set before rows bind, because binding
 * is the only place it is attached.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.course.CourseBean;

import java.util.List;

public class CourseRelatedAdapter extends RecyclerView.Adapter<CourseRelatedAdapter.ViewHolder> {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CourseBean> mList;
	private ImageLoader loader;
	private MyApplication application;

	public CourseRelatedAdapter(Context context, List<CourseBean> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
		loader = ImageLoader.getInstance();
		// The cast requires the application object to be a MyApplication, whose getOptions()
		// supplies the display options for every cover load.
		application = (MyApplication) context.getApplicationContext();

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.item_course_details, viewGroup, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		CourseBean bean = mList.get(position);
		// bean.img is a relative path, so it is appended to a fixed site base address before it is
		// loaded into the cover view.
		loader.displayImage("https://www.course-site.example/"+bean.img, viewHolder.iv_icon, application.getOptions());
		viewHolder.tv_title.setText(mList.get(position).name);
		viewHolder.seeViews.setText(bean.views + "人已学习");
		// isfree must be non-null because equals is called on it. The value "1" replaces the price
		// with a fixed label in the ff6633 colour resource and hides the second price view.
		if (bean.isfree.equals("1")) {
			viewHolder.preferential_price.setText("免费");
			viewHolder.preferential_price.setTextColor(mContext.getResources().getColor(R.color.ff6633));
			viewHolder.now_price.setVisibility(View.GONE);
		} else {
			// With a promotion id, the main view shows proprice and the second view shows the
			// regular price, struck through. Without one, only the regular price appears and the
			// second view is hidden.
			if (!TextUtils.isEmpty(bean.promotionid)) {
				viewHolder.preferential_price.setVisibility(View.VISIBLE);
				viewHolder.now_price.setVisibility(View.VISIBLE);
				viewHolder.preferential_price.setText("￥" + bean.proprice);
				viewHolder.now_price.setText("￥" + bean.price);

			} else {
				viewHolder.preferential_price.setText("￥" + bean.price);
				viewHolder.now_price.setVisibility(View.GONE);
			}
			// The strike flag is OR-ed into the existing paint flags, so rebinding a recycled
			// holder keeps the strike-through and never toggles it off.
			viewHolder.now_price.setPaintFlags(viewHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.preferential_price.setTextColor(mContext.getResources().getColor(R.color.bfooo8));
		}


		// coursetype "1" takes precedence, and type is read only when coursetype is something
		// else; then "3", "5" or any other value each pick their own background. Both fields must
		// be non-null where they are read.
		if (bean.coursetype.equals("1")) {
			viewHolder.iv_type.setBackgroundResource(R.drawable.kcp);
		} else if (bean.type.equals("3")) {
			viewHolder.iv_type.setBackgroundResource(R.drawable.wenben);
		} else if (bean.type.equals("5")) {
			viewHolder.iv_type.setBackgroundResource(R.drawable.xlb);
		} else {
			viewHolder.iv_type.setBackgroundResource(R.drawable.bofang);
		}


		if (mOnItemClickLitener != null) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
				}
			});

		}
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	public interface OnItemClickLitener {

		void onItemClick(View view, int position);
	}

	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		View mView;
		private ImageView iv_icon;
		private ImageView iv_type;
		private TextView tv_title;
		private TextView seeViews;
		private TextView now_price;
		private TextView preferential_price;
		private TextView class_num;

		public ViewHolder(View itemView) {
			super(itemView);
			mView = itemView;
			iv_icon = itemView.findViewById(R.id.iv_icon);
			seeViews = itemView.findViewById(R.id.seeViews);
			iv_type = itemView.findViewById(R.id.iv_type);
			tv_title = itemView.findViewById(R.id.tv_title);
			preferential_price = itemView.findViewById(R.id.preferential_price);
			now_price = itemView.findViewById(R.id.now_price);
			class_num = itemView.findViewById(R.id.class_num);
		}
	}
}
