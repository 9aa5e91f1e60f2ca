package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SystemBean;

import java.util.List;

/**
 * The rows of my messages (fragment/SystemMessageFragment): title, date and text, with the unread mark
 * (image_state) while the message's state is "0".
 */
public class SystemAdapter extends BaseAdapter {
    private final List<SystemBean> mList;
    private final LayoutInflater inflater;

    public SystemAdapter(Context context, List<SystemBean> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.copyofsystem, parent, false);
        }
        SystemBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.sys_textview_titles)).setText(bean.Title);
        ((TextView) convertView.findViewById(R.id.sys_textview_dates)).setText(bean.Date);
        ((TextView) convertView.findViewById(R.id.sys_textview_contexts)).setText(bean.Context);
        convertView.findViewById(R.id.image_state).setVisibility("0".equals(bean.state) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
