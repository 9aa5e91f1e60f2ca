/*
 * Binds a list of NewsBean courses to RecyclerView rows. Each row shows a cover image loaded
 * through ImageLoader with the application's display options, a title, a price area and a type
 * icon. Rows are inflated once per holder and filled in onBindViewHolder. The click callback, if
 * registered, is attached during binding and reports the bound position.
 */
package com.meltelix.business.school.activity;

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
import com.meltelix.business.school.bean.NewsBean;

import java.util.List;

public class RecyHornAdapter extends RecyclerView.Adapter<RecyHornAdapter.ViewHolder> {
    private List<NewsBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private MyApplication app;
    private ImageLoader loader;
    public RecyHornAdapter(Context context, List<NewsBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list is kept by reference, so the caller's changes show up after a notify call.
        mList = list;

        loader = ImageLoader.getInstance();
        // Requires the application object to be a MyApplication; otherwise the cast throws.
        app = (MyApplication) mContext.getApplicationContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.liebia_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NewsBean bean = mList.get(position);
        String newcoursesimgIcon = bean.newcoursesimgIcon;

        // The tag and the load use the same full address, the server base plus the stored icon
        // path.
        holder.iv_icon.setTag("https://www.app-server.example//"+newcoursesimgIcon);
        loader.displayImage("https://www.app-server.example//"+newcoursesimgIcon, holder.iv_icon, app.getOptions());
        holder.tv_title.setText(bean.newcoursestitle);
        // isfree must be non-null because equals is called on it. Free wins over a promotion: with
        // isfree "1" both price views are hidden even when promotionid is set.
        if (bean.isfree.equals("1")){
            holder.mainfei.setText("免费");
            holder.preferential_price.setVisibility(View.GONE);
            holder.now_price.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(bean.promotionid)){
            holder.mainfei.setText("");
            holder.preferential_price.setVisibility(View.VISIBLE);
            holder.now_price.setVisibility(View.VISIBLE);
            holder.preferential_price.setText("￥" + bean.proprice);
            holder.now_price.setText("￥" + bean.price);
            //添加中划线
            holder.now_price.setPaintFlags(holder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.mainfei.setText("");
            holder.preferential_price.setVisibility(View.VISIBLE);
            holder.now_price.setVisibility(View.GONE);
            holder.preferential_price.setText("￥" + bean.price);
        }

        // newcoursesMoney, also non-null here, takes precedence when it is "1"; type 3 and type 5
        // have their own icons, and every other code gets the default.
        if (bean.newcoursesMoney.equals("1")){
            holder.iv_type.setBackgroundResource(R.drawable.kcp);
        }else if (bean.newcoursestype==3){
            holder.iv_type.setBackgroundResource(R.drawable.wenben);

        }else if (bean.newcoursestype==5){
            holder.iv_type.setBackgroundResource(R.drawable.xlb);
        }else {
            holder.iv_type.setBackgroundResource(R.drawable.bofang);
        }



        // Only rows bound after setOnItemClickLitener get a click handler, so it must be
        // registered before the list binds rows; the handler reports the position captured at bind
        // time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Caches the row's views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon,iv_type;
        TextView tv_title,class_num,mainfei,preferential_price,now_price;
        View mView;
        ViewHolder(View view) {
            super(view);
            mView = view;
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_type = view.findViewById(R.id.iv_type);
            tv_title = view.findViewById(R.id.tv_title);
            mainfei = view.findViewById(R.id.mainfei);
            preferential_price = view.findViewById(R.id.preferential_price);
            now_price = view.findViewById(R.id.now_price);
            class_num = view.findViewById(R.id.class_num);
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
