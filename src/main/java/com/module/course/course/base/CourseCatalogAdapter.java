/*
 * Feeds a ListView with two kinds of catalog rows: entries whose tiptype is "1" become section
 * headers that show only their name, and all other entries become content rows. Content rows are
 * styled by the course type given at construction. Text courses show only the name, audio courses
 * add an icon and highlight the checked row, and video courses highlight the checked row without
 * an icon. The list is held by reference and only read, so the owner edits it in place and then
 * calls notifyDataSetChanged.
 */
package com.module.course.course.base;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.course.R;
import com.module.course.bean.CourseCatalogBean;

import java.util.List;

/**
 * 课程目录适配器
 */
public class CourseCatalogAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is shared with the caller; getCount treats null as empty, but the other methods assume
     * the list is non-null.
     */
    private List<CourseCatalogBean> list;
    /**
     * Set once at construction and compared against the COURSE_TYPE_ constants for every content
     * row.
     */
    private int course_type;

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * 课程类型
     */
    private static final int COURSE_TYPE_TEXT = 1;
    private static final int COURSE_TYPE_MUSIC = 2;
    private static final int COURSE_TYPE_VIDEO = 3;

    public CourseCatalogAdapter(Context context, List<CourseCatalogBean> list, int course_type) {
        this.course_type = course_type;
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so ListView keeps a separate recycle
        // pool for each kind and never hands a header view to a content row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Any tiptype other than "1", including null, gives a content row; for example, "2" gives
        // TYPE_CONTENT.
        if ("1".equals(list.get(position).getTiptype())) {
            return TYPE_PARENT;
        } else {
            return TYPE_CONTENT;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        if (type == TYPE_PARENT) {
            CourseCatalogTitleViewHolder holder;
            // A non-null convertView here comes from the header pool, so its tag is a
            // CourseCatalogTitleViewHolder, and reading the tag saves a second view lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.course_catalog_item_title, viewGroup, false);
                holder = new CourseCatalogTitleViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CourseCatalogTitleViewHolder) convertView.getTag();
            }

            holder.tvCatalogTitle.setText(list.get(position).getMediasubname());

        }

        if (TYPE_CONTENT == getItemViewType(position)) {
            CourseCatalogContentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.course_catalog_item_content, viewGroup, false);
                holder = new CourseCatalogContentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CourseCatalogContentViewHolder) convertView.getTag();
            }

            // Each branch sets the visibility of both the icon and the time view, because a
            // recycled row may still carry the state of the row that used it before.
            if (COURSE_TYPE_TEXT == course_type) {
                holder.ivIcon.setVisibility(View.GONE);
                holder.tvCourseTime.setVisibility(View.GONE);
                holder.tvCatalogTitle.setText(list.get(position).getMediasubname());
            } else if (COURSE_TYPE_MUSIC == course_type) {
                // isChecked marks the row picked in the fragment; audio rows change both the icon
                // and the title color, so the checked row stands out in two ways.
                if (list.get(position).isChecked()) {
                    holder.ivIcon.setBackgroundResource(R.drawable.icon_music_light);
                    holder.tvCatalogTitle.setTextColor(Color.parseColor("#FF6533"));
                } else {
                    holder.ivIcon.setBackgroundResource(R.drawable.icon_music_dark);
                    holder.tvCatalogTitle.setTextColor(Color.parseColor("#333333"));
                }
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.tvCourseTime.setVisibility(View.GONE);
                holder.tvCatalogTitle.setText(list.get(position).getMediasubname());
            } else if (COURSE_TYPE_VIDEO == course_type) {
                // Video rows show the checked state through the title color only, and the icon
                // stays hidden.
                if (list.get(position).isChecked()) {
                    holder.tvCatalogTitle.setTextColor(Color.parseColor("#FF6533"));
                } else {
                    holder.tvCatalogTitle.setTextColor(Color.parseColor("#333333"));
                }
                holder.ivIcon.setVisibility(View.GONE);
                holder.tvCourseTime.setVisibility(View.GONE);
                holder.tvCatalogTitle.setText(list.get(position).getMediasubname());
            }
        }
        return convertView;
    }


    static class CourseCatalogContentViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_catalog_title)
        TextView tvCatalogTitle;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;

        CourseCatalogContentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    static class CourseCatalogTitleViewHolder {
        @BindView(R.id.tv_catalog_title)
        TextView tvCatalogTitle;

        CourseCatalogTitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
