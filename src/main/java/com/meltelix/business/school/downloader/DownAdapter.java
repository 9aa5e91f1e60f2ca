/*
 * Shows a download-selection list that mixes title rows and lesson rows, chosen by each row's
 * tiptype. Lesson rows call getUrlFromCache to check the local database, for this user, for an
 * already-stored copy of the lesson. Stored lessons hide their radio button; the others show it
 * with their isSelect value. A title row takes R.color.vip1_bg when isGray finds the row right
 * after it stored in state 3. getUrlFromCache needs bodyBeanDao, which is assigned when the first
 * holder is created.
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

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.utils.GreenDaoManager;

import java.util.ArrayList;
import java.util.List;

public class DownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BodyBean> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    private Context context;
    private BodyBeanDao bodyBeanDao;
    private String userId;

    /**
     * Starts with an empty list; setData supplies the rows.
     */
    public DownAdapter(Context context, String userId) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.userId = userId;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 1 (tiptype "1") uses item_title; type 2 uses item_value_down.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_title, parent, false);
            holder = new TitleViewHold(view);
        } else {
            View view = inflater.inflate(R.layout.item_value_down, parent, false);
            holder = new ValueViewHold(view);
        }

        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();

        return holder;
    }

    public void setData(List<BodyBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            ((TitleViewHold) holder).name.setText(mData.get(position).getMediasubname());
            if (isGray(position)) {
                ((TitleViewHold) holder).name.setTextColor(context.getResources().getColor(R.color.vip1_bg));
            } else {
                ((TitleViewHold) holder).name.setTextColor(context.getResources().getColor(R.color.hs));

            }
        } else {
            ((ValueViewHold) holder).size.setText(mData.get(position).getFilesize() + "M");
            ((ValueViewHold) holder).value.setText(mData.get(position).getMediasubname());
            ((ValueViewHold) holder).single.setChecked(mData.get(position).getIsSelect());
            // Any stored row for this user and path hides the radio, whatever its isChange value.
            // The zt icon is hidden in both branches, and the size always uses R.color.keyi.
            if (getUrlFromCache(mData.get(position).getMediasubpath()) != null) {
                ((ValueViewHold) holder).single.setVisibility(View.GONE);
                ((ValueViewHold) holder).zt.setVisibility(View.GONE);
                ((ValueViewHold) holder).value.setTextColor(context.getResources().getColor(R.color.keyi));
                ((ValueViewHold) holder).size.setTextColor(context.getResources().getColor(R.color.keyi));
            } else {
                ((ValueViewHold) holder).single.setVisibility(View.VISIBLE);
                ((ValueViewHold) holder).zt.setVisibility(View.GONE);
                ((ValueViewHold) holder).value.setTextColor(context.getResources().getColor(R.color.hs));
                ((ValueViewHold) holder).size.setTextColor(context.getResources().getColor(R.color.keyi));
            }

        }
    }

    public boolean isGray(int position) {
        // Reads position + 1. A title row that is last has no row after it and is not gray.
        if (position + 1 >= mData.size()) {
            return false;
        }
        // Only the single row after the title is checked: a title at 0 with row 1 stored in state
        // 3 gives true, even if row 2 is not.
        BodyBean urlFromCache = getUrlFromCache(mData.get(position + 1).getMediasubpath());
        if (urlFromCache != null) {

            if (urlFromCache.getIsChange() == 3) {
                return true;

            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // getTiptype() must not be null, since equals is called on it; any value other than "1"
        // gives type 2.
        return mData.get(position).getTiptype().equals("1") ? 1 : 2;

    }

    /**
     * Title holder; its view is passed to AutoUtils.autoSize after the lookup.
     */
    class TitleViewHold extends RecyclerView.ViewHolder {
        TextView name;

        public TitleViewHold(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.title);

            AutoUtils.autoSize(itemView);
        }


    }

    public class ValueViewHold extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton single;
        LinearLayout ll;
        TextView value;
        TextView size;
        private final ImageView zt;

        public ValueViewHold(View itemView) {
            super(itemView);
            single = itemView.findViewById(R.id.contact_toggle);
            ll = itemView.findViewById(R.id.ll);
            value = itemView.findViewById(R.id.value);
            size = itemView.findViewById(R.id.size);
            zt = itemView.findViewById(R.id.iv_zt);

            itemView.setOnClickListener(this);

            AutoUtils.autoSize(itemView);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Unlike title rows, lesson rows report taps, passing only the view and no
                // position.
                listener.onItemClick(v);
            }

        }
    }


    public BodyBean getUrlFromCache(String mediaSubPath) {

        // Returns this user's stored row for the path, or null if none exists. greenDAO's unique()
        // throws when several rows match, and nothing here catches it.
        return bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubpath.eq(mediaSubPath)).where(BodyBeanDao.Properties.UserId.eq(userId)).orderDesc(BodyBeanDao.Properties.Mediasubpath).build().unique();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives only the tapped view; the listener must find the row itself.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view);
    }
}
