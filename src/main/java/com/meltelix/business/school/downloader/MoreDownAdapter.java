/*
 * Draws MoreDown's row list in a RecyclerView: rows with tiptype "1" become title rows, and all
 * other rows become lesson rows with a radio button and a size. The adapter keeps the list object
 * it is given, so the activity changes flags on that list and calls notifyDataSetChanged to
 * redraw. Lesson row clicks go to the listener the activity sets, as the row view, and the
 * activity works out the position itself.
 */
package com.meltelix.business.school.downloader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.utils.GreenDaoManager;

import java.util.ArrayList;
import java.util.List;

public class MoreDownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BodyBean> bodyBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private BodyBeanDao bodyBeanDao;
    private String userid;

    public MoreDownAdapter(Context context, List<BodyBean> beanList,String userid ) {
        this.context = context;
        // The list is kept, not copied, so changes made by the activity show on the next redraw.
        this.bodyBeanList = beanList;
        this.inflater = LayoutInflater.from(context);
        this.userid = userid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View titleView = inflater.inflate(R.layout.item_title_more, parent, false);
            viewHolder = new TitleViewHold(titleView);
        } else {
            View downComplateView = inflater.inflate(R.layout.item_value_more, parent, false);
            viewHolder = new ValueViewHold(downComplateView);
        }
        // The DAO is assigned here, so getUrlFromCache only works once at least one view holder
        // exists. The global download monitor is also installed again each time a holder is
        // created.
        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();
        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            TitleViewHold titleViewHold = (TitleViewHold) holder;
            titleViewHold.name.setText(bodyBeanList.get(position).getMediasubname());
            // A title's colour follows the row right after it. A title row that is last has no row
            // after it and keeps the plain colour.
            if (position + 1 < bodyBeanList.size() && bodyBeanList.get(position+1).getIsVisibility()) {
                titleViewHold.name.setTextColor(context.getResources().getColor(R.color.vip1_bg));
            } else {
                titleViewHold.name.setTextColor(context.getResources().getColor(R.color.hs));
            }
        } else {
            ValueViewHold valueViewHold = (ValueViewHold) holder;
            // The server's size string is shown as it is, with "MB" appended.
            valueViewHold.size.setText(bodyBeanList.get(position).getFilesize()+"MB");
            valueViewHold.value.setText(bodyBeanList.get(position).getMediasubname());
            valueViewHold.single.setChecked(bodyBeanList.get(position).getIsSelect());
            // Stored lessons hide the radio button and use the keyi colour; other lessons show it
            // in the plain colour. Both branches set every view, because holders are reused
            // between rows.
            if (bodyBeanList.get(position).getIsVisibility()) {
                valueViewHold.dg.setVisibility(View.GONE);
                valueViewHold.size.setVisibility(View.VISIBLE);
                valueViewHold.single.setVisibility(View.GONE);
                valueViewHold.value.setTextColor(context.getResources().getColor(R.color.keyi));
                valueViewHold.size.setTextColor(context.getResources().getColor(R.color.keyi));
            } else {
                valueViewHold.dg.setVisibility(View.GONE);
                valueViewHold.single.setVisibility(View.VISIBLE);
                valueViewHold.size.setVisibility(View.VISIBLE);
                valueViewHold.value.setTextColor(context.getResources().getColor(R.color.hs));
                valueViewHold.size.setTextColor(context.getResources().getColor(R.color.hs));
            }
        }
    }

    @Override
    public int getItemCount() {
        return bodyBeanList.size() > 0 ? bodyBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is tiptype "1" (title) and type 2 is any other value; onCreateViewHolder and
        // onBindViewHolder branch on the same numbers.
        int type = 1;
        if (bodyBeanList.get(position).getTiptype().equals("1")) {
            return type;
        } else {
            return type + 1;
        }
    }

    class TitleViewHold extends RecyclerView.ViewHolder {
        private final TextView name;

        public TitleViewHold(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.title);
        }
    }

    class ValueViewHold extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView value;
        private final RadioButton single;
        private final LinearLayout ll;
        private final TextView size;
        private final ImageView dg;

        public ValueViewHold(View itemView) {
            super(itemView);
            single = itemView.findViewById(R.id.contact_toggle);
            ll = itemView.findViewById(R.id.ll);
            value = itemView.findViewById(R.id.value);
            size = itemView.findViewById(R.id.size);
            dg = itemView.findViewById(R.id.iv_dg);
            // Only lesson rows register a click listener, so clicks on title rows never reach the
            // activity.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a click does nothing.
            if (listener != null) {
                listener.OnItemClick(v);
            }
        }
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void OnItemClick(View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds this user's stored lesson by media path and returns null when there is none; it relies
     * on the DAO set in onCreateViewHolder.
     */
    public   BodyBean getUrlFromCache(String mediasubpath) {
        BodyBean unique = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubpath.eq(mediasubpath))
                .where(BodyBeanDao.Properties.UserId.eq(userid))
                .orderDesc(BodyBeanDao.Properties.Mediasubpath)
                .build().unique();
        return unique;
    }


}
