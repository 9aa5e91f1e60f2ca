// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view.layout.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramelio.plugin.view.layout.list.provider.OrderInfoViewBinder;

/** A list of rows made by a binder. */
public class ItemListAdapter extends BaseAdapter {

    private final OrderInfoViewBinder binder;

    public ItemListAdapter(OrderInfoViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public int getCount() {
        return binder.getCount();
    }

    @Override
    public Object getItem(int position) {
        return binder.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return binder.getView(position);
    }
}
