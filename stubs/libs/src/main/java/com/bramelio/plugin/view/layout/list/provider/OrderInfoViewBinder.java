// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view.layout.list.provider;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.Colors;
import com.bramelio.plugin.utils.DensityUtils;
import com.bramelio.plugin.view.layout.list.model.OrderInfoItem;

import java.util.List;

/** The rows of an order's details: the label on the left, the value on the right. */
public class OrderInfoViewBinder {

    private final Activity activity;
    private final List<OrderInfoItem> items;

    public OrderInfoViewBinder(Activity activity, List<OrderInfoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public OrderInfoItem getItem(int position) {
        return items.get(position);
    }

    public View getView(int position) {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(35)));
        TextView label = new TextView(activity);
        label.setText(getItem(position).label);
        label.setTextColor(0xFF757575);
        TextView value = new TextView(activity);
        value.setText(getItem(position).value);
        value.setTextColor(Colors.black);
        value.setGravity(Gravity.END);
        row.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        row.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
