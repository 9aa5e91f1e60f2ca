/*
 * Binds each CourseBean in the list to a recycled course row in a ListView, showing a cover image,
 * title, learner count, price block, course-type icon and a status text. Rows are inflated once
 * and then reused; a ViewHolder kept in the row's tag caches the child views, so each call to
 * getView only rebinds data. The list is held by reference, so the owner edits that list and then
 * calls notifyDataSetChanged to refresh the rows.
 */
package com.module.course.lecturer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.module.course.R;
import com.module.course.bean.CourseBean;

import java.util.List;

/**
 * Renders lecturer course rows; count comes from the shared list, while getItem returns null and
 * getItemId returns 0, so callers index the list themselves.
 */
public class LecturerCourseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Same list object the activity mutates; the adapter never copies it.
     */
    private List<CourseBean> mList;

    public LecturerCourseAdapter(Context context, List<CourseBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // The row count follows the shared list, so it changes as soon as the owner adds to or
        // clears the list.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // The activity's item-click handler reads lecturerCourseList by position rather than
        // calling getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored in the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_package_relevant, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep whatever visibility they had before, so rl_item is shown on every
        // bind.
        holder.rl_item.setVisibility(View.VISIBLE);
        CourseBean bean = mList.get(position);
        // The cover image path from the bean is appended to a fixed base URL; the placeholder
        // shows while loading and also when loading fails.
        Glide.with(mContext)
                .load("https://www.course-site.example/" + bean.getImg())
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(holder.iv_icon);
        holder.tv_title.setText(mList.get(position).getName());
        // The learner count is followed by a fixed Chinese suffix meaning roughly "people have
        // studied".
        holder.seeViews.setText(bean.getViews()+"人已学习");
        // A course with isfree equal to "1" shows only the free label; otherwise the price block
        // is chosen by whether a promotion id is present.
        if ("1".equals(bean.getIsfree())) {
            holder.preferential_price.setText("免费");
            holder.preferential_price.setTextColor(Color.parseColor("#ff6633"));
            holder.now_price.setVisibility(View.GONE);
        } else {
            // With a promotion id, both prices are made visible again, since a recycled row may
            // have hidden now_price; for example, proprice 99 and price 199 show "￥99" and a
            // struck-through "￥199".
            if (!TextUtils.isEmpty(bean.getPromotionid())) {
                holder.preferential_price.setVisibility(View.VISIBLE);
                holder.now_price.setVisibility(View.VISIBLE);
                holder.preferential_price.setText("￥" + bean.getProprice());
                holder.now_price.setText("￥" + bean.getPrice());
            } else {
                // Without a promotion, the single regular price goes into preferential_price and
                // the second price view is hidden.
                holder.preferential_price.setText("￥" + bean.getPrice());
                holder.now_price.setVisibility(View.GONE);
            }
            // Strike-through is added to the other paint flags. It runs even when now_price is
            // hidden.
            holder.now_price.setPaintFlags(holder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            holder.preferential_price.setTextColor(Color.parseColor("#bf0008"));
        }
        // Coursetype is checked before type, so a bean with coursetype "1" and type "3" gets the
        // package icon; any unmatched values fall through to the video icon.
        if ("1".equals(bean.getCoursetype())) {
            holder.iv_type.setBackgroundResource(R.drawable.icon_package_course);
        } else if ("3".equals(bean.getType())) {
            holder.iv_type.setBackgroundResource(R.drawable.icon_text_course);
        } else if ("5".equals(bean.getType())) {
            holder.iv_type.setBackgroundResource(R.drawable.icon_music_course);
        } else {
            holder.iv_type.setBackgroundResource(R.drawable.icon_video_course);
        }
        holder.class_num.setText(bean.getState());
        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row so that rebinding avoids repeated
     * findViewById calls.
     */
    public static class ViewHolder {
        View mView;
        private ImageView iv_icon;
        private ImageView iv_type;
        private TextView tv_title;
        private TextView preferential_price;
        private TextView now_price;
        private TextView class_num;
        private RelativeLayout rl_item;
        private TextView seeViews;

        public ViewHolder(View view) {
            mView = view;
            iv_icon = view.findViewById(R.id.iv_icon);
            seeViews= view.findViewById(R.id.seeViews);
            iv_type = view.findViewById(R.id.iv_type);
            tv_title = view.findViewById(R.id.tv_title);
            preferential_price = view.findViewById(R.id.preferential_price);
            now_price = view.findViewById(R.id.now_price);
            class_num = view.findViewById(R.id.class_num);
            rl_item = view.findViewById(R.id.rl_item);
        }
    }
}
