package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.OnLineBean;

import java.util.List;

/**
 * The purchases that open an online exam, listed in the "no access" dialog: title and
 * description of each.
 */
public class OnlineDialogAdapter extends BaseAdapter {
    private Context context;
    private List<OnLineBean> list;

    public OnlineDialogAdapter(Context context, List<OnLineBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_online_dialog, parent, false);
            holder = new Holder();
            holder.tvTitle = convertView.findViewById(R.id.tv_online_title);
            holder.tvDes = convertView.findViewById(R.id.tv_online_des);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        OnLineBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        holder.tvDes.setText(bean.des);
        return convertView;
    }

    private static class Holder {
        TextView tvTitle;
        TextView tvDes;
    }
}
