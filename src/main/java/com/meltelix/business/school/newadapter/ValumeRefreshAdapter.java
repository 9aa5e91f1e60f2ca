/*
 * Binds each HelpVideoBean to an ad_valume coupon row and handles the row's share icon. The amount
 * and acquisition label come straight from the item. The visual state is chosen from three inputs:
 * usedStatus, currChannel, and whether the current user's id from ShareUserInfo equals currHolder.
 * Those choices yield four looks: usable, transferred, used and expired. They differ in the
 * visible price view, background drawable, share icon visibility, time label, status text and
 * colour. The share icon opens SharePicImg with the coupon's fields, but only for statuses that
 * allow sharing.
 */
package com.meltelix.business.school.newadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SharePicImg;
import com.meltelix.business.school.adapter.ViewHolder;
import com.meltelix.business.school.adapter.base.CommonBaseAdapter;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.util.List;

public class ValumeRefreshAdapter extends CommonBaseAdapter<HelpVideoBean> {

    private ImageLoader loader = ImageLoader.getInstance();

    private Context mContext;
    private MyApplication application;

    public ValumeRefreshAdapter(Context context, List<HelpVideoBean> datas, boolean isMore) {
        super(context, datas, isMore);
        application = (MyApplication) context.getApplicationContext();
        this.mContext = context;
    }

    String strYues;
    String strAfccs;

    @Override
    protected int getItemLayoutId() {
        return R.layout.ad_valume;
    }

