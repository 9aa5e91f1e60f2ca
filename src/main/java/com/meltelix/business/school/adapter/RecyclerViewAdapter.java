package com.meltelix.business.school.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type of the app's RecyclerView adapters built on the shared ViewHolder. The exchange and
 * voucher pages declare a field of this type.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
}
