/*
 * Feeds ranking rows from a list of BankingBean to a ListView-style widget, inflating item_ranking
 * only for a new row and reusing it through a ViewHolder stored as the view's tag. Each bind
 * writes the student id and total, replaces an empty area name with "---", and shows ranks "1" to
 * "3" as drawable icons while other ranks appear as plain text.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.BankingBean;

import java.util.List;

/**
 * 排行榜的Adapter
 */
public class RankingListAdapter extends BaseAdapter {

    private List<BankingBean> mList;

    private ImageLoader loader;
    private MyApplication application;
    private LayoutInflater inflater;

    public RankingListAdapter(Context mContext, List<BankingBean> mList) {
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
        loader = ImageLoader.getInstance();
        application = (MyApplication) mContext.getApplicationContext();
    }

    /**
     * Returns the same list the adapter reads from, so changes made through it show up once the
     * adapter is told its data changed.
     */
    public List<BankingBean> getList() {
        return mList;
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
        ViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder saved as its
        // tag is reused instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_ranking, null);
            holder.studentId = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.areaName = (TextView) convertView.findViewById(R.id.tv_bank_single);
            holder.degreeTotal = (TextView) convertView.findViewById(R.id.tv_bank_day);
            holder.orderBy = (TextView) convertView.findViewById(R.id.tv_bank_month);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.degreeTotal.setText(mList.get(position).degreeTotal);
        holder.studentId.setText(mList.get(position).studentId);
        //判断地区是否为空,空的话显示为--- 不空为后台返回的区域
        if (mList.get(position).areaName.equals("")) {
            holder.areaName.setText("---");
        } else {
            holder.areaName.setText(mList.get(position).areaName);
        }
        // Ranks "1", "2" and "3" get a drawable background with the text cleared; any other rank,
        // for example "7", is written as text with the background removed. Both outcomes set text
        // and background, so a recycled row that once showed an icon is reset.
        if (mList.get(position).orderBy.equals("1")) {
            holder.orderBy.setTag(position);
            holder.orderBy.setBackgroundResource(R.drawable.icon_one_list);
            holder.orderBy.setText("");
        } else if (mList.get(position).orderBy.equals("2")) {
            holder.orderBy.setTag(position);
            holder.orderBy.setBackgroundResource(R.drawable.icon_two_list);
            holder.orderBy.setText("");
        } else if (mList.get(position).orderBy.equals("3")) {
            holder.orderBy.setTag(position);
            holder.orderBy.setBackgroundResource(R.drawable.icon_three_list);
            holder.orderBy.setText("");
        } else {
            holder.orderBy.setText(mList.get(position).orderBy);
            holder.orderBy.setBackground(null);
        }
        return convertView;
    }

    /**
     * Caches the four text views of one row so findViewById runs only when the row is first
     * inflated.
     */
    class ViewHolder {
        private TextView studentId;
        private TextView areaName;
        private TextView degreeTotal;
        private TextView orderBy;
    }
}
