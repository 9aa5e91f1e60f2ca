package com.meltelix.business.school.adapter.interfaces;

import com.meltelix.business.school.adapter.ViewHolder;

/**
 * A tap on an item row of a CommonBaseAdapter.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder viewHolder, T data, int position);
}
