/*
 * Fills ListView rows with DetailBean comments: the content text, date, user name and a round
 * avatar loaded by Universal Image Loader. The constructor builds image options whose only setting
 * is the head placeholder for an empty URI, and getView uses those options for every avatar. Row
 * views are inflated against the parent without being attached to it, and are reused through a
 * ViewHolder that looks up its views once.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.DetailBean;
import com.meltelix.business.school.weight.CircleImageView;

import java.util.List;

public class OnlineAdapter extends BaseAdapter {

    private List<DetailBean> list;
    private Context context;
    private MyApplication application;
    private ImageLoader loader;

    /**
     * The list parameter is a raw List that is stored as List<DetailBean>; an element of any other
     * type fails with a ClassCastException when getView reads it.
     */
    public OnlineAdapter(Context context, List i_query_detail) {
        this.list = i_query_detail;
        this.context = context;
        application = (MyApplication) context.getApplicationContext();
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head).build();
    }

    /**
     * Shared by every avatar load; showImageForEmptyUri is its only setting, so the library
     * defaults apply to everything else.
     */
    DisplayImageOptions options;


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false gives the row the layout params of
            // item_online_up without adding it to the ListView, which adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_online_up, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Fresh rows and reused rows both read the holder from the tag, so the new-row branch has
        // to set the tag first.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        DetailBean detailBean = list.get(position);
        holder.tv_content.setText(detailBean.commentContent);
        // A non-null userimg is appended to the fixed base URL and loaded. A null one shows the head
        // placeholder.
        if (detailBean.userimg != null) {
            loader.displayImage("https://www.school-portal.example/" + detailBean.userimg, holder.cv_user, options);
        } else {
            loader.displayImage(null, holder.cv_user, options);
        }
        holder.tv_date.setText(detailBean.dateStr);
        holder.tv_user.setText(detailBean.username);
        return convertView;
    }


    /**
     * Looks up the four views once when the row is inflated; mView keeps the row's root view.
     */
    class ViewHolder {
        View mView;
        TextView tv_content, tv_date, tv_user;
        CircleImageView cv_user;

        ViewHolder(View view) {
            mView = view;
            tv_content = (TextView) view.findViewById(R.id.tv_up_online);
            tv_date = (TextView) view.findViewById(R.id.online_strtime);
            tv_user = (TextView) view.findViewById(R.id.online_username);
            cv_user = (CircleImageView) view.findViewById(R.id.im_head);
        }
    }
}
