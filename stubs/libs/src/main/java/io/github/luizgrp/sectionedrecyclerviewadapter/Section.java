// Stand-in written for this project: a small replacement for the sectioned-adapter library, covering only what the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One block of rows in a {@link SectionedRecyclerViewAdapter}: an optional header, the content
 * items, and an optional footer, each inflated from the layout ids given in {@link SectionParameters}.
 */
public abstract class Section {

    private final int itemResourceId;
    private final Integer headerResourceId;
    private final Integer footerResourceId;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
        this.footerResourceId = sectionParameters.footerResourceId;
    }

    final boolean hasHeader() {
        return headerResourceId != null;
    }

    final boolean hasFooter() {
        return footerResourceId != null;
    }

    final int getItemResourceId() {
        return itemResourceId;
    }

    final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    final Integer getFooterResourceId() {
        return footerResourceId;
    }

    /**
     * Rows this section takes in the adapter: header, content items and footer.
     */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * A section with a header layout but no own holder gets a plain one.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * A section with a footer layout but no own holder gets a plain one.
     */
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * Hook for an empty-state row. This stand-in has no empty-state layout, so the adapter never
     * binds one; subclasses may still override and call it.
     */
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {
    }

    static final class PlainViewHolder extends RecyclerView.ViewHolder {
        PlainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
