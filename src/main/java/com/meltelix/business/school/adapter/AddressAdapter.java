/*
 * Renders each map in the list as one text row. The row joins the map's values with single spaces
 * and colors each value by comparing its key with the key given at construction. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, so the text view is looked up only
 * once per inflated row. The row text is rebuilt from scratch on every bind.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class AddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, String>> mList;
    /**
     * Key whose value is drawn in red. It must be non-null, because getView calls isEmpty on it
     * for every entry.
     */
    String Mykey;
    public AddressAdapter(Context mContext, List<Map<String, String>> list,String key) {
        this.mContext = mContext;
        this.mList = list;
        this.Mykey = key;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("position",position+"");
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layoutaddress, parent, false);
            holder.content = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
            // Sizing runs only on freshly inflated rows, since recycled rows were already adjusted
            // when they were first created.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry whose key matches the selected key is shown in red
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Values appear in the map's key iteration order. A HashMap gives no fixed order, while a
        // LinkedHashMap keeps insertion order.
        for(String key : mList.get(position).keySet()){
            String value = mList.get(position).get(key);
            System.out.println(key + " " + value);

            // A separator is added only after something has been written. If the first value is
            // null or empty, the next value gets no leading space: for example, {a:null, b:"Y"}
            // yields "Y".
            if (text.length() > 0) {
                text.append(" ");
            }
            // start marks where this value begins, so the span covers only this value. For
            // example, after "X" and a space, "Y" starts at 2 and its span runs from 2 to 3.
            int start = text.length();
            text.append(value == null ? "" : value);
            // With an empty key no span is set, so every value keeps the TextView's own color.
            if (Mykey.isEmpty()){
            }else if (Mykey.equals(key)){

                text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else {

                text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        holder.content.setText(text);

        return convertView;
    }

    class ViewHolder {
        public TextView content;

        public ImageView image_paly;
        public boolean isChecked;

        public TextView time;
        public LinearLayout ll_chlid_parent;

    }
}
