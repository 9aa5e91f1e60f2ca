package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.WentiBean;

import java.util.List;

/**
 * Questions found by the Q&A search, one title per row.
 */
public class WentiAdapter extends BaseAdapter {
    private Context context;
    private List<WentiBean.BodyBean> list;

    public WentiAdapter(Context context, List<WentiBean.BodyBean> list) {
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
        TextView tvTitle;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wenti, parent, false);
            tvTitle = convertView.findViewById(R.id.tv_wenti_title);
            convertView.setTag(tvTitle);
        } else {
            tvTitle = (TextView) convertView.getTag();
        }
        tvTitle.setText(list.get(position).title);
        return convertView;
    }
}
