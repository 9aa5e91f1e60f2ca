/*
 * List adapter that shows at most three tag strings, all styled by the adapter's tag type.
 * getCount caps how many rows are requested. getView reuses recycled rows through a ViewHolder
 * stored in each row's tag. getItem and getItemId expose no data and return null and 0.
 */
package com.module.course.lecturer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.course.R;
import com.module.course.R2;

import java.util.List;

public class LecturerTagAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private String tag_type;

    public LecturerTagAdapter(Context context, String tag_type, List<String> list) {
        this.context = context;
        this.tag_type = tag_type;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, and a list of five gives 3, so only positions 0 to 2 reach
        // getView and list.get stays in range.
        int count = 0;
        if (list == null) {
            count = 0;
        } else {
            if (list.size() > 3) {
                count = 3;
            } else {
                count = list.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout params are not applied by
            // the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lecturer_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // tag_type is fixed for the adapter, so every row gets the same styling. The first label
        // gives blue, the second gives orange, and any other value leaves the layout's default
        // look.
        if ("擅长类型".equals(tag_type)) {
            holder.tvTag.setTextColor(Color.parseColor("#FF4B95FE"));
            holder.tvTag.setBackgroundResource(R.drawable.shape_lecturer_tag_blue);
        }
        if ("技能类型".equals(tag_type)) {
            holder.tvTag.setTextColor(Color.parseColor("#FFFD6D0C"));
            holder.tvTag.setBackgroundResource(R.drawable.shape_lecturer_tag_orange);
        }
        holder.tvTag.setText(list.get(position));
        return convertView;
    }


    /**
     * Holds the bound tag view so that recycled rows skip the view lookup.
     */
    static class ViewHolder {
        @BindView(R2.id.tv_tag)
        TextView tvTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
