/*
 * Shows a chapter list of title rows and child rows, choosing each row's type from the VideoBean's
 * tiptype. A tiptype of "2" gives a child row from the music item layout, on which only the name
 * is bound. Any other value gives a title row showing the same mediasubname. Each type recycles
 * only into views of its own type, so the tag cast in each branch matches the holder class.
 * setOriginal clears isChecked on every item in the shared list.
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

public class ChapterSingleMusicAdaperIncrease extends BaseAdapter {
    private Context mContext;
    private List<VideoBean> mList;
    private final static int TYPE_PARENT =1;
    private final static int TYPE_CHILD=2;
    private final static int TYPE_COUNT = 2;
    private String iswatch;

    /**
     * The watch value is kept in iswatch. getView does not use it.
     */
    public ChapterSingleMusicAdaperIncrease(Context context, List<VideoBean> list,
                                     String watch) {
        this.mContext = context;
        this.mList = list;
        this.iswatch=watch;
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
        // equals is called on tiptype, so it must not be null. "1" maps to 1, "2" to 2, and
        // anything else to 0: for example, "x" gives 0.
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
        // 3 is the number of distinct values getItemViewType can return (0, 1 and 2). The list
        // requires every returned type to be below this count.
        return TYPE_COUNT+1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Types 0 and 1 both build title rows. Their views are pooled separately because the types
        // differ.
        if(getItemViewType(position) == TYPE_CHILD ){
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.captersmusic_item, parent, false);
                holder.content = (TextView) convertView.findViewById(R.id.content_tv);
                holder.time = (TextView) convertView.findViewById(R.id.time_tv);
                holder.image_paly = (ImageView) convertView.findViewById(R.id.image_paly);
               convertView.setTag(holder);
                // Sizing runs only when a row is first inflated, not on recycled rows.
                AutoUtils.autoSize(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VideoBean bean = mList.get(position);
            // The time and icon views are found but not written on bind, so their content comes
            // from the layout.
            holder.content.setText(bean.mediasubname);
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
     * Changes only the item flags. The list reflects the change after rebinding.
     */
    public void setOriginal(){
        for(VideoBean bean : mList){
            bean.isChecked = false;
        }
    }

}
