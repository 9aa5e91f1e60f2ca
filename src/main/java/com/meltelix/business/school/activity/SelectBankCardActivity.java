/*
 * Lets the user pick a bank from a fixed list and returns the choice to the caller. Two parallel
 * lists hold the bank keys and the display names. The adapter draws each row with an icon looked
 * up through PayAccountTypeEnum by key, plus the name at the same index. Tapping a row sets
 * RESULT_OK with both values as extras and finishes.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.enums.PayAccountTypeEnum;

import java.util.ArrayList;

public class SelectBankCardActivity extends AutoLayoutActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    /**
     * Bank keys. Entry i pairs with display name i in list, so both lists must keep the same order
     * and length.
     */
    ArrayList<String> listKey = new ArrayList<>();
    ArrayList<String> list = new ArrayList<>();
    /**
     * Extra names under which onItemClick returns the key and the name; the caller reads the
     * result with these constants.
     */
    public static String BANK_KEY = "bank_key";
    public static String BANK_NAME = "bank_name";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        mListView = (ListView) findViewById(R.id.lv_select);

        listKey.add("icbc");
        listKey.add("boc");
        listKey.add("ccb");
        listKey.add("ceb");
        listKey.add("cmb");
        listKey.add("eci");
        listKey.add("gdb");
        listKey.add("psbc");
        listKey.add("spdb");
        listKey.add("bc");
        listKey.add("abc");

        list.add("工商银行");
        list.add("中国银行");
        list.add("建设银行");
        list.add("光大银行");
        list.add("招商银行");
        list.add("中信银行");
        list.add("广发银行");
        list.add("邮政储蓄");
        list.add("浦发银行");
        list.add("交通银行");
        list.add("农业银行");


        mListView.setAdapter(new SelectBankAdapter());



        mListView.setOnItemClickListener(this);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra(BANK_NAME, list.get(position));
        intent.putExtra(BANK_KEY, listKey.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }


    class SelectBankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows listKey, so list needs at least as many entries, or getView
            // and onItemClick hit an index error.
            return listKey.size();
        }

        @Override
        public Object getItem(int position) {
            return listKey.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new rows are inflated and scaled; recycled rows reuse the ViewHolder stored in
            // their tag, so autoSize runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectBankCardActivity.this).inflate(R.layout.item_list_select_bank, parent, false);
                holder = new ViewHolder();
                holder.ivBankIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

                holder.txtBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);

                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The enum's label is used as a drawable resource id for the icon, so every key in
            // listKey has to match an enum value.
            PayAccountTypeEnum item = PayAccountTypeEnum.getPayAccountTypeEnumByValue(listKey.get(position));


            holder.ivBankIcon.setBackgroundResource(item.getLabel());
            holder.txtBankName.setText(list.get(position));


            return convertView;
        }
    }


    @Override
    protected String getActivtyTitle() {
        return "选择银行卡";
    }

    class ViewHolder {
        TextView txtBankName;
        ImageView ivBankIcon;
    }



}
