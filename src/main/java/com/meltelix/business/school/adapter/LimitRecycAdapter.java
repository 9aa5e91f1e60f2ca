/*
 * RecyclerView adapter whose getItemCount returns 0, so a RecyclerView using it shows no items.
 * Because there are no items, it never asks this adapter to create or bind a RecycHolder. The
 * constructor keeps only the context.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LimitRecycAdapter extends RecyclerView.Adapter<LimitRecycAdapter.RecycHolder>{
    private Context mContext;
    private List<String> strings ;
    public LimitRecycAdapter(List<String> strings, Context mContext) {
        this.mContext = mContext;
        this.mContext = mContext;
    }

    @Override
    public RecycHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecycHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Keeps no view references of its own; it only hands itemView to the base holder.
     */
    public class RecycHolder extends RecyclerView.ViewHolder{
        public RecycHolder(View itemView) {
            super(itemView);
        }
    }
}
