/*
 * Supplies rows for a RecyclerView of schools through BaseRecyclerAdapter. onCreate inflates
 * item_university_more into a UniversityHolder, and onBind writes each SchhoolBean.BodyBean's name
 * and loads its image through the shared ImageLoader.
 */
package com.meltelix.business.school.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SchhoolBean;
import com.meltelix.business.school.weight.BaseRecyclerAdapter;

public class UniversityMoreAdapter extends BaseRecyclerAdapter<SchhoolBean.BodyBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_university_more, parent, false);
        return new UniversityHolder(inflate);
    }

    /**
     * Holders of any other type are left untouched. The image address is the fixed host prefix
     * followed by img exactly as given, so img must be a path relative to that prefix.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, SchhoolBean.BodyBean data) {
        if (holder instanceof UniversityHolder) {
            SchhoolBean.BodyBean baseBean = data;
            UniversityHolder holder1 = (UniversityHolder) holder;
            holder1.schoolName.setText(baseBean.name);
            ImageLoader loader = ImageLoader.getInstance();
            loader.displayImage("https://www.school-host.example/" + baseBean.img, holder1.imageView);
        }
    }

    class UniversityHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView schoolName;

        public UniversityHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_university);
            schoolName = itemView.findViewById(R.id.tv_school_name);
        }
    }

}