    /**
     * Context.getDrawable, used for the backgrounds, exists only from API 21, so convert is marked
     * as needing it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(ViewHolder holder, HelpVideoBean data, int position) {
        // Sharing is allowed only for status "0" or "3"; for example, status "2" shows the
        // invalid-coupon toast instead. The extras carry the grant id, amount, expiry, status and
        // number, with the amount under the key "maoney" as it stands.
        holder.setOnClickListener(R.id.ImFen, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getUsedStatus().equals("0") || data.getUsedStatus().equals("3")){
                    Intent intent = new Intent(mContext, SharePicImg.class);
                    intent.putExtra("id", data.getRepoCoupinGrantId());
                    intent.putExtra("maoney", data.getDenomination());
                    intent.putExtra("time", data.getExpiryDate());
                    intent.putExtra("usedStatus", data.getUsedStatus());
                    intent.putExtra("sn", data.getSn());
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.show(mContext, "回购券无效");
                }
            }
        });
        // If the server sends the literal text "null", the row shows 0. The same text goes into
        // both price views, since each status branch below shows exactly one of them.
        if (data.getDenomination().equals("null")) {
            holder.setText(R.id.tvPrice, "0");
            holder.setText(R.id.tvPrice2, "0");
        } else {
            holder.setText(R.id.tvPrice, data.getDenomination());
            holder.setText(R.id.tvPrice2, data.getDenomination());
        }

        // Only "1" and "2" are matched exactly. Every other value is labelled as transferred.
        if (data.getCurrChannel().equals("1")) {
            holder.setText(R.id.tvHuiLuck, "获取方式: 抽奖活动");
        } else if (data.getCurrChannel().equals("2")) {
            holder.setText(R.id.tvHuiLuck, "获取方式: 平台发放");
        } else {
            holder.setText(R.id.tvHuiLuck, "获取方式: 转赠");
        }

        // Every status branch below sets all of the toggled views: both price views, the
        // background, the share icon, the time and status texts with their colours, and tvHuiZuan.
        // So a recycled row keeps nothing from its previous item.
        if (data.getUsedStatus().equals("0")){
            // Status "0" splits three ways. Channel "3" held by the current user gets the usable
            // look. Channel "3" held by another user is shown as transferred with the share icon
            // hidden. Any other channel gets the usable look again, with the holder id shown only
            // when it is not the current user.
            if (data.getCurrChannel().equals("3")&&ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())){
                holder.setVisibility(R.id.tvPrice2, View.GONE);
                holder.setVisibility(R.id.tvPrice, View.VISIBLE);
                holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoutrue));
                holder.setVisibility(R.id.ImFen, View.VISIBLE);
                holder.setText(R.id.tvTimes, "有效期至: " + data.getExpiryDate());
                holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.hua));
                holder.setText(R.id.tvStype, "可使用");
                holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.hua));
                // This branch is entered only when the holder equals the current user, so this
                // check always hides tvHuiZuan.
                if (!ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())) {
                    holder.setText(R.id.tvHuiZuan, "转赠用户ID: " + data.getCurrHolder());
                    holder.setVisibility(R.id.tvHuiZuan, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tvHuiZuan, View.GONE);
                }
            }else if (data.getCurrChannel().equals("3")&&!ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())){
                holder.setVisibility(R.id.tvPrice2, View.VISIBLE);
                holder.setVisibility(R.id.tvPrice, View.GONE);
                holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoufas));
                holder.setVisibility(R.id.ImFen, View.INVISIBLE);
                holder.setText(R.id.tvTimes, "有效期至: " + data.getExpiryDate());
                holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.vip1_bg));
                holder.setText(R.id.tvStype, "已转赠");
                holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.vip1_bg));
                // This branch is entered only when the holder differs from the current user, so
                // the holder id is always shown here.
                if (!ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())) {
                    holder.setText(R.id.tvHuiZuan, "转赠用户ID: " + data.getCurrHolder());
                    holder.setVisibility(R.id.tvHuiZuan, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tvHuiZuan, View.GONE);
                }
            }else {
                holder.setVisibility(R.id.tvPrice2, View.GONE);
                holder.setVisibility(R.id.tvPrice, View.VISIBLE);
                holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoutrue));
                holder.setVisibility(R.id.ImFen, View.VISIBLE);
                holder.setText(R.id.tvTimes, "有效期至: " + data.getExpiryDate());
                holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.hua));
                holder.setText(R.id.tvStype, "可使用");
                holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.hua));
                // Outside channel "3", the holder id depends only on this comparison. For example,
                // a platform-issued coupon held by the current user hides it.
                if (!ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())) {
                    holder.setText(R.id.tvHuiZuan, "转赠用户ID: " + data.getCurrHolder());
                    holder.setVisibility(R.id.tvHuiZuan, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tvHuiZuan, View.GONE);
                }
            }

        }else if (data.getUsedStatus().equals("1")){
            holder.setVisibility(R.id.tvPrice2, View.VISIBLE);
            holder.setVisibility(R.id.tvPrice, View.GONE);
            holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoufas));
            holder.setVisibility(R.id.ImFen, View.INVISIBLE);
            holder.setText(R.id.tvTimes, "使用日期: " + data.getUsedDate());
            holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.vip1_bg));
            holder.setText(R.id.tvStype, "已使用");
            holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.vip1_bg));
            if (!ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())) {
                holder.setText(R.id.tvHuiZuan, "转赠用户ID: " + data.getCurrHolder());
                holder.setVisibility(R.id.tvHuiZuan, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tvHuiZuan, View.GONE);
            }
        } else if (data.getUsedStatus().equals("2")){
            holder.setVisibility(R.id.tvPrice2, View.VISIBLE);
            holder.setVisibility(R.id.tvPrice, View.GONE);
            holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoufas));
            holder.setVisibility(R.id.ImFen, View.INVISIBLE);
            holder.setText(R.id.tvTimes, "有效期至: " + data.getExpiryDate());
            holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.vip1_bg));
            holder.setText(R.id.tvStype, "已过期");
            holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.vip1_bg));
            if (!ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())) {
                holder.setText(R.id.tvHuiZuan, "转赠用户ID: " + data.getCurrHolder());
                holder.setVisibility(R.id.tvHuiZuan, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tvHuiZuan, View.GONE);
            }
        }else {
            // Any other status, such as "3", depends only on who holds the coupon. The current
            // user gets the usable look with sharing enabled; anyone else sees it as transferred.
            if (ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())){
                holder.setVisibility(R.id.tvPrice2, View.GONE);
                holder.setVisibility(R.id.tvPrice, View.VISIBLE);
                holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoutrue));
                holder.setVisibility(R.id.ImFen, View.VISIBLE);
                holder.setText(R.id.tvTimes, "有效期至: " + data.getExpiryDate());
                holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.hua));
                holder.setText(R.id.tvStype, "可使用");
                holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.hua));
                if (!ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())) {
                    holder.setText(R.id.tvHuiZuan, "转赠用户ID: " + data.getCurrHolder());
                    holder.setVisibility(R.id.tvHuiZuan, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tvHuiZuan, View.GONE);
                }
            }else {
                holder.setVisibility(R.id.tvPrice2, View.VISIBLE);
                holder.setVisibility(R.id.tvPrice, View.GONE);
                holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoufas));
                holder.setVisibility(R.id.ImFen, View.INVISIBLE);
                // This label is overwritten below. Because this outer branch runs only when the
                // holder differs, the inner block always runs and ends with the expiry-date label
                // and the holder id visible.
                holder.setText(R.id.tvTimes, "使用日期: " + data.getExpiryDate());
                holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.vip1_bg));
                holder.setText(R.id.tvStype, "已转赠");
                holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.vip1_bg));
                if (!ShareUserInfo.getInstance(mContext).getUserId().equals(data.getCurrHolder())) {
                    holder.setVisibility(R.id.tvPrice2, View.VISIBLE);
                    holder.setVisibility(R.id.tvPrice, View.GONE);
                    holder.setVisibility(R.id.tvHuiZuan, View.VISIBLE);
                    holder.setText(R.id.tvHuiZuan, "转赠用户ID: " + data.getCurrHolder());
                    holder.setImgDrawable(R.id.LLBACK, mContext.getDrawable(R.drawable.huigoufas));
                    holder.setVisibility(R.id.ImFen, View.INVISIBLE);
                    holder.setText(R.id.tvTimes, "有效期至: " + data.getExpiryDate());
                    holder.setTextColor(R.id.tvTimes, mContext.getResources().getColor(R.color.vip1_bg));
                    holder.setText(R.id.tvStype, "已转赠");
                    holder.setTextColor(R.id.tvStype, mContext.getResources().getColor(R.color.vip1_bg));
                } else {
                    holder.setVisibility(R.id.tvHuiZuan, View.GONE);
                }
            }
        }

        // The coupon number is set after all branches, so every row shows it whatever its status.
        holder.setText(R.id.tvHuiNum, "回购券号码: " + data.getSn());

    }
}
