package com.module.fission.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.module.fission.R;
import com.module.fission.bean.RewardRecordBean;

import java.util.List;

/** A reward record's row: the lecturer and the course (or package) bought, when, and what it brought. */
public class RecommendRewardAdapter extends BaseAdapter {

    private final Context context;
    private final List<RewardRecordBean.BodyBean> list;

    public RecommendRewardAdapter(Context context, List<RewardRecordBean.BodyBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_record, parent, false);
        }
        RewardRecordBean.BodyBean bean = list.get(position);
        String course = bean.getCourseName() == null || bean.getCourseName().isEmpty() ? bean.getPackageName() : bean.getCourseName();
        ((TextView) convertView.findViewById(R.id.tv_record_course)).setText(bean.getTeacherName() + " · " + course);
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(bean.getOrderTime());
        ((TextView) convertView.findViewById(R.id.tv_record_reward)).setText("+" + bean.getAfcc() + " AFCC  +" + bean.getBalance() + "元");
        return convertView;
    }
}
