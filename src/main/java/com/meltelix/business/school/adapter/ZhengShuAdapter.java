package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SelBean;

import java.util.List;

/**
 * Certificates found by the certificate query. The query screens fill a SelBean per certificate:
 * SelName the title, SelSeeViews the date, isfree the score and coursestate the full score (image
 * holds the certificate picture, opened on a tap).
 */
public class ZhengShuAdapter extends BaseAdapter {
    private Context context;
    private List<SelBean> list;

    public ZhengShuAdapter(Context context, List<SelBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhengshu, parent, false);
            holder = new Holder();
            holder.tvTitle = convertView.findViewById(R.id.tv_zhengshu_title);
            holder.tvDate = convertView.findViewById(R.id.tv_zhengshu_date);
            holder.tvScore = convertView.findViewById(R.id.tv_zhengshu_score);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SelBean bean = list.get(position);
        holder.tvTitle.setText(bean.SelName);
        holder.tvDate.setText(bean.SelSeeViews);
        holder.tvScore.setText(context.getString(R.string.zhengshu_adapter_score, bean.isfree, bean.coursestate));
        return convertView;
    }

    private static class Holder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvScore;
    }
}
