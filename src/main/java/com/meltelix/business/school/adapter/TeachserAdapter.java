/*
 * Lists teachers from a SchoolDetailBean body as rows of the inflater_teacher layout with a
 * portrait, name, info text and course count. The constructor takes the shared ImageLoader and the
 * MyApplication instance, whose display options getView passes to each image load. getView
 * inflates with the parent but without attaching, and caches four views in a ViewHolder tag. On
 * each call it resets the portrait to a placeholder and starts loading the URL built from a fixed
 * prefix plus img.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SchoolDetailBean;

import java.util.List;

public class TeachserAdapter extends BaseAdapter {
    private List<SchoolDetailBean.BodyBean.TeacherBean> mList;
    private LayoutInflater inflater;
    private ImageLoader loader;
    private MyApplication application;
    public TeachserAdapter(Context context, List<SchoolDetailBean.BodyBean.TeacherBean> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
        loader = ImageLoader.getInstance();
        application =(MyApplication) context.getApplicationContext();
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
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the root layout parameters from the XML
            // apply while the list itself attaches the row.
            convertView = inflater.inflate(R.layout.inflater_teacher, parent, false);
            holder.imageview_lecturer = (ImageView) convertView.findViewById(R.id.imageview_lecturer);
            holder.title_lecturer = (TextView) convertView.findViewById(R.id.title_lecturer);
            holder.context_lecturer = (TextView) convertView
                    .findViewById(R.id.context_lecturer);
            holder.teacherImageView=(TextView) convertView.findViewById(R.id.tv_course_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder is set before each load so a recycled row does not keep the previous
        // teacher's portrait.
        holder.imageview_lecturer.setImageResource(R.drawable.weichengg);
        String urlString = mList.get(position).img;
        final String url_final2 = "https://www.school.example/" + urlString;
        holder.imageview_lecturer.setTag(url_final2);
        loader.displayImage(url_final2, holder.imageview_lecturer,application.getOptions());
        holder.title_lecturer.setText(mList.get(position).name);
        holder.context_lecturer.setText(mList.get(position).info);
       // counts is wrapped in a label and suffix by string concatenation, e.g. counts 7 gives
       // "课程数：7个".
       holder.teacherImageView.setText("课程数："+mList.get(position).counts+"个");
        return convertView;
    }

    /**
     * Returns the live backing list, not a copy, so edits by callers change what getCount and
     * getView see.
     */
    public List<SchoolDetailBean.BodyBean.TeacherBean> getList() {
        return mList;
    }

    class ViewHolder {
        private ImageView imageview_lecturer;
        private TextView title_lecturer;
        private TextView context_lecturer;
        private TextView teacherImageView;
    }

}
