/*
 * Binds each HelpVideoBean to an ad_valumejilu record row showing the amount, how the coupon was
 * obtained (from currChannel) and its number. Channels "1" and "2" only change the acquisition
 * label. Every other channel switches the row to the transferred look, with the expiry date, the
 * status text and the ids of the transferring and receiving users.
 */
package com.meltelix.business.school.newadapter;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ViewHolder;
import com.meltelix.business.school.adapter.base.CommonBaseAdapter;
import com.meltelix.business.school.bean.HelpVideoBean;

import java.util.List;

public class ValumeJiLuRefreshAdapter extends CommonBaseAdapter<HelpVideoBean> {

    private ImageLoader loader = ImageLoader.getInstance();

    private Context mContext;
    private MyApplication application;

    public ValumeJiLuRefreshAdapter(Context context, List<HelpVideoBean> datas, boolean isMore) {
        super(context, datas, isMore);
        application = (MyApplication) context.getApplicationContext();
        this.mContext = context;
    }

    String strYues;
    String strAfccs;

    @Override
    protected int getItemLayoutId() {
        return R.layout.ad_valumejilu;
    }

    @Override
    protected void convert(ViewHolder holder, HelpVideoBean data, int position) {

        // The ImFen listener has an empty body, so taps on that icon do nothing in this list.
        holder.setOnClickListener(R.id.ImFen, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // If the server sends the literal text "null", the row shows 0. Both price views get the
        // same text because the branch below decides which one is visible.
        if (data.getDenomination().equals("null")) {
            holder.setText(R.id.tvPrice, "0");
            holder.setText(R.id.tvPrice2, "0");
        } else {
            holder.setText(R.id.tvPrice, data.getDenomination());
            holder.setText(R.id.tvPrice2, data.getDenomination());
        }

        // A recycled row may have shown a transferred coupon: its styling and texts are undone
        // here, and the transferred branch below sets them again.
        holder.setVisibility(R.id.tvPrice2, View.GONE);
        holder.setVisibility(R.id.tvPrice, View.VISIBLE);
        holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoutrue));
        holder.setText(R.id.tvTimes, "");
        holder.setText(R.id.tvStype, "");
        holder.setText(R.id.tvHuiZuan, "");
        holder.setText(R.id.tvJieshou, "");
        // Only "1" and "2" are matched exactly. Every other value, including an empty string,
        // takes the transferred branch.
        if (data.getCurrChannel().equals("1")) {
            holder.setText(R.id.tvHuiLuck, "获取方式: 抽奖活动");
        } else if (data.getCurrChannel().equals("2")) {
            holder.setText(R.id.tvHuiLuck, "获取方式: 平台发放");
        } else {
            holder.setText(R.id.tvHuiLuck, "获取方式: 转赠");
            holder.setVisibility(R.id.tvPrice2, View.VISIBLE);
            holder.setVisibility(R.id.tvPrice, View.GONE);
            holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoufas));
            holder.setVisibility(R.id.ImFen, View.INVISIBLE);
            // Only the text before the first space of the expiry value is shown, so a date
            // followed by a time shows just the date. A value with no space is shown whole.
            holder.setText(R.id.tvTimes, "有效期至: " + data.getExpiryDate().split(" ")[0].toString());
            holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.vip1_bg));
            holder.setText(R.id.tvStype, "已转赠");
            holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.vip1_bg));
            holder.setText(R.id.tvHuiZuan, "转赠用户ID: " + data.getTransferUserid());
            holder.setText(R.id.tvJieshou, "接收用户ID: " + data.getReceiveUserid());
        }

        // The coupon number is set after the branches, so every row shows it whatever its channel.
        holder.setText(R.id.tvHuiNum, "回购券号码: " + data.getSn());

    }


}
