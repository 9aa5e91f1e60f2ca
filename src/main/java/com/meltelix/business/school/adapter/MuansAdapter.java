/*
 * Lists IsdoBean items in a ListView, one mus_item row each showing the bean's name. getView
 * recycles rows through a tag-held holder, and every row uses the same layout and holder.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.IsdoBean;

import java.util.List;

public class MuansAdapter extends BaseAdapter {
    private Context mContext;
    private List<IsdoBean> mList;
    private static final int TYPE_PARENT = 1;
    private static final int TYPE_CHILD = 2;
    private static final int TYPE_COUNT = 2;

    public MuansAdapter(Context context, List<IsdoBean> list) {
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public int getCount() {
        // Row count is the size of the caller's list, read on each call.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }


    @Override
    public int getViewTypeCount() {
        // Reports TYPE_COUNT + 1, that is 3 view types. getItemViewType is not overridden, so
        // BaseAdapter gives every row type 0 and one recycle bin is used.
        return TYPE_COUNT+1;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderChild;
        if (convertView == null) {
            holderChild = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mus_item, parent, false);
            // Only content is written during binding; time_tv and image_paly are looked up but
            // keep what the layout defines.
            holderChild.content =  convertView.findViewById(R.id.content_tv);
            holderChild.time =  convertView.findViewById(R.id.time_tv);
            holderChild.image_paly =  convertView.findViewById(R.id.image_paly);
            convertView.setTag(holderChild);
            // autoSize runs once per inflated row, and recycled rows skip it.
            AutoUtils.autoSize(convertView);
        } else {
            holderChild = (ViewHolder) convertView.getTag();
        }
        final IsdoBean bean = mList.get(position);
        // name is shown as given, and a recycled row gets the new bean's name each time.
        holderChild.content.setText(bean.name);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    class ViewHolderMeia {
        public TextView txtParent;
    }

    /**
     * Holder cached in the row's tag; getView writes only content.
     */
    class ViewHolder {
        public TextView content;
        public ImageView image_paly;
        public TextView time;
        public LinearLayout ll_chlid_parent;
        public boolean isChecked;
    }
}
