/*
 * Supplies one section of a SectionedRecyclerViewAdapter: a header whose tv_check opens
 * AcSeriesCourse, and a single content item holding a horizontal RecyclerView of course cards. The
 * first bind of that item, or a bind to a different holder, builds a MainPushAdapter over the
 * current list and wires card clicks to open AcHtmlCourse with the card's fields as extras. Later
 * binds to the same holder return without change. setData swaps the list and clears isInit so the
 * next bind rebuilds the inner adapter, but that rebind must be triggered by the caller.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.AcHtmlCourse;
import com.meltelix.business.school.activity.AcSeriesCourse;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.weight.MDividerItemDecoration;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * 新课推荐Section
 */
public class MainPushSection extends Section {

    /**
     * Inner adapter built by the most recent full setup, replaced each time setup runs.
     */
    MainPushAdapter hornAdapter;
    /**
     * Inner RecyclerView from the last setup, compared with the bound holder's to detect a new
     * holder.
     */
    RecyclerView recyclerView;
    List<LecturerBean> list;
    Context context;
    String title;
    private boolean isInit;
    private boolean isAddItem;
    /**
     * One decoration instance is reused so it can be removed before being added and never stacks
     * on the same RecyclerView.
     */
    private MDividerItemDecoration mDividerItemDecoration;
    SectionedRecyclerViewAdapter adapter;

    public
    MainPushSection(Context context, String title, List<LecturerBean> list, SectionedRecyclerViewAdapter adapter) {
        // Layouts for the content item and for the header, since the section has both.
        super(new SectionParameters.Builder(R.layout.serction_new_class)
                .headerResourceId(R.layout.section_header_main_push)
                .build());
        this.title = title;
        this.list = list;
        this.context = context;
        this.adapter = adapter;
        mDividerItemDecoration = new MDividerItemDecoration(context,0,20);
    }

    @Override
    public int getContentItemsTotal() {
        // Always one content row, whatever the list size; the cards live inside the inner
        // RecyclerView.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        // Each header bind sets a new listener that replaces the previous one.
        headerHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AcSeriesCourse.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // isInit stops repeated binds to the same holder from creating a new inner adapter and
        // listener each time. A different holder is set up as well.
        if (!isInit || recyclerView != ((ItemHolder) holder).recyclerView) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // A horizontal linear layout lets the cards scroll sideways inside the single content
            // row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView = itemHolder.recyclerView;
            recyclerView.setLayoutManager(linearLayoutManager);
            // Tells RecyclerView that its own size does not depend on the adapter's contents, so
            // content changes skip re-measuring it.
            recyclerView.setHasFixedSize(true);
            hornAdapter = new MainPushAdapter(context, list);


            // Removing first keeps a rebind of the same RecyclerView from adding the decoration
            // twice and doubling the spacing.
            recyclerView.removeItemDecoration(mDividerItemDecoration);
            recyclerView.addItemDecoration(mDividerItemDecoration);
            isAddItem = true;
            recyclerView.setAdapter(hornAdapter);

            if (hornAdapter != null) {
                // Set in the same call as setAdapter, because MainPushAdapter attaches click
                // handlers only when a listener exists at bind time.
                hornAdapter.setOnItemClickLitener(new MainPushAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        Intent intent = new Intent(context, AcHtmlCourse.class);
                        // Reads the section's list field at click time, and position indexes it
                        // directly.
                        intent.putExtra("pid", list.get(position).pid);
                        intent.putExtra("name", list.get(position).name);
                        intent.putExtra("img", list.get(position).img);
                        intent.putExtra("title", list.get(position).newsTitle);
                        intent.putExtra("productDetail", list.get(position).productDetail);
                        intent.putExtra("id", list.get(position).id);
                        intent.putExtra("productPrice", list.get(position).productPrice);
                        intent.putExtra("h5Url", list.get(position).h5Url);
                        context.startActivity(intent);
                    }
                });
            }

            // Marks setup as done so later binds of the same holder skip it.
            isInit = true;
        }
    }

    /**
     * Takes the new list by reference and forces a full setup on the next bind; until then the
     * inner adapter still shows the previous list.
     */
    public void setData(final List<LecturerBean> items) {
        this.list = items;
        isInit = false;
    }

    /**
     * Holds the content row's horizontal RecyclerView, found by id.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private RecyclerView recyclerView;

        public ItemHolder(final View rootView) {
            super(rootView);

            this.rootView = rootView;

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);

        }
    }

    /**
     * Holds the header's tv_check view, which the bind step makes clickable.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public HeaderHolder(final View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_check);
        }
    }
}
