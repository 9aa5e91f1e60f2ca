/*
 * Supplies one section of a SectionedRecyclerViewAdapter: a header plus a single content row that
 * holds a horizontally scrolling RecyclerView of NewsBean items shown through RecyHornAdapter. The
 * inner list is built lazily when the row is bound, guarded by isInit and by the last bound
 * RecyclerView. setData swaps the list and clears isInit so that the next bind rebuilds it.
 * Tapping an inner item opens a course or package screen through ARouter, chosen by the item's
 * newcoursesMoney and newcoursestype.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.RecyHornAdapter;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.NewsBean;
import com.meltelix.business.school.weight.MDividerItemDecoration;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class NewClassSection extends Section {

    String title;
    List<NewsBean> list;
    Context context;
    RecyHornAdapter hornAdapter;

    /**
     * isInit and recyclerView together decide in onBindItemViewHolder whether the inner list must
     * be set up again; setData resets isInit.
     */
    private boolean isInit;
    RecyclerView recyclerView;
    private boolean isAddItem;
    SectionedRecyclerViewAdapter adapter;
    /**
     * Created once per section and removed before each add, so repeated setups of the same
     * RecyclerView keep a single divider instead of stacking copies.
     */
    private MDividerItemDecoration mDividerItemDecoration;


    /**
     * The row layout serction_new_class and the header layout section_header_new_class are handed
     * to the library, which inflates them and passes the views to the holder factories below.
     */
    public NewClassSection(Context context, String title, List<NewsBean> list, SectionedRecyclerViewAdapter adapter) {
        // call constructor with layout resources for this Section header and items
        super(new SectionParameters.Builder(R.layout.serction_new_class)
                .headerResourceId(R.layout.section_header_new_class).build());

        this.title = title;
        this.list = list;
        this.context = context;
        this.adapter = adapter;
        mDividerItemDecoration = new MDividerItemDecoration(context, LinearLayout.HORIZONTAL, 20);//滑动分割线

    }

    @Override
    public int getContentItemsTotal() {
        // There is always exactly one content row, whatever the list size; every NewsBean item
        // lives inside that row's horizontal list.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // The library passes in the inflated item view, and ItemHolder finds the inner
        // RecyclerView in it by id.
        return new ItemHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The inner list is set up on the first bind after creation or after setData(), and when
        // the row is bound to a different holder. Later binds to the same holder leave the
        // existing adapter in place.
        if (!isInit || recyclerView != ((ItemHolder) holder).recyclerView) {
            ItemHolder itemHolder=(ItemHolder) holder;
            // A fresh horizontal LinearLayoutManager is made on every setup because a RecyclerView
            // layout manager can be attached to only one RecyclerView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Storing the holder's RecyclerView lets the guard above tell a rebind to the same
            // view apart from a bind to a recycled or newly created holder.
            recyclerView = itemHolder.recyclerView;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            // Each setup wraps the current list in a new RecyHornAdapter, so data passed to
            // setData reaches the inner view only through this rebuild.
            hornAdapter = new RecyHornAdapter(context, list);
            recyclerView.removeItemDecoration(mDividerItemDecoration);
            recyclerView.addItemDecoration(mDividerItemDecoration);
            isAddItem = true;
            recyclerView.setAdapter(hornAdapter);
            if (null != hornAdapter) {

                hornAdapter.setOnItemClickLitener(new RecyHornAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The click position indexes the list field as it stands at click time.
                        NewsBean bean = list.get(position);
                        IntentData intentData = new IntentData();
                        intentData.cid = bean.cid;
                        intentData.isfree = bean.isfree;
                        intentData.price = bean.price;
                        intentData.proprice = bean.proprice;
                        intentData.newcoursesimgIcon = bean.newcoursesimgIcon;
                        intentData.newcoursescid = bean.newcoursescid;
                        intentData.coursetype = bean.newcoursesMoney;
                        // When newcoursesMoney is "0", a single course opens by newcoursestype
                        // with course_id: type 3 opens TextCourseActivity, type 5 opens
                        // MusicCourseActivity, and any other type opens VideoCourseActivity. Any
                        // other money value opens a package screen with package_id:
                        // MusicPackageActivity for type 5 and VideoPackageActivity otherwise. A
                        // null newcoursesMoney throws a NullPointerException at this equals call.
                        if (bean.newcoursesMoney.equals("0")) {
                            switch (bean.newcoursestype) {
                                case 3://文本课程
                                    ARouter.getInstance()
                                            .build("/module_course/TextCourseActivity")
                                            .withString("course_id", bean.getNewcoursescid())
                                            .navigation();
                                    break;
                                case 5://音频课程
                                    ARouter.getInstance()
                                            .build("/module_course/MusicCourseActivity")
                                            .withString("course_id", bean.getNewcoursescid())
                                            .navigation();
                                    break;
                                default://视频课程
                                    ARouter.getInstance()
                                            .build("/module_todo/VideoCourseActivity")
                                            .withString("course_id", bean.getNewcoursescid())
                                            .navigation();
                                    break;
                            }
                        } else {
                            if (bean.newcoursestype == 5) {
                                ARouter.getInstance()
                                        .build("/module_todo/MusicPackageActivity")
                                        .withString("package_id", bean.getNewcoursescid())
                                        .navigation();
                            } else {
                                ARouter.getInstance()
                                        .build("/module_todo/VideoPackageActivity")
                                        .withString("package_id", bean.getNewcoursescid())
                                        .navigation();
                            }

                        }
                    }
                });
            }
            // Set last, so the next bind to the same holder skips setup until setData clears it
            // again.
            isInit=true;
        }

    }

    /**
     * Only swaps the reference and clears isInit; nothing here notifies an adapter, so the new
     * list appears the next time this section's row is bound.
     */
    public void setData(List<NewsBean> data){
        this.list = data;
        isInit=false;
    }


    /**
     * Holds the header view only; it has no fields to fill.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View view) {
            super(view);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        /**
         * Looked up once per holder; onBindItemViewHolder compares it with the section's stored
         * recyclerView.
         */
        private RecyclerView recyclerView;

        public ItemHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);
        }


    }
}
