package com.module.fission.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.module.fission.R;
import com.module.fission.bean.RecommendLecturerBean;

import java.util.List;

/** A recommended lecturer's row: the lecturer's name and when the user recommended them. */
public class RecommendLecturerAdapter extends BaseAdapter {

    private final Context context;
    private final List<RecommendLecturerBean.BodyBean> list;

    public RecommendLecturerAdapter(Context context, List<RecommendLecturerBean.BodyBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_lecturer, parent, false);
        }
        RecommendLecturerBean.BodyBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_teacher_name)).setText(bean.getTeacherName());
        ((TextView) convertView.findViewById(R.id.tv_refer_time)).setText(bean.getReferTime());
        return convertView;
    }
}
