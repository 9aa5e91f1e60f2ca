/*
 * Shows a chapter list that mixes title rows with playable child rows, choosing each row's type
 * from the VideoBean's tiptype. A value of "2" gives a child row with a name, a cleared time field
 * and a play or stop icon colored by isChecked; any other value gives a title-only row.
 * getItemViewType and getViewTypeCount make the ListView recycle each kind of row only into the
 * same kind, so each branch of getView can cast the tag to its own holder class. setOriginal
 * clears isChecked on every item in the shared list.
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
import com.meltelix.business.school.bean.VideoBean;

import java.util.List;

public class ChapterAdaperIncrease extends BaseAdapter {
    private Context mContext;
    private List<VideoBean> mList;
    private final static int TYPE_PARENT =1;
    private final static int TYPE_CHILD=2;
    private final static int TYPE_COUNT = 2;

    public ChapterAdaperIncrease(Context context, List<VideoBean> list) {
        this.mContext = context;
        this.mList = list;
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
    public int getItemViewType(int position) {
        // tiptype must be non-null, since equals is called on it. "1" maps to 1, "2" to 2, and
        // anything else to 0: for example, "3" gives 0.
        if (mList.get(position).tiptype.equals("1")) {
            return TYPE_PARENT;
        }
        else if(mList.get(position).tiptype.equals("2")){
            return TYPE_CHILD;
        }else{
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Returns 3, so that the values 0, 1 and 2 from getItemViewType are all valid. The
        // ListView expects each type to lie in the range from 0 to the count minus one.
        return TYPE_COUNT+1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Types 1 and 0 both use the title branch below. Because they are distinct types, the
        // recycler still never hands one's view to the other.
        if(getItemViewType(position) == TYPE_CHILD ){
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.capters_item_increase, parent, false);
                holder.content = (TextView) convertView.findViewById(R.id.content_tv);
                holder.time = (TextView) convertView.findViewById(R.id.time_tv);
                holder.image_paly = (ImageView) convertView.findViewById(R.id.image_paly);
                holder.ll_chlid_parent=(LinearLayout)convertView.findViewById(R.id.ll_chlid_parent);
                convertView.setTag(holder);
                // Sizing runs only when the row is first inflated.
                AutoUtils.autoSize(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both states set the text colors and the icon, so a recycled child row drops the
            // previous item's highlight.
            if (mList.get(position).isChecked) {
                holder.content.setTextColor(mContext.getResources().getColor(R.color.transparent_red));
                holder.image_paly.setBackgroundResource(R.drawable.stopplay);
                holder.time.setTextColor(mContext.getResources().getColor(R.color.transparent_red));
            } else {
                holder.content.setTextColor(mContext.getResources().getColor(R.color.text_color));
                holder.image_paly.setBackgroundResource(R.drawable.play);
                holder.time.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
            VideoBean bean = mList.get(position);
            holder.content.setText(bean.mediasubname);
            // The time field is cleared on each bind, so it never shows text left from a recycled
            // row.
            holder.time.setText("");
        }else{

            ViewHolderMeia holderMeia;
            if (convertView == null)
            {
                holderMeia = new ViewHolderMeia();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.media_type, parent, false);
                holderMeia.txtParent = (TextView) convertView.findViewById(R.id.txt_title);
                convertView.setTag(holderMeia);
                AutoUtils.autoSize(convertView);
            } else
            {
                holderMeia = (ViewHolderMeia) convertView.getTag();
            }

            VideoBean bean = mList.get(position);
            holderMeia.txtParent.setText(bean.mediasubname);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView content;
        public TextView time;
        public ImageView image_paly;
        public boolean isChecked;
        public LinearLayout ll_chlid_parent;
    }
    class ViewHolderMeia {
        public TextView txtParent;
    }

    /**
     * Only the flags are reset. Rows show the change once getView runs for them again.
     */
    public void setOriginal(){
        for(VideoBean bean : mList){
            bean.isChecked = false;
        }
    }
}
