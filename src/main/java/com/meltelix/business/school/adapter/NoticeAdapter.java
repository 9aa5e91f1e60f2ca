package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.NoticelBean;

import java.util.List;

/**
 * The rows of the notices (fragment/NoticeFragment): title and date, with the unread mark (image_state)
 * until the user has opened the notice (noticeState).
 */
public class NoticeAdapter extends BaseAdapter {
    private final List<NoticelBean> mList;
    private final LayoutInflater inflater;

    public NoticeAdapter(Context context, List<NoticelBean> list) {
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
        NoticelBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.sys_textview_titles)).setText(bean.noticeTitle);
        ((TextView) convertView.findViewById(R.id.sys_textview_dates)).setText(bean.createtime);
        convertView.findViewById(R.id.sys_textview_contexts).setVisibility(View.GONE);
        convertView.findViewById(R.id.image_state).setVisibility(bean.noticeState ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
