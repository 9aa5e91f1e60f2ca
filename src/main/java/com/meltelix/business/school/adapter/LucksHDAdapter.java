/*
 * Shows each HelpVideoBean in a ListView as one line naming a prize level and its prize. getView
 * recycles a single item_luckshd layout through a tag-held holder, turns the bean's name code into
 * a level label and appends PriName.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.HelpVideoBean;

import java.util.List;

public class LucksHDAdapter extends BaseAdapter {
    private List<HelpVideoBean> list;
    private Context ctx;

    public LucksHDAdapter(Context ctx, List<HelpVideoBean> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The caller's list is read on each call, so changes to it show only after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            // The row is inflated without a parent view, and the holder goes into its tag for
            // reuse.
            convertView = View.inflate(ctx, R.layout.item_luckshd, null);
            holer = new ViewHoler();
            holer.textView = (TextView) convertView.findViewById(R.id.textLucks);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        HelpVideoBean bean = list.get(position);
        // Here name holds a level code from "1" to "8" and must not be null. For example, "3" with
        // PriName "X" shows the third-prize label, two spaces, a colon, two spaces, then X. Other
        // codes set no text, so a recycled row keeps its earlier line.
        if (bean.name.equals("1")) {
            holer.textView.setText("一等奖  :  " + bean.PriName);
        }else if (bean.name.equals("2")){
            holer.textView.setText("二等奖  :  " + bean.PriName);
        }else if (bean.name.equals("3")){
            holer.textView.setText("三等奖  :  " + bean.PriName);
        }else if (bean.name.equals("4")){
            holer.textView.setText("四等奖  :  " + bean.PriName);
        }else if (bean.name.equals("5")){
            holer.textView.setText("五等奖  :  " + bean.PriName);
        }else if (bean.name.equals("6")){
            holer.textView.setText("六等奖  :  " + bean.PriName);
        }else if (bean.name.equals("7")){
            holer.textView.setText("七等奖  :  " + bean.PriName);
        }else if (bean.name.equals("8")){
            holer.textView.setText("八等奖  :  " + bean.PriName);
        }

        return convertView;
    }

    /**
     * Caches the single TextView so recycled rows skip findViewById.
     */
    class ViewHoler {
        TextView textView;

    }
}
