/*
 * Shows withdrawal records in a ListView-style widget, reusing each inflated jilu row through a
 * ViewHolder kept as the view's tag. Each bind copies bank name, deduction, amount and time
 * straight into text views and maps the raw review state onto one of three status labels.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Record;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<Record> mList;

    public RecordAdapter(Context context, List<Record> mList) {
        this.mContext = context;
        this.mList = mList;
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
        // Views are looked up only for a new row; recycled rows reuse the holder stored in the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.jilu, null);

            holder.text_Withdrawals = convertView.findViewById(R.id.text_Withdrawals);
            holder.deduction = convertView.findViewById(R.id.deduction);
            holder.text_examine = convertView.findViewById(R.id.text_examine);
            holder.bank_jilu_nums = convertView.findViewById(R.id.bank_jilu_nums);
            holder.text_time_jilu = convertView.findViewById(R.id.text_time_jilu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_Withdrawals.setText(mList.get(position).bank_name);
        holder.deduction.setText(mList.get(position).bank_kouchu);
        // The raw state is written first, so any state not matched below is shown as received.
        holder.text_examine.setText(mList.get(position).bank_state);
        // The three checks compare distinct strings, so at most one matches and their order
        // doesn't matter: "账号异常" or "审核失败" becomes "审核失败", "财务处理中" or "待审核" becomes "审核中", and
        // "已发放" becomes "审核成功". bank_state must be non-null because equals is called on it.
        if (mList.get(position).bank_state.equals("账号异常") || mList.get(position).bank_state.equals("审核失败")) {
            holder.text_examine.setText("审核失败");
        }
        if (mList.get(position).bank_state.equals("财务处理中") || mList.get(position).bank_state.equals("待审核")) {
            holder.text_examine.setText("审核中");
        }
        if (mList.get(position).bank_state.equals("已发放")) {
            holder.text_examine.setText("审核成功");
        }
        holder.bank_jilu_nums.setText(mList.get(position).bank_num);
        holder.text_time_jilu.setText(mList.get(position).bank_time);
        return convertView;
    }

    public class ViewHolder {
        private TextView text_Withdrawals;
        private TextView deduction;
        private TextView text_examine;
        private TextView bank_jilu_nums;
        private TextView text_time_jilu;
    }
}
