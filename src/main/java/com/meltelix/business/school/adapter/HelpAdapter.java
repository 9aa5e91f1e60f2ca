/*
 * Feeds a list of help-video beans to an AdapterView, one item_help row per bean showing its title
 * in a LinearTextView. Rows are recycled: getView inflates a layout only when no convertView is
 * offered, and it caches the text view in a ViewHoler stored as the view's tag, so later binds
 * only set the title.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.weight.LinearTextView;

import java.util.List;

public class HelpAdapter extends BaseAdapter {
    private Context ctx;
    private List<HelpVideoBean> list;

    public HelpAdapter(Context ctx, List<HelpVideoBean> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list each time it is called, so the list must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot and not the bean when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_help, null);
            holer = new ViewHoler();
            holer.textView =(LinearTextView) convertView.findViewById(R.id.lt_text);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        HelpVideoBean bean = list.get(position);
        holer.textView.setTextName(bean.title);

        return convertView;
    }

    class ViewHoler {
        LinearTextView textView;
    }
}
