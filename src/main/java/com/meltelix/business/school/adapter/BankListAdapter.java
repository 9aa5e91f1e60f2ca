/*
 * Lists bank cards from BankBean items. Each row shows the bank name, the card's last digits
 * behind a masked prefix, and a checkbox that mirrors the bean's isChecked flag. BankUtils picks a
 * bank-specific background and icon from the bank name. Rows reuse a ViewHolder that finds its
 * views once in its constructor. setRevert clears every isChecked flag in the shared list.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.BankBean;
import com.meltelix.business.school.enums.PayAccountTypeEnum;
import com.meltelix.business.school.utils.BankUtils;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BankBean> mData;


    public BankListAdapter(Context context, List<BankBean> datas) {
        this.mContext = context;
        this.mData = datas;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bind_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Sizing runs only for newly inflated rows. Recycled rows keep their earlier
            // adjustment.
            AutoUtils.autoSize(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        BankBean bankBean = mData.get(position);
        holder.tv_bank_name.setText(bankBean.bankName);
        // Only bankMiniCode is shown, after a fixed mask of twelve asterisks in groups of four.
        // For example, "1234" displays as "**** **** **** 1234".
        holder.tv_bank_num.setText("**** **** **** " + bankBean.bankMiniCode);
        // Both branches set the checkbox explicitly, so a recycled row never keeps the previous
        // card's checked state.
        if(bankBean.isChecked){
            holder.cb_box.setChecked(true);
        }else{
            holder.cb_box.setChecked(false);
        }
        // Runs on every bind, restyling both the background and the icon for the current bank
        // name.
        BankUtils.showBankCard(  holder.rl_bg , holder.iv_bank_icon , bankBean.bankName );

        PayAccountTypeEnum.getPayAccountTypeEnumByValue(bankBean.bankId);

        return convertView;
    }

    public class ViewHolder{
        /** 银行logo */
        public ImageView iv_bank_icon;
        /** 银行名字 */
        public TextView tv_bank_name;
        /** 银行末尾号码 */
        public TextView tv_bank_num;
        /** 是否默认银行卡 */
        public CheckBox cb_box;
        /** 已默认*/
        public TextView tv_defualt;

        public RelativeLayout rl_bg;

        View mView;

        /**
         * All child views are looked up once, when the row is inflated. Later binds reuse these
         * references.
         */
        ViewHolder(View itemView){
            this.mView = itemView;
            iv_bank_icon = (ImageView) mView.findViewById(R.id.iv_bank_icon);
            tv_bank_name = (TextView) mView.findViewById(R.id.tv_bank_name);
            tv_bank_num = (TextView) mView.findViewById(R.id.tv_bank_num);
            cb_box = (CheckBox) mView.findViewById(R.id.cb_box);
            tv_defualt = (TextView) mView.findViewById(R.id.tv_defualt);
            rl_bg = (RelativeLayout) mView.findViewById(R.id.rl_bg);
        }
    }

    public void equalsId(String id) {

    }

    /**
     * Only the data changes here. The on-screen checkboxes update after notifyDataSetChanged makes
     * the list rebind its rows.
     */
    public void setRevert(){
        for (BankBean data : mData){
            data.isChecked = false;
        }
    }

}
