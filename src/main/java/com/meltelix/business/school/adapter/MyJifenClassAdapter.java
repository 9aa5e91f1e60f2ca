/*
 * Lists HelpVideoBean records in a ListView with the same ad_myjifen row and field mapping as
 * MyJifenAdapter, recycling rows through a tag-held holder. When the list is empty, getView
 * returns a fresh headercalss view instead of a row.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.HelpVideoBean;

import java.util.List;

public class MyJifenClassAdapter extends BaseAdapter {
    private List<HelpVideoBean> list;
    private Context ctx;

    public MyJifenClassAdapter(Context ctx, List<HelpVideoBean> list) {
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
            // Inflating against parent without attaching lets the ListView supply layout
            // parameters, unlike the row path, which inflates with no parent.
            return LayoutInflater.from(ctx).inflate(R.layout.headercalss, parent, false);
        }
            ViewHoler holer;
            if (convertView == null) {
                // Rows are inflated only when none is recycled, and the holder is stored in the
                // tag for later calls.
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
            // All four texts are rewritten on each bind so that a recycled row shows only the
            // current bean's values.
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
