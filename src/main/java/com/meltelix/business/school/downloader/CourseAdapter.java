/*
 * Shows one RecyclerView row per DownCoureseBean course. While binding a row, it queries greenDAO
 * for that course's BodyBean rows for the current user and derives a finished count, a size text
 * and a status icon from them. The isManager flag, changed through setMag, decides what a row
 * click does: it either starts CourseItemActivity for the course, or toggles the course's isSelect
 * flag and then calls onNext on the registered listener. The list given to the constructor or to
 * setData is stored by reference, so toggling a selection changes the caller's bean objects.
 */
package com.meltelix.business.school.downloader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<DownCoureseBean> beanList;
    /**
     * Overwritten on every bind with the rows of the course being bound, so it reflects only the
     * last bound row.
     */
    private List<BodyBean> list;
    /**
     * True by default, so rows open the course screen; false shows the selection radio and shrinks
     * the thumbnail.
     */
    private boolean isManager = true;
    private String userid;
    private BodyBeanDao bodyBeanDao;

    public CourseAdapter(){

    }

    public CourseAdapter(Context context, List<DownCoureseBean> beanList,String userid) {
        this.context = context;
        this.beanList = beanList;
        this.userid = userid;
        // Fetched once here and reused for the per-row queries in onBindViewHolder.
        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.course_adapter, parent, false);
        RecyclerView.ViewHolder holder = new CourseViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)   {
        final CourseViewHolder myViewHolder = (CourseViewHolder) holder;
        String title = beanList.get(position).getName();
        String name = title;
        myViewHolder.title.setText(name);
        ImageLoader.getInstance().displayImage("https://www.course-host.example/"+beanList.get(position).getImg(), myViewHolder.course_img, ((MyApplication)context.getApplicationContext()).getOptions());
        myViewHolder.num.setText(beanList.get(position).getCounts());
        // Selects the BodyBean rows whose ParentCid equals this course's cid and whose UserId
        // equals userid; the query runs each time a row is bound.
        list = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.ParentCid.eq(beanList.get(position).getCid())).
                where(BodyBeanDao.Properties.UserId.eq(userid)).list();
        int i = 0;
        double finishSize_D = 0.0;
        double currentSize_D = 0.0;
        double totalBytes_D  = 0.0;
        // An item with isChange 3 counts as finished. filesize strings are summed as numbers, and
        // a non-empty filesize that is not numeric makes parseDouble throw NumberFormatException.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getIsChange() == 3){
                i++;
            }
            String filesize = list.get(j).getFilesize();
            if (!TextUtils.isEmpty(filesize)) {
                finishSize_D += Double.valueOf(Double.parseDouble(filesize));
            }
            currentSize_D += (double) list.get(j).getCurrentsize();
            if (0 != list.get(j).getTotalbytes()) {
                totalBytes_D += (double) list.get(j).getTotalbytes();
            }
            // i can equal the list size only on the last pass, and only when every item is
            // finished, so the last pass decides whether the arrow, denominator and slash are
            // hidden. With an empty list the loop never runs, and these views keep whatever
            // visibility the recycled holder already had.
            if (i == list.size()){
                myViewHolder.image.setVisibility(View.GONE);
                myViewHolder.fenmu.setVisibility(View.GONE);
                myViewHolder.gang.setVisibility(View.GONE);
            }else {
                myViewHolder.image.setVisibility(View.VISIBLE);
                myViewHolder.fenmu.setVisibility(View.VISIBLE);
                myViewHolder.gang.setVisibility(View.VISIBLE);
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        boolean isPause = isPause(list);

        // isPause is true when every item has isChange 2 or 3; for example, states [2, 3] show the
        // over icon and [1, 3] show down_course. An empty list also counts as paused.
        if (isPause) {
            myViewHolder.image.setImageResource(R.drawable.over);
        } else {
            myViewHolder.image.setImageResource(R.drawable.down_course);
        }

        // All items finished: prefer the recorded file size in MB, otherwise the total bytes
        if (i == list.size()) {
            // Example: all items finished with filesize strings "1.5" and "2.25" gives 3.75, shown
            // as 3.75MB. If no filesize was recorded, the summed totalbytes are formatted instead.
            if (finishSize_D != 0.0) {
                myViewHolder.size.setText("大小："+df.format(finishSize_D)+"MB");
            }else {
                String s = Utils.FormetFileSize((long) totalBytes_D);
                myViewHolder.size.setText("大小："+s);
            }

        }else {
            // While any item is unfinished, the size shown is the sum of currentsize.
            myViewHolder.size.setText("大小："+Utils.FormetFileSize((long) currentSize_D));
        }


        int size = list.size();
        myViewHolder.fenmu.setText(size+"");
        int j = 0;
        // Counts finished items again for the numerator. The text is rewritten on every pass, so
        // only the final count stays, and an empty list leaves the previous text in place.
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getIsChange() == 3)
                j++;
            myViewHolder.fenzi.setText(j+"");
        }
        // Restores this course's own selection, since a recycled holder may still show another
        // course's radio state.
        myViewHolder.s_s_b.setChecked(beanList.get(position).getIsSelect());

        if (isManager) {
            myViewHolder.rl_img.setScaleX(1f);
            myViewHolder.rl_img.setScaleY(1f);
            myViewHolder.s_s_b.setVisibility(View.GONE);

        } else {
            myViewHolder.rl_img.setScaleX(0.8f);
            myViewHolder.rl_img.setScaleY(0.8f);
            myViewHolder.s_s_b.setVisibility(View.VISIBLE);

        }

        // position is captured at bind time, and the handler uses it to index beanList when the
        // row is clicked.
        myViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isManager) {
                    Intent intent = new Intent(context, CourseItemActivity.class);
                    intent.putExtra("userid", userid);
                    intent.putExtra("courseTitle", beanList.get(position).getName());
                    intent.putExtra("cid", beanList.get(position).getCid());
                    context.startActivity(intent);

                } else {
                    // Flips isSelect on both the bean and its radio so the two stay consistent,
                    // then calls onNext(0) so the host can react to the new selection.
                    if (beanList.get(position).getIsSelect() == true) {
                        myViewHolder.s_s_b.setChecked(false);
                        beanList.get(position).setIsSelect(false);

                    } else {
                        myViewHolder.s_s_b.setChecked(true);
                        beanList.get(position).setIsSelect(true);
                    }
                    listener.onNext(0);

                }
            }
        });

    }

    /**
     * Returns false at the first item whose isChange is neither 2 nor 3, and true otherwise,
     * including for an empty list.
     */
    private boolean isPause(List<BodyBean> list) {
        for (BodyBean bodyBean : list) {
            if (bodyBean.getIsChange() != 2 && bodyBean.getIsChange() != 3)
                return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return beanList.size() > 0 ? beanList.size() : 0;
    }

    /**
     * Only replaces the reference and notifies no observers, so the caller has to trigger the
     * redraw.
     */
    public void setData(List<DownCoureseBean> beanList){
        this.beanList = beanList;
    }

    class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView course_img;
        private final ImageView image;
        private final TextView num;
        private final ImageView xt;
        private final TextView title;
        private final TextView fenzi;
        private final TextView fenmu;
        private final TextView gang;
        private final TextView cache;
        private final TextView size;
        private final RadioButton s_s_b;
        private final RelativeLayout rl_img;
        private final RelativeLayout rl;
        private final LinearLayout ll;

        public CourseViewHolder(View itemView) {
            super(itemView);
            course_img = itemView.findViewById(R.id.course_img);
            image = itemView.findViewById(R.id.down_course); //箭头
            num = itemView.findViewById(R.id.tv_num);
            xt = itemView.findViewById(R.id.iv_xt);
            title = itemView.findViewById(R.id.title);
            cache = itemView.findViewById(R.id.cache);
            fenzi = itemView.findViewById(R.id.fenzi);
            fenmu = itemView.findViewById(R.id.fenmu);
            gang = itemView.findViewById(R.id.gang);
            size = itemView.findViewById(R.id.size);
            ll = itemView.findViewById(R.id.ll);
            // Clicks on the whole item go to listener.onItemClick when a listener is set; the ll
            // child gets its own handler during binding.
            itemView.setOnClickListener(this);
            s_s_b = itemView.findViewById(R.id.single_select_button);
            rl = itemView.findViewById(R.id.rl_course);
            rl_img = itemView.findViewById(R.id.rl);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }


        }
    }

    /**
     * Rebinds every row so that radio visibility and thumbnail scale follow the new mode.
     */
    public void setMag(boolean isManager) {
        this.isManager = isManager;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;
    private OnS_s_bClickListener listener_S_s_b;
    private OnRlItemClickListener listener_rl;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnRlItemClickListener(OnRlItemClickListener listener) {
        this.listener_rl = listener;
    }


    public interface OnRlItemClickListener {
        void OnRlItemClick(View view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
        void onNext(int position);
    }

    public void setOnS_s_bClickListener(OnS_s_bClickListener listener){
        this.listener_S_s_b = listener;
    }

    public interface OnS_s_bClickListener {
        void OnS_s_bClick(View view, int position);
    }

}
