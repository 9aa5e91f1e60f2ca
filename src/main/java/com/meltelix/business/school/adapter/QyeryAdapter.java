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
 * The user's exam answer records (DatiJiLuListActivity). The screen fills a SelBean per record:
 * SelName the paper's name, SelSeeViews the score, isfree the paper's full score and coursestate
 * the date (promotionid holds the record id, opened on a tap).
 */
public class QyeryAdapter extends BaseAdapter {
    private Context context;
    private List<SelBean> list;

    public QyeryAdapter(Context context, List<SelBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dati_jilu, parent, false);
            holder = new Holder();
            holder.tvName = convertView.findViewById(R.id.tv_dati_name);
            holder.tvDate = convertView.findViewById(R.id.tv_dati_date);
            holder.tvScore = convertView.findViewById(R.id.tv_dati_score);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SelBean bean = list.get(position);
        holder.tvName.setText(bean.SelName);
        holder.tvDate.setText(bean.coursestate);
        holder.tvScore.setText(context.getString(R.string.zhengshu_adapter_score, bean.SelSeeViews, bean.isfree));
        return convertView;
    }

    private static class Holder {
        TextView tvName;
        TextView tvDate;
        TextView tvScore;
    }
}
