/*
 * Lists HelpVideoBean records in a ListView, one ad_myjifen row each with a title, a time, a
 * points value and a description, recycled through a tag-held holder. When the list is empty,
 * getView returns a fresh headervip view instead of a row.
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

public class MyJifenAdapter extends BaseAdapter {
    private List<HelpVideoBean> list;
    private Context ctx;

    public MyJifenAdapter(Context ctx, List<HelpVideoBean> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Size of the caller's list, read on each call, so an empty list gives zero rows.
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
        if (list.size() == 0) {
            // This fallback view is inflated without a parent and is neither tagged nor taken from
            // convertView.
            return View.inflate(ctx, R.layout.headervip, null);
        }
            ViewHoler holer;
            if (convertView == null) {
                // Rows are inflated without a parent view, and the holder is stored in the tag for
                // reuse.
                convertView = View.inflate(ctx, R.layout.ad_myjifen, null);
                holer = new ViewHoler();
                holer.textView = (TextView) convertView.findViewById(R.id.tuiguang);
                holer.dateTime = (TextView) convertView.findViewById(R.id.dateTime);
                holer.VIP_jifen = (TextView) convertView.findViewById(R.id.VIP_jifen);
                holer.vip_context = (TextView) convertView.findViewById(R.id.vip_context);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            HelpVideoBean bean = list.get(position);
            // title goes to tuiguang, vipjifen to VIP_jifen, time to dateTime and context to
            // vip_context, all rewritten on each bind so that recycled rows show the current bean.
            holer.textView.setText(bean.title);
            holer.VIP_jifen.setText(bean.vipjifen);
            holer.dateTime.setText(bean.time);
            holer.vip_context.setText(bean.context);


            return convertView;
        }

        /**
         * Holds the four text views of one ad_myjifen row.
         */
        class ViewHoler {
            TextView textView;
            TextView dateTime;
            TextView VIP_jifen;
            TextView vip_context;

    }
}
