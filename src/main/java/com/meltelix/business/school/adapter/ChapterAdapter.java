/*
 * Lists Video items with a title, a time and a play or stop icon, coloring each row from its
 * isChecked flag. When the three-argument constructor passes a courseType of "音频课程", the icon is
 * hidden and a different pair of hex colors is used. Rows are recycled through a ViewHolder kept
 * in the view's tag. setOriginal clears isChecked on every item in the shared list.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Video;

import java.util.List;

public class ChapterAdapter extends BaseAdapter implements View.OnClickListener {
    RelativeLayout layout;
    TextView textView;
    private Context mContext;
    private List<Video> mList;
    /**
     * Stays null with the two-argument constructor. In that case the courseType block in getView
     * never runs.
     */
    private String courseType = null;

    public ChapterAdapter(Context context, List<Video> list) {
        this.mContext = context;
        this.mList = list;
    }
    public ChapterAdapter(Context context, List<Video> list, String courseType) {
        this.mContext = context;
        this.mList = list;
        this.courseType = courseType;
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the root's layout_ attributes from the XML are not applied.
            convertView = View.inflate(mContext, R.layout.capters_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.content_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            holder.image_paly = (ImageView) convertView.findViewById(R.id.image_paly);

            holder. isChecked=false;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.content.setText(mList.get(position).video_title);
        holder.time.setText(mList.get(position).video_time);
        // These defaults are always replaced by the isChecked branch below, which sets both the
        // text color and the icon.
        holder.content.setTextColor(Color.RED);
        holder.image_paly.setBackgroundResource(R.drawable.play);
        // Checked rows get red text and the play drawable; unchecked rows get black text and the
        // stop drawable.
        if(mList.get(position).isChecked){

            holder.content.setTextColor(Color.RED);
            holder.image_paly.setBackgroundResource(R.drawable.play);
        }else{
            holder.content.setTextColor(Color.BLACK);
            holder.image_paly.setBackgroundResource(R.drawable.stopplay);
        }

        // Runs after the branch above and overrides its text color: checked rows become #333333
        // and unchecked rows #FF6533. The icon is set to GONE.
        if(null != courseType && "音频课程".equals(courseType)){
            holder.image_paly.setVisibility(View.GONE);
            if(mList.get(position).isChecked){
                holder.content.setTextColor(Color.parseColor("#333333"));
            }else{
                holder.content.setTextColor(Color.parseColor("#FF6533"));
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView content;
        public TextView time;
        public ImageView image_paly;
        public boolean isChecked;
    }
    /**
     * Only the data changes here. Rows restyle on their next bind.
     */
    public void setOriginal(){
        for(Video bean : mList){
            bean.isChecked = false;
        }
    }
    @Override
    public void onClick(View v) {
    }
}
