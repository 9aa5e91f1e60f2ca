package com.meltelix.business.school.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.CourseDataBean;

import java.util.List;

/**
 * The related courses of a course detail (getCourseNew.jspx bodycourse), a row each.
 */
public class RecyRelatedAdapter extends RecyclerView.Adapter<RecyRelatedAdapter.ViewHolder> {

    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater mInflater;
    private ImageLoader loader;
    private MyApplication application;
    private List<CourseDataBean.BodycourseBean> mList;
    private Context mContext;


    public RecyRelatedAdapter(Context mContext, List<CourseDataBean.BodycourseBean> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
        loader = ImageLoader.getInstance();
        application = (MyApplication) mContext.getApplicationContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_course_details, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        CourseDataBean.BodycourseBean bean = mList.get(position);
        // bean.img is appended to a fixed host prefix to build the image address.
        loader.displayImage("https://www.school.example/" + bean.img, viewHolder.iv_icon, application.getOptions());
        viewHolder.tv_title.setText(mList.get(position).name);
        viewHolder.seeViews.setText(bean.views + "人观看");
        //如果isFree为1  则显示免费  否则显示 价格
        if (bean.isfree.equals("1")) {
            viewHolder.preferential_price.setText("免费");
            viewHolder.preferential_price.setTextColor(
                    mContext.getResources().getColor(R.color.ff6633));
            //原价隐藏
            viewHolder.now_price.setVisibility(View.GONE);
        } else {
            // Strike-through is added to now_price's paint flags; the others, such as
            // anti-aliasing, stay.
            viewHolder.now_price.setPaintFlags(viewHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.preferential_price.setTextColor(mContext.getResources().getColor(R.color.bfooo8));

            // A non-empty promotionid shows proprice as the current price and price struck
            // through. A null or empty one shows price alone.
            if (!TextUtils.isEmpty(bean.promotionid)) {
                //显示原价
                viewHolder.now_price.setVisibility(View.VISIBLE);

                //显示打折
                viewHolder.preferential_price.setText("￥" + bean.proprice);
                viewHolder.now_price.setText("￥" + bean.price);
            } else {
                viewHolder.preferential_price.setText("￥" + bean.price);
                viewHolder.now_price.setVisibility(View.GONE);
            }
        }
        //根据课程类型设置图标
        if (bean.coursetype.equals("1")) {
            viewHolder.iv_type.setBackgroundResource(R.drawable.kcp);
        } else {
            if (bean.type.equals("3")) {
                viewHolder.iv_type.setBackgroundResource(R.drawable.wenben);
            } else if (bean.type.equals("5")) {
                viewHolder.iv_type.setBackgroundResource(R.drawable.xlb);
            } else {
                viewHolder.iv_type.setBackgroundResource(R.drawable.bofang);
            }
        }
        viewHolder.class_num.setText(bean.state);

        //设置点击监听
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        private ImageView iv_icon;
        private TextView seeViews;
        private ImageView iv_type;
        private TextView tv_title;
        private TextView preferential_price;
        private TextView now_price;
        private TextView class_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            seeViews = (TextView) itemView.findViewById(R.id.seeViews);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            preferential_price = (TextView) itemView.findViewById(R.id.preferential_price);
            now_price = (TextView) itemView.findViewById(R.id.now_price);
            class_num = (TextView) itemView.findViewById(R.id.class_num);
        }
    }

    //define interface
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
