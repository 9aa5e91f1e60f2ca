/*
 * Renders a course catalog in which each CourseCatalogBean becomes either a section heading row or
 * a content row. getItemViewType chooses between them by tiptype. getView inflates or reuses the
 * matching layout and caches its holder in the view tag. For content rows, course_type, fixed at
 * construction, decides how the icon, time and title colour are shown. A bean's isChecked flag
 * marks the highlighted entry in the COURSE_TYPE_MUSIC and COURSE_TYPE_VIDEO styles.
 */
package com.meltelix.business.school.activity.course;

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

import com.meltelix.business.school.R;

import java.util.List;

public class CourseCatalogAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so edits the caller makes to this list are what the next getView sees.
     */
    private List<CourseCatalogBean> list;
    /**
     * Chooses the content-row style in getView by matching COURSE_TYPE_TEXT, COURSE_TYPE_MUSIC or
     * COURSE_TYPE_VIDEO.
     */
    private int course_type;
    private static final int COURSE_TYPE_TEXT = 1;
    private static final int COURSE_TYPE_MUSIC = 2;
    private static final int COURSE_TYPE_VIDEO = 3;

    public CourseCatalogAdapter(Context context, List<CourseCatalogBean> list, int type) {
        this.course_type = type;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return null == this.list ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CONTENT = 1;

    @Override
    public int getItemViewType(int position) {
        // Only tiptype "1" gives a heading; "0", null or any other value falls through to a
        // content row.
        if ("1".equals(list.get(position).tiptype)) {
            //专栏节点标题
            return TYPE_PARENT;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list view recycle heading rows and content rows separately, so
        // the holder cast on getTag matches the layout being reused.
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (getItemViewType(i) == TYPE_PARENT) {
            CourseCatalogTitleViewHolder viewHolder;
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.course_catalog_item_title, viewGroup, false);
                viewHolder = new CourseCatalogTitleViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CourseCatalogTitleViewHolder) view.getTag();
            }
            viewHolder.tvCatalogTitle.setText(list.get(i).getMediasubname());
        }
        // A heading row fails this check and reaches the final return with its title already set.
        if (TYPE_CONTENT == getItemViewType(i)) {
            CourseCatalogContentViewHolder viewHolder;
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.course_catalog_item_content, viewGroup, false);
                viewHolder = new CourseCatalogContentViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CourseCatalogContentViewHolder) view.getTag();
            }
            // Text courses show the title alone, with both icon and time hidden.
            if (COURSE_TYPE_TEXT == course_type) {
                viewHolder.ivIcon.setVisibility(View.GONE);
                viewHolder.tvCourseTime.setVisibility(View.GONE);
                viewHolder.tvCatalogTitle.setText(list.get(i).mediasubname);
                return view;
            }
            if (COURSE_TYPE_MUSIC == course_type) {
                // isChecked picks the bright icon and title colour for the selected entry. Both
                // colours are set on every call because a recycled row may still carry the
                // previous item's colour.
                if (list.get(i).isChecked) {
                    viewHolder.ivIcon.setBackgroundResource(R.drawable.icon_music_light);
                    viewHolder.tvCatalogTitle.setTextColor(Color.parseColor("#FF6533"));
                } else {
                    viewHolder.ivIcon.setBackgroundResource(R.drawable.icon_music_dark);
                    viewHolder.tvCatalogTitle.setTextColor(Color.parseColor("#333333"));
                }
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
                viewHolder.tvCourseTime.setVisibility(View.GONE);
                viewHolder.tvCatalogTitle.setText(list.get(i).mediasubname);
                return view;
            }
            // Video rows only recolour the title; the icon and time stay hidden.
            if (COURSE_TYPE_VIDEO == course_type) {
                if (list.get(i).isChecked) {
                    viewHolder.tvCatalogTitle.setTextColor(Color.parseColor("#FF6533"));
                } else {
                    viewHolder.tvCatalogTitle.setTextColor(Color.parseColor("#333333"));
                }
                viewHolder.ivIcon.setVisibility(View.GONE);
                viewHolder.tvCourseTime.setVisibility(View.GONE);
                viewHolder.tvCatalogTitle.setText(list.get(i).mediasubname);
                return view;
            }
        }
        // Also reached by content rows when course_type matches none of the three constants.
        return view;
    }

    static class CourseCatalogContentViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_catalog_title)
        TextView tvCatalogTitle;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;

        CourseCatalogContentViewHolder(View view){
            ButterKnife.bind(this,view);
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
