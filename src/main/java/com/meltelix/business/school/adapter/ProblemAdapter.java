/*
 * Binds a list of BannerBean entries to a RecyclerView in which the first three positions use a
 * header-style layout and every later position uses a plain row layout. getItemViewType picks the
 * layout by position, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * the title and styles each header row by its exact position. Tapping either kind of row first
 * informs the optional item click listener, then rebinds the whole list and opens
 * ProblemDetailActivity with the item's belongType and title. isClicks starts with one flag for
 * each item present when the adapter is built.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ProblemDetailActivity;
import com.meltelix.business.school.bean.BannerBean;
import com.meltelix.business.school.utils.MyInTerface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProblemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MyInTerface listenter;
    private Context mContext;
    private List<BannerBean> mList;

    private List<Boolean> isClicks;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private int[] myColor = new int[]{R.color.YI, R.color.ER, R.color.SAN, R.color.SI,
            R.color.WU, R.color.LIU, R.color.QI, R.color.BA, R.color.JIU};

    /**
     * 构造器
     */
    public ProblemAdapter(Context mContext, List<BannerBean> list, MyInTerface listener) {
        this.mList = list;
        this.mContext = mContext;
        this.listenter = listener;
        isClicks = new ArrayList<Boolean>();
        // One false flag per item present at construction; items added to the list later get no
        // flag here.
        for (int i = 0; i < mList.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * 随机数
     *
     * @param size
     * @return
     */
    public static Integer[] getRandomId(int size) {
        // Fills the array with 0..size-1, so for size 3 it starts as [0, 1, 2].
        Integer[] num = new Integer[size];
        for (int i = 0; i < size; i++) {
            num[i] = i;
        }

        // Arrays.asList returns a fixed-size view backed by num, so shuffling the list reorders
        // num itself and the returned array is a random permutation such as [2, 0, 1]; size 0
        // yields an empty array.
        List<Integer> list = Arrays.asList(num);
        Collections.shuffle(list);
        return num;
    }

    /**
     * The ordinals (0 for ITEM_TYPE_CHANGE, 1 for ITEM_TYPE_ITEM) are the view type ints passed
     * from getItemViewType to onCreateViewHolder, so both sides must keep using ordinal().
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CHANGE,
        ITEM_TYPE_ITEM
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        // Stays null only for a view type other than the two ordinals, and getItemViewType returns
        // only those two.
        RecyclerView.ViewHolder holder = null;
        // 加载Item的布局
        if (viewType == ITEM_TYPE.ITEM_TYPE_ITEM.ordinal()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_problem, viewGroup, false);
            holder = new ProblemHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CHANGE.ordinal()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_change, viewGroup, false);
            holder = new ChangeHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProblemHolder) {
            final ProblemHolder midProHolder = (ProblemHolder) holder;
            midProHolder.tv_pro.setText(mList.get(position).title);
            // The bound bean is stored as the row's tag, so code holding the item view can read
            // its item.
            holder.itemView.setTag(mList.get(position));
            // position is captured by the anonymous listener, so a tap reads whatever item sits at
            // that index in mList at click time.
            midProHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, mList.get(position));
                    // The whole list is rebound before the detail screen is started.
                    notifyDataSetChanged();
                    // Both row types send the same two extras, keyed "pro" for belongType and
                    // "protitle" for the title.
                    Intent intent = new Intent(mContext, ProblemDetailActivity.class);
                    intent.putExtra("pro", mList.get(position).belongType);
                    intent.putExtra("protitle", mList.get(position).title);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ChangeHolder) {
            ChangeHolder changeHolder = (ChangeHolder) holder;
            changeHolder.headText.setText(mList.get(position).title);
            // Each header position gets its own visibility pair and background: position 0 shows
            // only LL_gaopin, position 1 shows neither section, position 2 shows only LL_quanbu.
            // Every branch sets both visibilities and the background, so a recycled holder never
            // keeps another position's state.
            if (position == 0) {
                changeHolder.LL_quanbu.setVisibility(View.GONE);
                changeHolder.LL_gaopin.setVisibility(View.VISIBLE);
                changeHolder.linear_change.setBackground(mContext.getResources().getDrawable(R.drawable.sxy_gaopinone));
            } else if (position == 1) {
                changeHolder.LL_quanbu.setVisibility(View.GONE);
                changeHolder.LL_gaopin.setVisibility(View.GONE);
                changeHolder.linear_change.setBackground(mContext.getResources().getDrawable(R.drawable.sxy_gaopintwo));
            } else if (position == 2) {
                changeHolder.LL_quanbu.setVisibility(View.VISIBLE);
                changeHolder.LL_gaopin.setVisibility(View.GONE);
                changeHolder.linear_change.setBackground(mContext.getResources().getDrawable(R.drawable.sxy_gaopinthree));
            } else {
                changeHolder.LL_quanbu.setVisibility(View.GONE);
                changeHolder.LL_gaopin.setVisibility(View.GONE);
                changeHolder.linear_change.setBackground(null);
            }
            // Header rows use the same click flow as plain rows, attached to linear_change instead
            // of btn_p.
            changeHolder.linear_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, mList.get(position));
                    notifyDataSetChanged();
                    Intent intent = new Intent(mContext, ProblemDetailActivity.class);
                    intent.putExtra("pro", mList.get(position).belongType);
                    intent.putExtra("protitle", mList.get(position).title);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 条目点击回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, BannerBean data);
    }

    /**
     * 设置条目点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 are headers; with five items, positions 3 and 4 are plain rows, and
        // with fewer than three items every present item is a header.
        if (position == 0 || position == 1 || position == 2) {
            return ITEM_TYPE.ITEM_TYPE_CHANGE.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_ITEM.ordinal();
    }

    /**
     * Holds the tappable container btn_p and the title text of a plain row.
     */
    class ProblemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout button;
        private TextView tv_pro;

        public ProblemHolder(@NonNull View itemView) {
            super(itemView);
            button = (RelativeLayout) itemView.findViewById(R.id.btn_p);
            tv_pro = (TextView) itemView.findViewById(R.id.tv_pro);
        }
    }

    /**
     * Holds the header's clickable container, its title, and the two sections whose visibility
     * depends on position.
     */
    class ChangeHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_change;
        private TextView headText;
        private LinearLayout LL_quanbu;
        private LinearLayout LL_gaopin;

        public ChangeHolder(View view) {
            super(view);
            headText = (TextView) view.findViewById(R.id.headText);
            linear_change = view.findViewById(R.id.linear_change);
            LL_gaopin = view.findViewById(R.id.LL_gaopin);
            LL_quanbu = view.findViewById(R.id.LL_quanbu);

        }
    }
}
