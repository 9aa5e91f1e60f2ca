package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.BankBean;

import java.util.List;

/**
 * The related courses under an answer's analysis. The answer screens keep a course in a BankBean:
 * its name is bankName.
 */
public class JIXIAdapter extends BaseAdapter {
    private Context context;
    private List<BankBean> list;

    public JIXIAdapter(Context context, List<BankBean> list) {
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
        TextView tvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jixi, parent, false);
            tvName = convertView.findViewById(R.id.tv_jixi_course);
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }
        tvName.setText(list.get(position).bankName);
        return convertView;
    }
}
