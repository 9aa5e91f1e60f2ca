/*
 * Shows numbered cells from IsdoBean items and styles each cell by its isdo flag. Set items keep
 * the label's original text colors over one background, while unset items get another color and
 * background. Rows are recycled through a ViewHolder in the view's tag. The holder also remembers
 * the label's original colors so that a recycled cell can return to them.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.IsdoBean;

import java.util.List;

public class AnswerJiLuAdapters extends BaseAdapter {
    private Context mContext;
    private List<IsdoBean> mList;
    TextView textView;
    RelativeLayout layout;
    private List<Boolean> mBooleen;
    private ImageLoader loader;
    private MyApplication application;

    /**
     * The context's application object must be a MyApplication, otherwise the cast throws
     * ClassCastException.
     */
    public AnswerJiLuAdapters(Context context, List<IsdoBean> list) {
        this.mContext = context;
        this.mList = list;
        loader = ImageLoader.getInstance();
        application = (MyApplication)mContext.getApplicationContext();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView = View.inflate(mContext, R.layout.item_ans, null);
            holder.tvnum=(TextView)convertView.findViewById(R.id.tvnums);
            // Captured once at inflation, before any setTextColor call, so it holds the layout's
            // own colors. Reading the colors later from a recycled view would return whatever the
            // previous bind applied.
            holder.defaultTextColors = holder.tvnum.getTextColors();

            holder.llbackgroud=(LinearLayout)convertView.findViewById(R.id.llbackgroud);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the text color and the background, so a recycled cell never keeps
        // styling from the item it showed before.
        if(mList.get(position).isdo == true){//是点亮的状态
            //显示背景
            holder.tvnum.setTextColor(holder.defaultTextColors);
            holder.llbackgroud.setBackgroundResource(R.drawable.anbu);

        }else{
            //显示背景
            holder.tvnum.setTextColor(mContext.getResources().getColor(R.color.bfooo8));
            holder.llbackgroud.setBackgroundResource(R.drawable.hongsexuan);
        }
        holder.tvnum.setText(mList.get(position).nums);

        return convertView;

    }

   public class ViewHolder {
        /** 课程标题 */
        private TextView tvClass;
        /** 课程图片 */
        private ImageView categoryimage;
        private TextView tvnum;
        private LinearLayout llbackgroud;
        private ColorStateList defaultTextColors;
    }

}
