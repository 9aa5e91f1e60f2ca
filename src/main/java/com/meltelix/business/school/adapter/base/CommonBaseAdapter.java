package com.meltelix.business.school.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.adapter.ViewHolder;
import com.meltelix.business.school.adapter.interfaces.OnItemClickListener;
import com.meltelix.business.school.adapter.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged RecyclerView list: one row per item (getItemLayoutId, bound by convert), and with load
 * more on, a footer after the items. The footer shows the loading, failed or end layout of the
 * current state; once the loading footer is shown the adapter asks its OnLoadMoreListener for the
 * next page, once per page. Without items the list shows the empty view once data has been set,
 * and a reload view, when one is set, replaces the whole list until new data comes.
 * <p>
 * The lists given are copied: a caller may clear and refill its own list for the next page.
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_RELOAD = 3;

    private static final int STATE_LOADING = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_END = 2;

    protected Context mContext;
    private final List<T> mDatas = new ArrayList<>();
    private final boolean mOpenLoadMore;
    private boolean mDataSet;
    private View mEmptyView;
    private View mReloadView;
    private int mLoadingLayout;
    private int mLoadFailedLayout;
    private int mLoadEndLayout;
    private int mFooterState = STATE_LOADING;
    private boolean mLoadRequested;
    private OnLoadMoreListener mLoadMoreListener;
    private OnItemClickListener<T> mItemClickListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param datas          the first items, or null when they come later through setNewData
     * @param isOpenLoadMore whether the list is paged (has the load-more footer)
     */
    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mOpenLoadMore = isOpenLoadMore;
        if (datas != null) {
            mDatas.addAll(datas);
            mDataSet = true;
        }
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(ViewHolder holder, T data, int position);

    /**
     * Replaces the items with a first page; the footer goes back to loading.
     */
    public void setNewData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mDataSet = true;
        mReloadView = null;
        mFooterState = STATE_LOADING;
        mLoadRequested = false;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page. With the footer still in view this asks for the page after.
     */
    public void setLoadMoreData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mDataSet = true;
        mLoadRequested = false;
        notifyDataSetChanged();
    }

    /**
     * No more pages: the footer shows the end layout and asks for nothing more.
     */
    public void loadEnd() {
        mFooterState = STATE_END;
        mLoadRequested = false;
        refreshFooter();
    }

    /**
     * The page failed: the footer shows the failed layout; a tap on it asks again.
     */
    public void loadFailed() {
        mFooterState = STATE_FAILED;
        mLoadRequested = false;
        refreshFooter();
    }

    /**
     * Back to the start of paging (before a refresh): the footer loads again and the reload view
     * goes. The items stay until the refreshed page replaces them.
     */
    public void reset() {
        mFooterState = STATE_LOADING;
        mLoadRequested = false;
        mReloadView = null;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * Shows view instead of the list, until setNewData or reset.
     */
    public void setReloadView(View reloadView) {
        mReloadView = reloadView;
        notifyDataSetChanged();
    }

    public void setLoadingView(int layoutId) {
        mLoadingLayout = layoutId;
    }

    public void setLoadFailedView(int layoutId) {
        mLoadFailedLayout = layoutId;
    }

    public void setLoadEndView(int layoutId) {
        mLoadEndLayout = layoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private boolean hasFooter() {
        return mOpenLoadMore && mReloadView == null && !mDatas.isEmpty();
    }

    private void refreshFooter() {
        if (hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        if (mReloadView != null) {
            return 1;
        }
        if (mDatas.isEmpty()) {
            return mDataSet && mEmptyView != null ? 1 : 0;
        }
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mReloadView != null) {
            return TYPE_RELOAD;
        }
        if (mDatas.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < mDatas.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return ViewHolder.create(mContext, getItemLayoutId(), parent);
        }
        // Footer, empty and reload views go into a holder frame, since the views themselves
        // change over time.
        FrameLayout frame = new FrameLayout(mContext);
        int height = viewType == TYPE_FOOTER ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return ViewHolder.create(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            final T data = mDatas.get(position);
            convert(holder, data, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    if (mItemClickListener != null && clicked != RecyclerView.NO_POSITION && clicked < mDatas.size()) {
                        mItemClickListener.onItemClick(holder, mDatas.get(clicked), clicked);
                    }
                }
            });
        } else if (viewType == TYPE_EMPTY) {
            showIn((FrameLayout) holder.itemView, mEmptyView);
        } else if (viewType == TYPE_RELOAD) {
            showIn((FrameLayout) holder.itemView, mReloadView);
        } else {
            bindFooter((FrameLayout) holder.itemView);
        }
    }

    private static void showIn(FrameLayout frame, View view) {
        if (view.getParent() == frame) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.removeAllViews();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = params != null ? params.height : ViewGroup.LayoutParams.MATCH_PARENT;
        frame.addView(view, new FrameLayout.LayoutParams(width, height));
    }

    private void bindFooter(FrameLayout frame) {
        frame.removeAllViews();
        int layout = mFooterState == STATE_FAILED ? mLoadFailedLayout
                : mFooterState == STATE_END ? mLoadEndLayout : mLoadingLayout;
        if (layout != 0) {
            LayoutInflater.from(mContext).inflate(layout, frame, true);
        }
        if (mFooterState == STATE_FAILED) {
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFooterState != STATE_FAILED) {
                        return;
                    }
                    mFooterState = STATE_LOADING;
                    mLoadRequested = true;
                    refreshFooter();
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(true);
                    }
                }
            });
        } else {
            frame.setOnClickListener(null);
            frame.setClickable(false);
            if (mFooterState == STATE_LOADING && !mLoadRequested && mLoadMoreListener != null) {
                mLoadRequested = true;
                // Asked after the layout pass, so the listener may change the list at once.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMore(false);
                        }
                    }
                });
            }
        }
    }
}
