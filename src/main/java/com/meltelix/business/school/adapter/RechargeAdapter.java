/*
 * Lists top-up records in a ListView-style widget, reusing each inflated recharge_item row through
 * a ViewHolder kept as the view's tag. Each bind shows the amount in yuan, formats the record's
 * timestamp as a year-month-day date, and turns the record state into a red failure label or a
 * green success label.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.RechargeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 充值记录adapter
 */

public class RechargeAdapter extends BaseAdapter implements View.OnClickListener {

    private List<RechargeBean> mList;

    RelativeLayout layout;
    private Context mContext;

    public RechargeAdapter(Context context, List<RechargeBean> mList) {
        mContext = context;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The views are looked up only for a newly inflated row; later binds reach them
            // through the tag.
            convertView = View.inflate(mContext, R.layout.recharge_item, null);

            //金额
            holder.amount = convertView.findViewById(R.id.tv_amount);
            //交易说明
            holder.business = convertView.findViewById(R.id.tv_Instruction);
            //交易时间
            holder.createTime = convertView.findViewById(R.id.tv_createTime);
            //交易状态
            holder.accountType = convertView.findViewById(R.id.accountType);

            holder.tv_chongzhi = convertView.findViewById(R.id.tv_chongzhi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For num 50 the label reads "充值金额 50元".
        holder.amount.setText("充值金额 " + mList.get(position).num + "元");
        // SimpleDateFormat uses the device's default time zone, so the same timestamp can show a
        // different day on devices in other zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The time value becomes a long that Date reads as milliseconds since the epoch.
        long lt = new Long(mList.get(position).time);
        Date date = new Date(lt);
        holder.createTime.setText(format.format(date));
        String state = mList.get(position).state;
        // Red is set on every bind before the state check, so a recycled row that showed a green
        // success label turns red again unless this record succeeded.
        holder.tv_chongzhi.setTextColor(Color.RED);
        // Only "success" gives the green success text; "wait", "payfail" and any other value all
        // show the failure text. state must be non-null because equals is called on it.
        if (state.equals("wait")) {
            holder.tv_chongzhi.setText("支付失败");
        } else if (state.equals("success")) {
            holder.tv_chongzhi.setText("支付成功");
            holder.tv_chongzhi.setTextColor(Color.GREEN);
        } else if (state.equals("payfail")) {
            holder.tv_chongzhi.setText("支付失败");
        } else {
            holder.tv_chongzhi.setText("支付失败");
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    public class ViewHolder {
        private TextView tv_chongzhi;
        private TextView business;
        private TextView amount;
        private TextView createTime;
        private TextView accountType;
    }
}
