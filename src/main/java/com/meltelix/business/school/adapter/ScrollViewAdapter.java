package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Srcoview;

import java.util.List;

/**
 * 资金数据: one column per account of the list it is given, the amount over the account's name.
 */
public class ScrollViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Srcoview> mList;

    public ScrollViewAdapter(Context context, List<Srcoview> list) {
        mContext = context;
        mList = list;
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
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_scroll_view, null);
        ((TextView) view.findViewById(R.id.id_tv_money)).setText(mList.get(position).id_tv_money);
        ((TextView) view.findViewById(R.id.id_tv_name)).setText(mList.get(position).id_tv_name);
        return view;
    }
}
