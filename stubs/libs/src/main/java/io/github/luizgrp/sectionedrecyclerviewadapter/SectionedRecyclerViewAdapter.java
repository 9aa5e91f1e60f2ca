// Stand-in written for this project: a small replacement for the sectioned-adapter library, covering only what the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A RecyclerView adapter made of tagged sections, shown in the order they were added. Each
 * section takes its header row (if any), its content rows and its footer row (if any).
 * <p>
 * View types: every section gets its own block of {@link #VIEW_TYPE_QTY} numbers, so holders are
 * created from that section's layouts; the type within the block is one of the VIEW_TYPE_* values.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 3;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final Map<String, Integer> sectionViewTypeNumbers = new HashMap<>();
    private int viewTypeCount = 0;

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypeNumbers.entrySet()) {
            int base = entry.getValue();
            if (viewType >= base && viewType < base + VIEW_TYPE_QTY) {
                Section section = sections.get(entry.getKey());
                int type = viewType - base;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                switch (type) {
                    case VIEW_TYPE_HEADER:
                        return section.getHeaderViewHolder(inflate(inflater, section.getHeaderResourceId(), parent));
                    case VIEW_TYPE_FOOTER:
                        return section.getFooterViewHolder(inflate(inflater, section.getFooterResourceId(), parent));
                    default:
                        return section.getItemViewHolder(inflate(inflater, section.getItemResourceId(), parent));
                }
            }
        }
        throw new IllegalArgumentException("Invalid viewType " + viewType);
    }

    private static View inflate(LayoutInflater inflater, int layoutResourceId, ViewGroup parent) {
        return inflater.inflate(layoutResourceId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        switch (getSectionItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                section.onBindHeaderViewHolder(holder);
                break;
            case VIEW_TYPE_FOOTER:
                section.onBindFooterViewHolder(holder);
                break;
            default:
                section.onBindItemViewHolder(holder, getPositionInSection(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int base = sectionViewTypeNumbers.get(entry.getKey());
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    return base + VIEW_TYPE_HEADER;
                }
                if (section.hasFooter() && offset == total - 1) {
                    return base + VIEW_TYPE_FOOTER;
                }
                return base + VIEW_TYPE_ITEM_LOADED;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * The VIEW_TYPE_* value of the row at this adapter position, whatever its section.
     */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    public Section getSectionForPosition(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                return section;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * Index of a content row within its section's items, counted after the section's header.
     */
    public int getPositionInSection(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                return position - start - (section.hasHeader() ? 1 : 0);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * Adapter position of the first row (header, or first item) of the tagged section.
     */
    private int getSectionPosition(String tag) {
        Section target = sections.get(tag);
        if (target == null) {
            throw new IllegalArgumentException("Invalid tag: " + tag);
        }
        int start = 0;
        for (Section section : sections.values()) {
            if (section == target) {
                break;
            }
            start += section.getSectionItemsTotal();
        }
        return start;
    }

    public void notifyItemChangedInSection(String tag, int position) {
        Section section = sections.get(tag);
        int sectionStart = getSectionPosition(tag);
        notifyItemChanged(sectionStart + (section.hasHeader() ? 1 : 0) + position);
    }

    public void notifyFooterChangedInSection(String tag) {
        Section section = sections.get(tag);
        int sectionStart = getSectionPosition(tag);
        if (!section.hasFooter()) {
            throw new IllegalStateException("Section " + tag + " has no footer");
        }
        notifyItemChanged(sectionStart + section.getSectionItemsTotal() - 1);
    }
}
