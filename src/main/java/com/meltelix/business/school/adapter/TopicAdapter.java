/*
 * Displays TopicBean topics as rows of the item__topic layout, each with a title, creation time,
 * picture, and view, support and comment counts. getView inflates with the stored context and
 * builds a ViewHolder that looks up its own child views. It tags the row with that holder and runs
 * AutoUtils.autoSize only on newly inflated rows. Images load through the shared ImageLoader with
 * the options of the MyApplication obtained from the activity in the constructor.
 */
package com.meltelix.business.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.TopicBean;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicBean> mList;
    private ImageLoader loader;
    private MyApplication application;

    public TopicAdapter(Activity context, List<TopicBean> list) {
        mContext = context;
        mList = list;
        loader = ImageLoader.getInstance();
        // With a null activity the constructor returns after setting the context, list and loader,
        // so application stays null.
        if (context == null) {
            return;
        }
        application = (MyApplication) context.getApplication();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item__topic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Five text views are rewritten on every call, so a recycled row shows only the current
        // topic's counts and dates.
        TopicBean mBean = mList.get(position);
        holder.tv_commet_num.setText(mBean.commentNum);
        holder.tv_createTime.setText(mBean.createTime);
        holder.tv_support_num.setText(mBean.supportNum);
        holder.tv_topics.setText(mBean.topicsTitle);
        holder.tv_viewnum.setText(mBean.viewNum);
        // The URL is the fixed site prefix plus topicsImg; unlike the other adapters here, no
        // placeholder image is set before the call.
        loader.displayImage("https://www.school.example/" + mBean.topicsImg, holder.iv_topics, application.getOptions());

        return convertView;
    }

    /**
     * Resolving views once in the constructor lets getView skip findViewById on recycled rows; the
     * constructor looks up nine of the eleven view fields, and iv_no_support and tv_no_support_num
     * stay null.
     */
    public class ViewHolder {
        public View mView;
        //标题
        public TextView tv_topics;
        //创建时间
        public TextView tv_createTime;
        //话题图片
        public ImageView iv_topics;
        //旁观者
        public TextView tv_onlookers;
        //查看数
        public TextView tv_viewnum;
        //点赞标志
        public ImageView iv_support;
        //点赞数
        public TextView tv_support_num;
        //无赞标志
        public ImageView iv_no_support;
        //无赞数
        public TextView tv_no_support_num;
        //回复标志
        public ImageView iv_comment;
        //回复数
        public TextView tv_commet_num;

        ViewHolder(View view) {
            mView = view;
            tv_topics = (TextView) view.findViewById(R.id.tv_topics);
            tv_createTime = (TextView) view.findViewById(R.id.tv_createTime);
            iv_topics = (ImageView) view.findViewById(R.id.iv_topics);
            tv_onlookers = (TextView) view.findViewById(R.id.tv_onlookers);
            tv_viewnum = (TextView) view.findViewById(R.id.tv_viewnum);
            iv_support = (ImageView) view.findViewById(R.id.iv_support);
            tv_support_num = (TextView) view.findViewById(R.id.tv_support_num);
            iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
            tv_commet_num = (TextView) view.findViewById(R.id.tv_commet_num);
        }

    }

    RelativeLayout layout;
    TextView textView;


}
