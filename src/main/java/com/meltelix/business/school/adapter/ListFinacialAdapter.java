/*
 * Shows a list of strings as numbered rows from item_finacial_list. A 1-based number goes in one
 * TextView, and the entry, rendered as HTML, goes in another. Rows are recycled through a
 * ViewHolder kept as the row's tag, so view lookups happen only on inflation.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;

import java.util.List;

public class ListFinacialAdapter extends BaseAdapter {
    private List<String>  strings;
    private Context context;

    public ListFinacialAdapter(Context context, List<String> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_finacial_list, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_description);
            viewHolder.textNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows "1". Concatenating with "" makes a String, so setText(CharSequence) is
        // called; an int argument would instead be looked up as a resource id.
        viewHolder.textNum.setText((position+1)+"");
        // The separator is prepended and the whole string is parsed as HTML, so tags in the entry
        // become styling and a literal "<" must be escaped. For example "a<b>b</b>" shows "、a"
        // followed by a bold b.
        viewHolder.textView.setText(Html.fromHtml(("、" + strings.get(position))));

        return convertView;
    }

    class ViewHolder {
        TextView textView;
        TextView textNum;
    }
}
