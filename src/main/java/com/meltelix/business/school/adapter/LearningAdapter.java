/*
 * Renders a timeline of Learning entries as three kinds of rows: date headers, title rows, and
 * content rows with an icon. getItemViewType maps each entry's tiptype to a row type. getView then
 * picks the layout and holder class for that type. Because the ListView only hands back a recycled
 * view of the same type, each getTag cast matches the holder created for that layout. Date rows
 * replace today's date with a fixed label and hide the divider on the very first row.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Learning;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LearningAdapter extends BaseAdapter {
    /**
     * ListView needs view types from 0 to getViewTypeCount() - 1. These values 1 to 3 fit because
     * the count is 4; type 0 is never returned.
     */
    private static final int TYPE_Time = 1;
    private static final int TYPE_PARENT = 2;
    private static final int TYPE_CHILD = 3;

    RelativeLayout.LayoutParams lp;
    RelativeLayout.LayoutParams lp2;
    private List<Learning> mList;
    private LayoutInflater inflater = null;
    private Context mContext;

    public LearningAdapter(Context context,List<Learning> list){
        this.mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(61, 30, 0, 0);
        lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(61, 40, 0, 0);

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

    /**
     * tiptype must be non-null. Any value other than "1", "2" or "3" returns TYPE_Time, and getView
     * renders it with the time layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position).tiptype.equals("2")){
            return TYPE_PARENT;
        }else if (mList.get(position).tiptype.equals("1")){
            return TYPE_Time;
        }else if (mList.get(position).tiptype.equals("3")){
            return TYPE_CHILD;
        }
        return TYPE_Time;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest type constant (3). Lowering it to 3 would make TYPE_CHILD
        // out of range for the recycler.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int childType = getItemViewType(position);
        ViewHolder vHolder = null;
        ViewHolderMeia vHolderMeia = null;
        ViewHolderTime vHolderTime =null;
        // Each branch inflates its own layout and holder class. Mixing holder classes across
        // branches would break the tag casts on recycled rows.
        if (childType ==TYPE_CHILD){
            if (convertView == null){
                vHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.learning,parent,false);
                vHolder.content = (TextView)convertView.findViewById(R.id.Tv_learning);
                vHolder.image =(ImageView)convertView.findViewById(R.id.idimageview);
                convertView.setTag(vHolder);
            }else {
                vHolder = (ViewHolder)convertView.getTag();
            }
            // Only "3", "2" and "5" set an icon. Any other value shows no icon.
            vHolder.image.setBackgroundResource(0);
            // vidoeOrtext must be non-null, or equals throws NullPointerException. The checks are
            // independent, but only one value can match.
            if (mList.get(position).vidoeOrtext.equals("3")){
                vHolder.image.setBackgroundResource(R.drawable.wenben);
            }
            if (mList.get(position).vidoeOrtext.equals("2")){
                vHolder.image.setBackgroundResource(R.drawable.bofang);
            }
            if (mList.get(position).vidoeOrtext.equals("5")){
                vHolder.image.setBackgroundResource(R.drawable.xlb);
            }

            Learning mlearning = mList.get(position);

            // Shows the Context field of the entry, which is a Learning field and not the
            // adapter's mContext.
            vHolder.content.setText(mlearning.Context);

        }else if (childType == TYPE_PARENT){

            if (position - 1 <= 0) {

                getItemViewType(0);
            } else {
                getItemViewType(position - 1);


            }
            // Title rows reuse convertView only when it came from title_item, which the view-type
            // split guarantees.
            if (convertView == null){
                vHolderMeia = new ViewHolderMeia();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.title_item,parent, false);
                vHolderMeia.title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(vHolderMeia);

            }else {
                vHolderMeia = (ViewHolderMeia)convertView.getTag();
            }
            Learning mlearning2 = mList.get(position);

            vHolderMeia.title.setText(mlearning2.Title);

        }else {
            if (convertView == null) {
                vHolderTime = new ViewHolderTime();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.time_item,parent, false);
                vHolderTime.Time = (TextView)convertView.findViewById(R.id.tv_time_leanring);
                vHolderTime.ll_fenge = (LinearLayout)convertView.findViewById(R.id.ll_fenge);
                convertView.setTag(vHolderTime);
            } else {
                vHolderTime = (ViewHolderTime) convertView.getTag();


            }
            Learning mlearning2 = mList.get(position);
            // Today is formatted in the device's default time zone as yyyy-MM-dd. A new formatter
            // is created on each bind because SimpleDateFormat is not thread-safe to share
            // casually.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String newtime = sdf.format(date);
            // Exact string match, so the entry's time must use the same zero-padded yyyy-MM-dd
            // pattern; a value with a time part never matches. On a match the fixed label with a
            // trailing space is shown, otherwise the raw Time field.
            if (newtime.equals(mList.get(position).getTime())){
                vHolderTime.Time.setText("今天 ");

            }else {
                vHolderTime.Time.setText(mlearning2.Time);
            }
            // Only the first row hides the divider. Both branches set visibility because a
            // recycled row may carry the other state.
            if (position==0){
                vHolderTime.ll_fenge.setVisibility(View.GONE);
            }else {
                vHolderTime.ll_fenge.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class  ViewHolder{
        public RelativeLayout chlid_parent;
        public TextView content;
        public ImageView image;
    }
    class ViewHolderMeia {
        public TextView title;

    }
    class ViewHolderTime{
        public LinearLayout ll_fenge;
        public TextView Time;

    }
}
