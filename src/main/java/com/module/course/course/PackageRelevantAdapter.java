/*
 * Shows a list of CourseBean rows in a RecyclerView using the item_package_relevant layout. Each
 * row is either a tip row, showing only the bean's name as a header, or a course row with image,
 * title, learner count, price, course-type icon and state text. Taps on course rows go to an
 * OnItemClickLitener, which is attached during binding and so must be set before rows are bound.
 */
package com.module.course.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.module.course.R;
import com.module.course.bean.CourseBean;

import java.util.List;

public class PackageRelevantAdapter extends RecyclerView.Adapter<PackageRelevantAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The list is kept by reference from the constructor; getItemCount and binding read it
     * directly.
     */
    private List<CourseBean> mList;
    /**
     * Callback for course-row taps, receiving the row's item view and the position it was bound
     * at.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    /**
     * Read during onBindViewHolder; rows bound before it is set get no click listener until they
     * are bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public PackageRelevantAdapter(Context mContext, List<CourseBean> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply to it.
        View view = mInflater.inflate(R.layout.item_package_relevant,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        CourseBean courseBean = mList.get(position);
        // Tip rows hide the course layout and drop any click listener left from an earlier bind,
        // since holders are recycled between rows.
        if ("1".equals(courseBean.getTiptype())) {
            viewHolder.tv_tip.setVisibility(View.VISIBLE);
            viewHolder.tv_tip.setText(courseBean.getName());
            viewHolder.rl_item.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
        } else {
            // Course rows reset both visibilities because a recycled holder may last have shown a
            // tip.
            viewHolder.tv_tip.setVisibility(View.GONE);
            viewHolder.rl_item.setVisibility(View.VISIBLE);

            // The image path from the bean is appended to a fixed base address; the placeholder
            // shows while loading and when loading fails.
            Glide.with(mContext).load("https://www.course-images.example/" + courseBean.getImg()).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(viewHolder.iv_icon);
            viewHolder.tv_title.setText(mList.get(position).getName());
            // Learner count from the bean is shown with a fixed text suffix.
            viewHolder.seeViews.setText(courseBean.getViews() + "人已学习");

            // Price cases: a free course shows only the free label; a non-empty promotionid shows
            // the promotional price with the regular price struck through beside it, for example
            // proprice 19 and price 29 give ￥19 and a struck ￥29; otherwise only ￥price is shown.
            if ("1".equals(courseBean.getIsfree())) {
                viewHolder.preferential_price.setText("免费");
                viewHolder.preferential_price.setTextColor(Color.parseColor("#ff6633"));
                viewHolder.now_price.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(courseBean.getPromotionid())) {
                    viewHolder.preferential_price.setVisibility(View.VISIBLE);
                    viewHolder.now_price.setVisibility(View.VISIBLE);
                    viewHolder.preferential_price.setText("￥" + courseBean.getProprice());
                    viewHolder.now_price.setText("￥" + courseBean.getPrice());
                } else {
                    viewHolder.preferential_price.setText("￥" + courseBean.getPrice());
                    viewHolder.now_price.setVisibility(View.GONE);
                }
                // Strike-through is added to the view's existing paint flags.
                viewHolder.now_price.setPaintFlags(viewHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
                viewHolder.preferential_price.setTextColor(Color.parseColor("#bf0008"));
            }
            // Package courses (coursetype "1") get the package icon whatever their type; otherwise
            // type "3" picks the text icon, "5" the music icon, and any other value, null
            // included, the video icon.
            if ("1".equals(courseBean.getCoursetype())) {
                viewHolder.iv_type.setBackgroundResource(R.drawable.icon_package_course);
            } else {
                if ("3".equals(courseBean.getType())) {
                    viewHolder.iv_type.setBackgroundResource(R.drawable.icon_text_course);
                } else if ("5".equals(courseBean.getType())) {
                    viewHolder.iv_type.setBackgroundResource(R.drawable.icon_music_course);
                } else {
                    viewHolder.iv_type.setBackgroundResource(R.drawable.icon_video_course);
                }
            }
            viewHolder.class_num.setText(courseBean.getState());
            if (mOnItemClickLitener != null) {
                // The listener reports the position captured when this row was bound.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds each row's subviews, looked up once when the row is inflated so binding avoids
     * repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        private ImageView iv_icon;
        private TextView seeViews;
        private ImageView iv_type;
        private TextView tv_title;
        private TextView preferential_price,now_price;
        private TextView class_num;
        private TextView tv_tip;
        private RelativeLayout rl_item;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            seeViews = (TextView) view.findViewById(R.id.seeViews);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            preferential_price = (TextView) view.findViewById(R.id.preferential_price);
            now_price = (TextView) view.findViewById(R.id.now_price);
            class_num = (TextView) view.findViewById(R.id.class_num);
            tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    /**
     * Must be called before rows are bound for those rows to become clickable.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
