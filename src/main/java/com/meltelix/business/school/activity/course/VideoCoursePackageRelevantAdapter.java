/*
 * Shows a vertical list of CourseBean rows, each with a cover image, title, learner count, price
 * area and a type icon. onCreateViewHolder inflates one item layout and caches its child views in
 * ViewHolder. onBindViewHolder then fills that holder from the bean at the given position. Because
 * RecyclerView recycles holders, each branch of the binding sets the visibility and text it needs
 * rather than relying on defaults. A row click is passed to an OnItemClickLitener that the owner
 * installs, with the row's position.
 */
package com.meltelix.business.school.activity.course;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;

import java.util.List;

/**
 * @Description:RecyclerView纵向列表
 */
public class VideoCoursePackageRelevantAdapter extends RecyclerView.Adapter<VideoCoursePackageRelevantAdapter.ViewHolder> {


    /**
     * The list the caller passed in is held by reference, so getItemCount and binding follow
     * whatever that list holds at call time.
     */
    private List<CourseBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private MyApplication app;
    private com.nostra13.universalimageloader.core.ImageLoader loader;
    private MyApplication application;

    public VideoCoursePackageRelevantAdapter(Context context, List<CourseBean> mList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mList = mList;
        loader = ImageLoader.getInstance();
        // Cast to MyApplication to reach its shared image display options. This fails if the
        // context's application object is of another type.
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public VideoCoursePackageRelevantAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.video_course_package_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoCoursePackageRelevantAdapter.ViewHolder holder, final int position) {
        final CourseBean courseBean = mList.get(position);
        // The relative img path is joined to a fixed host; if img is null the URL ends in the text
        // "null".
        loader.displayImage("https://www.course-site.example/" + courseBean.img, holder.iv_icon, application.getOptions());
        holder.tv_title.setText(mList.get(position).name);
        holder.seeViews.setText(courseBean.views + "人已学习");
        // Free rows show only the free label; now_price is hidden, so no struck-through original
        // price appears.
        if ("1".equals(courseBean.isfree)) {
            holder.preferential_price.setText("免费");
            holder.preferential_price.setTextColor(mContext.getResources().getColor(R.color.ff6633));
            holder.now_price.setVisibility(View.GONE);

        } else {
            //1.有优惠
            if (!TextUtils.isEmpty(courseBean.promotionid)) {
                // Both views are made visible again, because a recycled holder may have hidden
                // now_price in an earlier bind.
                holder.preferential_price.setVisibility(View.VISIBLE);
                holder.now_price.setVisibility(View.VISIBLE);
                holder.preferential_price.setText("￥" + courseBean.proprice);
                holder.now_price.setText("￥" + courseBean.price);
            } else {
                holder.preferential_price.setText("￥" + courseBean.price);
                holder.now_price.setVisibility(View.GONE);
            }
            // The strike flag is ORed in, so other paint flags are kept. It is set on every paid
            // bind, even when now_price is hidden.
            holder.now_price.setPaintFlags(holder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.preferential_price.setTextColor(mContext.getResources().getColor(R.color.bfooo8));

        }
        // coursetype "1" is checked before type, so a row with coursetype "1" and type "3" gets
        // the kcp icon. Unmatched values fall back to bofang.
        if ("1".equals(courseBean.coursetype))
            holder.iv_type.setBackgroundResource(R.drawable.kcp);
        else if ("3".equals(courseBean.type))
            holder.iv_type.setBackgroundResource(R.drawable.wenben);
        else if ("5".equals(courseBean.type))
            holder.iv_type.setBackgroundResource(R.drawable.xlb);
        else holder.iv_type.setBackgroundResource(R.drawable.bofang);

        holder.class_num.setText(courseBean.state);
        // The listener is read at bind time, so one set after rows are bound takes effect only
        // when those rows are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound, not a fresh adapter
                    // position.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();

    }


    /**
     * Looks up each child view once per inflated item, so binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon, iv_type;
        private TextView tv_title, preferential_price, now_price, class_num, seeViews;
        View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            seeViews = (TextView) view.findViewById(R.id.seeViews);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            preferential_price = (TextView) view.findViewById(R.id.preferential_price);
            now_price = (TextView) view.findViewById(R.id.now_price);
            class_num = (TextView) view.findViewById(R.id.class_num);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
