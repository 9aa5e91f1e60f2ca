/*
 * Binds LecturerBean items to a RecyclerView of course cards, each with an image, a title and a
 * subtitle. onCreateViewHolder inflates mainpush_item, and the holder looks up its views once.
 * onBindViewHolder loads the image through the shared ImageLoader with the display options held by
 * MyApplication, then sets both texts. Clicks go to an optional OnItemClickLitener, which must be
 * set before rows are bound to take effect.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.LecturerBean;

import java.util.List;

/**
 * 主页新课推荐
 *
 */

public class MainPushAdapter extends RecyclerView.Adapter<MainPushAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<LecturerBean> mList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickLitener is called, and is read only while a row is bound.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private ImageLoader loader;
    private MyApplication application;

    public MainPushAdapter(Context context, List<LecturerBean> mDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = mDatas;
        loader = ImageLoader.getInstance();
        // The application context must be a MyApplication, or this cast throws ClassCastException.
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.mainpush_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        LecturerBean bean = mList.get(position);
        String img = bean.img;
        // The image address is a fixed server prefix plus the bean's relative img path, and the
        // same string is kept as the view's tag.
        viewHolder.iv_icon.setTag("https://www.affbs.cn//" + img);
        loader.displayImage("https://www.affbs.cn//" + img,viewHolder.iv_icon, application.getOptions());
        viewHolder.chanTitle.setText(bean.name);
        viewHolder.chanding.setText(bean.newsTitle);

        //如果设置了监听器，则监听
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, not one looked up at
                    // click time.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Caches the card's views so that binding does no findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView chanTitle;
        TextView chanding;
        View mView;
        ImageView iv_type;

        ViewHolder(View view) {
            super(view);
            mView = view;
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            chanTitle = (TextView) view.findViewById(R.id.chanTitle);
            chanding = (TextView) view.findViewById(R.id.chanding);
        }
    }

    /**
     * The callback receives the row's itemView and its position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
