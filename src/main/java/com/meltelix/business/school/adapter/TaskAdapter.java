/*
 * Shows a list of LecturerBean records as task rows built from the item_task_jilu layout. getView
 * inflates a row only when no recycled view is given, keeps its six text views in a ViewHolder
 * attached as the view's tag, and on every call copies six string fields of the record at that
 * position into them. getCount and getView read the list on each call, so changes made through
 * getList appear on the next refresh.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.LecturerBean;

import java.util.List;

public class TaskAdapter extends BaseAdapter {
    private List<LecturerBean> mList;
    private LayoutInflater inflater;

    public TaskAdapter(Context context, List<LecturerBean> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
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

    /**
     * The row mapping does not follow the names: newsTitle feeds tuiguang, newsContent feeds
     * tv_xiangqing, cid feeds completestage, freelis_vodeo feeds taskreward, item_Money feeds
     * count and newsNum feeds rewardstate.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_task_jilu, null);
            holder.title_lecturer = (TextView) convertView.findViewById(R.id.tuiguang);
            holder.context_lecturer = (TextView) convertView
                    .findViewById(R.id.tv_xiangqing);
            holder.completestage = (TextView)convertView.findViewById(R.id.completestage);
            // These three lookups use findViewById's generic return type, so no cast is written.
            holder.taskreward = convertView.findViewById(R.id.taskreward);
            holder.count = convertView.findViewById(R.id.count);
            holder.rewardstate = convertView.findViewById(R.id.rewardstate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title_lecturer.setText(mList.get(position).newsTitle);
        holder.context_lecturer.setText(mList.get(position).newsContent);
        holder.completestage.setText(mList.get(position).cid);
        holder.taskreward.setText(mList.get(position).freelis_vodeo);
        holder.count.setText(mList.get(position).item_Money);
        holder.rewardstate.setText(mList.get(position).newsNum);
        return convertView;
    }

    /**
     * Returns the backing list itself rather than a copy, so callers that edit it change what the
     * adapter shows.
     */
    public List<LecturerBean> getList() {
        return mList;
    }

    class ViewHolder {
        private TextView title_lecturer;
        private TextView context_lecturer;
        private TextView completestage;
        private TextView taskreward;
        private TextView count;
        private TextView rewardstate;

    }

}
