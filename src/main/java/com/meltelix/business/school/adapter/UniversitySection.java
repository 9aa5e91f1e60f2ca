/*
 * Defines one section of a SectionedRecyclerViewAdapter: a header_curriculum header with title,
 * icon and a "more" button, and a single item_university row holding a horizontal RecyclerView of
 * universities. Each bind of that row builds a new RecyUniversityHornAdapter over the shared list.
 * Tapping an entry opens SchoolActivity with that university's unId as the "id" extra. The
 * header's icon and extra views are chosen by matching the title, and its button opens
 * UniversityActivity.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SchoolActivity;
import com.meltelix.business.school.activity.UniversityActivity;
import com.meltelix.business.school.bean.UniversityBean;
import com.meltelix.business.school.weight.MDividerItemDecoration;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class UniversitySection extends Section {

    List<UniversityBean> list;
    String title;
    Context context;
    /**
     * This flag belongs to the section, not to a view, and is never reset, so only the first
     * RecyclerView this section binds receives the divider.
     */
    private boolean isAddItem;
    /**
     * Replaced on every bind of the content row; it holds whichever adapter was last set on the
     * horizontal list.
     */
    RecyUniversityHornAdapter hornAdapter;
    SectionedRecyclerViewAdapter adapter;
    public UniversitySection(Context context, String title, List<UniversityBean> list, SectionedRecyclerViewAdapter adapter) {
        super(getBuild(title));
        this.title = title;
        this.list = list;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Static because it is called inside super(...), before any instance field is assigned.
     */
    private static SectionParameters getBuild(String title) {
        return new SectionParameters.Builder(R.layout.item_university)
                .headerResourceId(R.layout.header_curriculum)
                .build();

    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * The section always reports exactly one content item: the whole list goes into that single
     * horizontal row, whatever its size, including zero.
     */
    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;
        private final View rootView;
        ItemViewHolder(View view) {
            super(view);
            rootView = view;
            recyclerView = view.findViewById(R.id.recyclerview_horizontal);
        }
    }

    /**
     * Every bind sets a new horizontal LinearLayoutManager and a new adapter, so the row is
     * rebuilt from list's contents at that moment.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemHolder.recyclerView.setLayoutManager(linearLayoutManager);

        // the divider is added only once, since the same RecyclerView may be bound again
        if (!isAddItem) {
            itemHolder.recyclerView.addItemDecoration(new MDividerItemDecoration(context, 0, 20));
            isAddItem = true;
        }
        hornAdapter = new RecyUniversityHornAdapter(context,list);
        itemHolder.recyclerView.setHasFixedSize(true);
        itemHolder.recyclerView.setAdapter(hornAdapter);

        // Position indexes list directly, so list must still hold the same items in the same order
        // that the adapter was given.
        hornAdapter.setOnItemClickLitener(new RecyUniversityHornAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int Position) {
                UniversityBean universityBean = list.get(Position);
                Intent intent = new Intent(context, SchoolActivity.class);
                intent.putExtra("id", universityBean.unId);
                context.startActivity(intent);

                }

        });

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    /**
     * Both visibility branches set every view explicitly, because a recycled header may have been
     * shown for a different title. title must be non-null, since equals is called on it.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.tvTitle.setText(title);
        if (title.equals(context.getString(R.string.private_))){
            headerHolder.view_split.setVisibility(View.VISIBLE);
            headerHolder.iv_setting.setVisibility(View.VISIBLE);
        }else {
            headerHolder.view_split.setVisibility(View.GONE);
            headerHolder.iv_setting.setVisibility(View.GONE);
        }
        // Titles are compared as exact strings: the four known titles each get their own icon, and
        // any other title falls back to srdz_left.
        if (title.equals("热门推荐")){
            headerHolder.iv_srdz.setImageResource(R.drawable.rmtj_left);
        }else if (title.equals("精选课程")){
            headerHolder.iv_srdz.setImageResource(R.drawable.jxkc_left);
        }else if (title.equals( "专题课程")){
            headerHolder.iv_srdz.setImageResource(R.drawable.ztkc_left);
        }else if (title.equals("合作高校")){
            headerHolder.iv_srdz.setImageResource(R.drawable.hzgx_left);
        }else {
            headerHolder.iv_srdz.setImageResource(R.drawable.srdz_left);
        }

        // The button opens UniversityActivity with no extras, whatever the section's title.
        headerHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,UniversityActivity.class);
                context.startActivity(intent);
            }
        });

    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_srdz;
        private final TextView tvTitle;
        private final TextView btnMore;
        private final TextView iv_setting;
        private final View view_split;

        HeaderViewHolder(View view) {
            super(view);
            iv_srdz = view.findViewById(R.id.iv_srdz);
            tvTitle = view.findViewById(R.id.sub_title);
            btnMore = view.findViewById(R.id.text_more);
            iv_setting = view.findViewById(R.id.iv_setting);
            view_split = view.findViewById(R.id.view_split);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView iv_problem;

        public FootHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_problem = itemView.findViewById(R.id.iv_problem);
        }
    }

    public static class Movie {
        String name;
        String category;


        public Movie(String name, String category) {
            this.name = name;
            this.category = category;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

}
