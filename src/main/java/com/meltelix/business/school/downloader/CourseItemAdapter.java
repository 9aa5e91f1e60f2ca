/*
 * Lists a course's downloadable lessons and shows each one's download state. Every bind calls
 * getUrlFromCache to look up the stored BodyBean for this user and the row's mediasubpath, and
 * shows its size and progress text. The list row's own isChange value picks the status icon and
 * which views are visible. In manager mode, tapping the icon pauses an active download through
 * FileDownloader, saves the paused state and posts an event, or posts a resume event for a paused
 * one. Tapping the row opens the player once the state is 3. setMag and setData change the mode or
 * the data and redraw every row.
 */
package com.meltelix.business.school.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.WatchVideoActivity;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.NoDoubleClickListener;
import com.meltelix.business.school.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.Query;

public class CourseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //适配器全选、显示隐藏
    private boolean isManager = true;//默认可以管理
    private List<BodyBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private OnSingleClickListener listener_single;
    private OnLl2ClickListener listener_Ll2;
    private Context context;
    /**
     * Assigned in onCreateViewHolder; getUrlFromCache uses it, so lookups only work after the
     * first holder has been created.
     */
    private BodyBeanDao bodyBeanDao;
    /**
     * Shared by all binds: it holds the value of the row bound last, and the same bind reads it
     * again for the state 3 size fallback.
     */
    private String largeFileTotalBytes;
    /**
     * Every database lookup filters on this id, so rows stored for other users never match.
     */
    private String userid;
    /**
     * Environment.getExternalStorageDirectory() is read once, when the adapter is created.
     */
    private final String saveDownPath = Environment.getExternalStorageDirectory() + "/updateyacaischool/";



    /**
     * Keeps the caller's list itself, so later changes to that list show after a notify call.
     */
    public CourseItemAdapter(Context context, List<BodyBean> list, String userID) {
        this.userid = userID;
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses R.layout.item_value, whatever viewType is.
        View view = inflater.inflate(R.layout.item_value, viewGroup, false);
        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();


        // Registers GlobalMonitor.getImpl() as FileDownloader's process-wide monitor; this runs
        // again for every holder created.
        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());




        return new ValueViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        if (holder instanceof ValueViewHold) {
            // Size and progress text come from the stored row, while visibility and the icon come
            // from the list row's own isChange.
            BodyBean urlFromCache = getUrlFromCache(list.get(position).getMediasubpath());
            largeFileTotalBytes = urlFromCache.getLargeFileTotalBytes();
            ((ValueViewHold) holder).size.setText(largeFileTotalBytes);

            String progress = urlFromCache.getProgress();


            ((ValueViewHold) holder).progress.setText(progress);
          // With progress text, states other than 3 show the progress views; without it, only the
          // icon shows. State 3 hides all three again below.
          if (!TextUtils.isEmpty(progress)) {
              if (list.get(position).getIsChange() != 3) {
                  ((ValueViewHold) holder).xg.setVisibility(View.VISIBLE);
                  ((ValueViewHold) holder).progress.setVisibility(View.VISIBLE);
                  ((ValueViewHold) holder).iv_zt.setVisibility(View.VISIBLE);
              } else {
                  ((ValueViewHold) holder).xg.setVisibility(View.GONE);
              }
          } else {
              ((ValueViewHold) holder).progress.setVisibility(View.GONE);
              ((ValueViewHold) holder).xg.setVisibility(View.GONE);
              ((ValueViewHold) holder).iv_zt.setVisibility(View.VISIBLE);
          }
            // Icon per state: 0 shows wait, 1 downing, 2 pause; 3 hides the icon and progress
            // views; any other value shows erro.
            if (list.get(position).getIsChange() == 0) {
                ((ValueViewHold) holder).iv_zt.setImageResource(R.drawable.wait);
            } else if (list.get(position).getIsChange() == 1) {
                ((ValueViewHold) holder).iv_zt.setImageResource(R.drawable.downing);
            } else if (list.get(position).getIsChange() == 2) {
                ((ValueViewHold) holder).iv_zt.setImageResource(R.drawable.pause);
            } else if (list.get(position).getIsChange() == 3) {
                ((ValueViewHold) holder).iv_zt.setImageResource(R.drawable.btn_approve_batch_pre);
                ((ValueViewHold) holder).progress.setVisibility(View.GONE);
                ((ValueViewHold) holder).xg.setVisibility(View.GONE);
                ((ValueViewHold) holder).iv_zt.setVisibility(View.GONE);
                // Fallback when no byte total was stored: a filesize of 120 is shown as "120MB".
                if (TextUtils.isEmpty(largeFileTotalBytes)) {
                    ((ValueViewHold) holder).size.setText( list.get(position).getFilesize() + "MB");
                }
            } else {
                ((ValueViewHold) holder).iv_zt.setVisibility(View.VISIBLE);
                ((ValueViewHold) holder).iv_zt.setImageResource(R.drawable.erro);
            }
            ((ValueViewHold) holder).iv_zt.setOnClickListener(new NoDoubleClickListener(new NoDoubleClickListener.OnClickListenerNoDouble() {
                @Override
                public void onClick(View v) {
                    // Icon taps act only in manager mode. State 3 returns at once, and state 0
                    // changes nothing and just redraws the row.
                    if (isManager) {
                        if (list.get(position).getIsChange() == 3) {
                            return;
                        }
                        if (list.get(position).getIsChange() != 0) {
                            if (list.get(position).getIsChange() == 1) {
                                // Pause path: the stored row supplies the FileDownloader task id
                                // and is saved as state 2 in a transaction. StartPauseEvent is
                                // posted with the path, and the list row is set to 2 so the redraw
                                // shows the pause icon.
                                BodyBean urlFromCache1 = getUrlFromCache(list.get(position).getMediasubpath());
                                int taskId = urlFromCache1.getTaskId();
                                FileDownloader.getImpl().pause(taskId);
                                urlFromCache1.setIsChange(2);
                                bodyBeanDao.insertOrReplaceInTx(urlFromCache1);
                                EventBus.getDefault().post(new StartPauseEvent(list.get(position).getMediasubpath()));
                                list.get(position).setIsChange(2);
                                notifyItemChanged(position);
                            } else if (list.get(position).getIsChange() == 2) {
                                // A paused row only posts PauseStartEvent with its path; the list
                                // row keeps state 2 here.
                                EventBus.getDefault().post(new PauseStartEvent(list.get(position).getMediasubpath()));
                            } else {
                                list.get(position).setIsChange(list.get(position).getIsChange());
                            }
                        }
                        notifyItemChanged(position);
                    }
                }
            }));

            ((ValueViewHold) holder).value.setText(list.get(position).getMediasubname());
            ((ValueViewHold) holder).single.setChecked(list.get(position).getIsSelect());
            ((ValueViewHold) holder).ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item listener is called on every row tap, before the manager-mode check
                    // and whatever the mode.
                    listener.onItemClick(v, holder.getLayoutPosition());
                    if (isManager) {
                        // Only state 3 opens the player. For example, sub-name "Lesson1" plays
                        // "<external storage>/updateyacaischool/Lesson1.mp4". Every other state shows the
                        // downloading toast.
                        if (list.get(position).getIsChange()==3){
                            Intent intent = new Intent(context, WatchVideoActivity.class);
                            intent.putExtra("path", saveDownPath+ list.get(position).getMediasubname() + ".mp4");
                            intent.putExtra("title", list.get(position).getMediasubname());
                            context.startActivity(intent);
                        }else {

                            ToastUtil.show(context,"视频正在下载中");
                        }
                     //跳转播放页面
                    }
                }
            });


            // Manager mode hides the selection radio; selection mode shows it, checked from the
            // row's isSelect value.
            if (isManager) {
                ((ValueViewHold) holder).single.setVisibility(View.GONE);
            } else {
                ((ValueViewHold) holder).single.setVisibility(View.VISIBLE);

            }

        }
    }


    /**
     * Finds this user's stored row for a media path, or null when none exists. greenDAO's unique()
     * throws when more than one row matches; the catch then runs list() and returns its first
     * element.
     */
    public BodyBean getUrlFromCache(String mediaSubPath) {

        Query<BodyBean> bodyBeanQuery = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubpath.eq(mediaSubPath)).where(BodyBeanDao.Properties.UserId.eq(userid)).orderDesc(BodyBeanDao.Properties.Mediasubpath).build();

        try {
            BodyBean unique = bodyBeanQuery.unique();
            return unique;
        } catch (Exception e) {
            // more than one matching record: take the first
            if (bodyBeanQuery.list().size() > 0) {
                return bodyBeanQuery.list().get(0);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return list.size() > 0 ? list.size() : 0;
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * Switches between manager and selection display and rebinds every row, so the radios and tap
     * handling follow the new mode.
     */
    public void setMag(boolean isManager) {
        this.isManager = isManager;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<BodyBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views; taps on the whole item go to the adapter's item listener with the
     * current layout position.
     */
    public class ValueViewHold extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final RadioButton single;
        LinearLayout ll;
        TextView value;
        public TextView size;
        private final ImageView iv_zt;
        private final TextView xg;
        private final TextView progress;
        private final LinearLayout ll2;

        public ValueViewHold(View itemView) {
            super(itemView);
            single = itemView.findViewById(R.id.contact_toggle);
            ll = itemView.findViewById(R.id.ll);
            value = itemView.findViewById(R.id.value);
            size = itemView.findViewById(R.id.size);
            iv_zt = itemView.findViewById(R.id.iv_zt);
            xg = itemView.findViewById(R.id.xg);
            progress = itemView.findViewById(R.id.progress);
            ll2 = itemView.findViewById(R.id.ll2);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Nothing happens when no item listener was set.
                listener.onItemClick(v, getLayoutPosition());
            }

        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped view and its adapter layout position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnSingleClickListener {
        public void OnSingleClick(View view, int position);
    }

    public void setSingelClickListener(OnSingleClickListener listener) {
        this.listener_single = listener;
    }

    public interface OnLl2ClickListener {
        public void OnLl2Click(View view, int position);
    }

    public void setLl2ClickListener(OnLl2ClickListener listener) {
        this.listener_Ll2 = listener;
    }
}
