package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.UniversityBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The partner colleges of the home page, side by side: logo and name (unName); a tap passes on
 * the college's id (unId).
 */
public class RecyUniversityHornAdapter extends RecyclerView.Adapter<RecyUniversityHornAdapter.Holder> {

    private static final String IMAGE_HOST = "https://www.app-host.example/";

    private Context context;
    private List<UniversityBean> list;
    private ImageLoader loader = ImageLoader.getInstance();
    private OnItemClickLitener onItemClickLitener;

    public RecyUniversityHornAdapter(Context context, List<UniversityBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_university_horn, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        UniversityBean bean = list.get(position);
        // Logos are paths on the image host.
        loader.displayImage(IMAGE_HOST + bean.unImg, holder.ivLogo, MyApplication.myApplication.getOptions());
        holder.tvName.setText(bean.unName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickLitener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickLitener.onItemClick(holder.itemView, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_university_logo);
            tvName = itemView.findViewById(R.id.tv_university_name);
        }
    }
}
