/*
 * Feeds a RecyclerView a fixed list of 100 rows whose text is the row index, "0" through "99",
 * each shown in the tv TextView of item_recycler.
 */
package com.meltelix.business.school.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Myholder> {
    private FragmentActivity mContext;
    private String[] strs = new String[100];

    public RecyclerAdapter(FragmentActivity context) {
        mContext = context;


        // Fills every slot, so getItemCount is always 100 and onBindViewHolder never sees a null.
        for (int i = 0; i < 100; i++) {
            strs[i] = "" + i;
        }
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied and the
        // RecyclerView supplies default ones.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler, null);
        Myholder holder = new Myholder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        holder.textView.setText(strs[position]);
    }

    @Override
    public int getItemCount() {
        return strs.length;
    }

    /**
     * Looks up the TextView once for each created view and keeps it for later binds.
     */
    static class Myholder extends RecyclerView.ViewHolder {
        private TextView textView;

        public Myholder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
