/*
 * Supplies rows for a list of UniversityBean entries; each row is inflated from the popuwind
 * layout and shows only the entry's unName in tv_class.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.UniversityBean;

import java.util.List;

public class PopuWindowAdapters extends BaseAdapter {
    private List<UniversityBean> mList;
    private Context mContext;
    private ImageLoader loader;
    private MyApplication application;
    RelativeLayout layout;
    TextView textView;

    /**
     * Keeps the caller's list without copying it, so later changes by the caller appear after
     * notifyDataSetChanged.
     */
    public PopuWindowAdapters(Context context, List<UniversityBean> list) {
        this.mContext = context;
        this.mList = list;
        loader = ImageLoader.getInstance();
        application = (MyApplication) context.getApplicationContext();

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
        ViewHolder viewHolder;
        View vi;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            vi = View.inflate(mContext, R.layout.popuwind, null);
            viewHolder.tvClass= vi.findViewById(R.id.tv_class);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            vi = convertView;
        }
        viewHolder.tvClass.setText(mList.get(position).unName);
        return vi;
    }

    public class ViewHolder {
        private TextView tvClass;
    }
}
