/*
 * Supplies one titled section of a sectioned RecyclerView: a header_curriculum header, item_topic
 * cards for a list of TopClassBean entries, and a kongbai footer, all declared by the static
 * getBuild before the superclass constructor runs. onBindItemViewHolder loads each card image
 * through the shared ImageLoader and sets a click that opens one of two subject screens depending
 * on the entry's isnext value. onBindHeaderViewHolder fills the title, shows the divider and
 * settings view only for the private_ string title, picks a left icon by title, and makes the more
 * button open SpecialsubjectActivity.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SpecialSubjectClassActivity;
import com.meltelix.business.school.activity.SpecialsubjectActivity;
import com.meltelix.business.school.activity.SpecialsubjectActivityTwo;
import com.meltelix.business.school.bean.TopClassBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class TopicSection extends Section {

    String title;
    List<TopClassBean> list;
    Context context;
    private ImageLoader loader;
    SectionedRecyclerViewAdapter adapter;
    MyApplication myApplication;

    public TopicSection(Context context, String title, List<TopClassBean> list, SectionedRecyclerViewAdapter adapter) {
        // getBuild has to be static because it runs inside the super call, before any instance
        // field exists.
        super(getBuild(title));

        this.title = title;
        this.list = list;
        this.context = context;
        this.adapter = adapter;
        loader = ImageLoader.getInstance();
        myApplication = (MyApplication) context.getApplicationContext();
    }

    private static SectionParameters getBuild(String title) {
        // The builder argument is the item layout; the header and footer layouts are each added by
        // their own call.
        return new SectionParameters.Builder(R.layout.item_topic)
                .headerResourceId(R.layout.header_curriculum)
                .footerResourceId(R.layout.kongbai)
                .build();
    }

    @Override
    public int getContentItemsTotal() {
        return list.size(); // number of items of this section
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * The library passes a position counted within this section's own items, so it indexes list
     * directly.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final TopClassBean bean = list.get(position);
        // The placeholder is set before the load so a recycled card does not show the previous
        // entry's image while fetching.
        itemHolder.iv_topic.setImageResource(R.drawable.weichengg);
        String urltop = bean.TopImage;
        String url_finaltop = "https://www.school.example/" + urltop;
        itemHolder.iv_topic.setTag(url_finaltop);
        loader.displayImage(url_finaltop, itemHolder.iv_topic, myApplication.getOptions());

        // A new listener is attached on each bind, replacing the one from the card's previous
        // entry, so a click uses the bean captured here.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isnext "1" opens SpecialSubjectClassActivity with only the cid extra; any other
                // value opens SpecialsubjectActivityTwo with name and cid. isnext must be non-null
                // because equals is called on it.
                if (bean.isnext.equals("1")){
                    Intent intent = new Intent(context, SpecialSubjectClassActivity.class);
                    intent.putExtra("cid",bean.Topid);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SpecialsubjectActivityTwo.class);
                    intent.putExtra("name", bean.name);
                    intent.putExtra("cid",bean.Topid);
                    context.startActivity(intent);
                }

            }

        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(title);
        // Only the section whose title equals the private_ string shows the divider and settings
        // view; the else branch hides them again on recycled headers.
        if (title.equals(context.getString(R.string.private_))) {
            headerHolder.view_split.setVisibility(View.VISIBLE);
            headerHolder.iv_setting.setVisibility(View.VISIBLE);
        } else {
            headerHolder.view_split.setVisibility(View.GONE);
            headerHolder.iv_setting.setVisibility(View.GONE);
        }
        // Three fixed titles each select their own left icon; any other title, including the
        // private_ one, gets srdz_left.
        if (title.equals("热门推荐")) {
            headerHolder.iv_srdz.setImageResource(R.drawable.rmtj_left);
        }else if(title.equals("精选课程")){
            headerHolder.iv_srdz.setImageResource(R.drawable.jxkc_left);
        }else if(title.equals("专题课程")){
            headerHolder.iv_srdz.setImageResource(R.drawable.ztkc_left);
        }
        else {
            headerHolder.iv_srdz.setImageResource(R.drawable.srdz_left);
        }
        // The more button opens SpecialsubjectActivity without extras, whichever section's header
        // it sits in.
        headerHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpecialsubjectActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * iv_setting is declared as a TextView, so the view with that id in header_curriculum must be
     * a TextView or the cast throws when the holder is built.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_srdz;
        private final TextView tvTitle;
        private final TextView btnMore;
        private final TextView iv_setting;
        private final View view_split;

        HeaderViewHolder(View view) {
            super(view);

            iv_srdz = (ImageView) view.findViewById(R.id.iv_srdz);
            tvTitle = (TextView) view.findViewById(R.id.sub_title);
            btnMore = (TextView) view.findViewById(R.id.text_more);
            iv_setting = (TextView) view.findViewById(R.id.iv_setting);
            view_split = view.findViewById(R.id.view_split);

        }

    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        private final ImageView iv_topic;

        ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            iv_topic = (ImageView) rootView.findViewById(R.id.iv_topic);
        }

    }

    /**
     * Mutable name and category pair with plain getters and setters.
     */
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

    /**
     * Keeps the footer's root view and its iv_problem image.
     */
    class FootHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView iv_problem;

        public FootHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iv_problem = (ImageView) rootView.findViewById(R.id.iv_problem);
        }
    }

}
