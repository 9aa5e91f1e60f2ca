/*
 * Feeds a ListView with a flat list of ListBean rows of two kinds, chosen per row by tiptype:
 * prize-level heading rows and entry rows that show a name, a phone and a time. getItemViewType
 * picks the kind, and getView inflates or recycles the matching layout, keeping a per-kind holder
 * in the view's tag. Because getViewTypeCount reports two kinds, the ListView only hands back a
 * recycled view of the same kind, so the tag cast in each branch matches. Rows appear in list
 * order, and the adapter does no grouping itself.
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
import com.meltelix.business.school.bean.ListBean;

import java.util.List;

public class ListReqAdapter extends BaseAdapter {
    private Context mContext;
    private List<ListBean> mList;
    /**
     * View type ids must run from 0 to TYPE_COUNT - 1, because ListView uses them as indexes into
     * its recycle bins; here that is 0 and 1 with a count of 2.
     */
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_COUNT = 2;

    public ListReqAdapter(Context context, List<ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so after the owner changes it, notifyDataSetChanged is
        // needed before the new size shows.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // tiptype must not be null, since equals is called on it. Any value other than "1" or "2"
        // yields TYPE_PARENT, so getView draws it with the parent layout.
        if (mList.get(position).tiptype.equals("1")) {
            return TYPE_PARENT;
        } else if (mList.get(position).tiptype.equals("2")) {
            return TYPE_CHILD;
        }
        return TYPE_PARENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The branch comes from the same tiptype test the ListView used, so a non-null convertView
        // was built by this same branch.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_PARENT:
            // The default case shares the heading branch, though getItemViewType only returns the
            // two constants.
            default:
                ViewHolderMeia holderRequest;
                if (convertView == null) {
                    holderRequest = new ViewHolderMeia();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.itemparent, parent, false);
                    holderRequest.txtParent =  convertView.findViewById(R.id.txt_title);
                    convertView.setTag(holderRequest);
                    // AutoUtils.autoSize runs only when a view is first inflated, and recycled
                    // views skip it.
                    AutoUtils.autoSize(convertView);
                } else {
                    holderRequest = (ViewHolderMeia) convertView.getTag();
                }
                final ListBean bean3 = mList.get(position);
                // Maps gradePrize "1" to "8" to the first- through eighth-prize labels; gradePrize
                // must not be null. Any other value sets no text, so a recycled heading keeps its
                // old label, e.g. a "9" row reusing a "2" row still reads second prize.
                if (bean3.gradePrize .equals("1")){
                    holderRequest.txtParent.setText("一等奖");
                }else if (bean3.gradePrize  .equals("2")){
                    holderRequest.txtParent.setText("二等奖");
                }else if (bean3.gradePrize  .equals("3")){
                    holderRequest.txtParent.setText("三等奖");
                }else if (bean3.gradePrize  .equals("4")){
                    holderRequest.txtParent.setText("四等奖");
                }else if (bean3.gradePrize  .equals("5")){
                    holderRequest.txtParent.setText("五等奖");
                }else if (bean3.gradePrize   .equals("6")){
                    holderRequest.txtParent.setText("六等奖");
                }else if (bean3.gradePrize   .equals("7")){
                    holderRequest.txtParent.setText("七等奖");
                }else  if (bean3.gradePrize   .equals("8")){
                    holderRequest.txtParent.setText("八等奖");
                }
                break;
            case TYPE_CHILD:
                ViewHolder holderChild;
                if (convertView == null) {
                    holderChild = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.captersmusiclist_item, parent, false);
                    holderChild.content =  convertView.findViewById(R.id.name);
                    holderChild.textPhone =  convertView.findViewById(R.id.textPhone);
                    holderChild.textTime =  convertView.findViewById(R.id.textTime);
                    convertView.setTag(holderChild);
                    AutoUtils.autoSize(convertView);
                } else {
                    holderChild = (ViewHolder) convertView.getTag();
                }
                final ListBean bean = mList.get(position);
                holderChild.content.setText(bean.mediasubname);
                // phone must not be null; the literal text "null" is masked as "***", and any
                // other value is shown as is.
                if (bean.phone.equals("null")) {
                    holderChild.textPhone.setText("***");
                } else {
                    holderChild.textPhone.setText(bean.phone);
                }
                holderChild.textTime.setText(bean.createTime);
                break;
        }
        return convertView;
    }

    /**
     * Holder for heading rows; getView fills only txtParent.
     */
    class ViewHolderMeia {
        public TextView txtParent;
        public TextView textView7;
        public TextView textView14;

    }

    /**
     * Holder for entry rows; getView fills content, textPhone and textTime and leaves the other
     * fields unset.
     */
    class ViewHolder {
        public TextView content;
        public ImageView image_paly;
        public TextView time;
        public TextView textView5;
        public TextView textTime;
        public TextView textPhone;
        public LinearLayout ll_chlid_parent;
        public boolean isChecked;
    }
}
