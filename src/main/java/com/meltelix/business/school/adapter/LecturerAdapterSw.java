/*
 * Lecturer list built on CommonBaseAdapter. It supplies the row layout through getItemLayoutId and
 * fills each row in convert from one LecturerBean: an image loaded from a fixed host plus the
 * bean's icon path, the title, the content, and a badge drawable for two known types. It also
 * keeps its own reference to the data list, which getList returns.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.base.CommonBaseAdapter;
import com.meltelix.business.school.bean.LecturerBean;

import java.util.List;

public class LecturerAdapterSw extends CommonBaseAdapter<LecturerBean> {

    private List<LecturerBean>  mList;
    private ImageLoader loader;
    private MyApplication application;
    private Context mContext;
    public LecturerAdapterSw(Context context, List<LecturerBean> datas, boolean flag) {
        super(context, datas, flag);
        this.mList=datas;
        this.mContext = context;
        loader = ImageLoader.getInstance();
        application = (MyApplication) context.getApplicationContext();

    }

    /**
     * Context.getDrawable(int) exists only from API 21, so this row binding must run on API 21 or
     * later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(ViewHolder holder, LecturerBean lecturerBean, int position) {
        String newsIconUrl =lecturerBean.getNewsIconUrl();
        // Display options come from the static MyApplication instance, which must already be set
        // before any row is bound.
        loader.displayImage("https://www.school.example/" + newsIconUrl, (ImageView)holder.getView(R.id.imageview_lecturer), MyApplication.myApplication.getOptions());
        holder.setText(R.id.title_lecturer, lecturerBean.getNewsTitle());
        holder.setText(R.id.context_lecturer, lecturerBean.getNewsContent());
        // getType() must be non-null. For types other than these two literals, no drawable is set
        // here.
        if (lecturerBean.getType().equals("特约讲师")){
            holder.setImgDrawable(R.id.teacherImageView, mContext.getDrawable(R.drawable.special));
        }
        if (lecturerBean.getType().equals("入驻讲师")){
            holder.setImgDrawable(R.id.teacherImageView, mContext.getDrawable(R.drawable.check));
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.inflater_lecturer;
    }

    /**
     * Position-based ids change whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<LecturerBean> getList() {
        return mList;
    }


}
