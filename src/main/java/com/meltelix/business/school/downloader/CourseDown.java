/*
 * Shows the user's downloaded courses, free external storage, and a manage mode for selecting rows
 * and deleting them. onCreate loads this user's DownCoureseBean rows through the greenDAO session
 * and gives that list object to CourseAdapter. The activity reads the selection flags back from
 * the list to set the delete button's style and the select-all box. Confirming a delete removes
 * each selected course row, its BodyBean chapter rows and the matching files in the download
 * folder, then reloads the list. EventBus events trigger redraws or further deletes, from
 * registration in onCreate until unregister in onDestroy.
 */
package com.meltelix.business.school.downloader;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.liulishuo.filedownloader.FileDownloader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.Course_Bean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.dao.DownCoureseBeanDao;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.WrapLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 课程下载
 */

@Route(path = "/module_integral/CourseDown")
public class CourseDown extends AutoLayoutActivity {

    @BindView(R.id.manage)
    TextView manage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.surplus)
    TextView surplus;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.all_select)
    CheckBox allSelect;
    @BindView(R.id.delete)
    Button delete;
    /**
     * Download folder under the external storage root. delel removes any entry here whose name
     * contains a deleted chapter's mediasubname.
     */
    private final String saveDownPath = Environment.getExternalStorageDirectory() + "/updateyacaischool/";
    private CourseAdapter adapter;
    /**
     * Chapter rows collected from every selected course during one delete confirmation, then read
     * by delel.
     */
    List<BodyBean> bodyName;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    private List<Course_Bean> data;
    private String userid;
    private List<BodyBean> body;
    private Map<Long, List<BodyBean>> bodyMap = new HashMap<>();
    private BodyBeanDao bodyBeanDao;
    private DownCoureseBeanDao courese;
    private List<DownCoureseBean> coureseBeanList;
    int temp = 0;
    String cid;
    String mediasubname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_down);
        ButterKnife.bind(this);
        // The @Subscribe methods below receive events on the main thread from here until
        // onDestroy.
        EventBus.getDefault().register(this);
        userid = getIntent().getStringExtra("userid");
        getIntent().getStringExtra("t");
        //数据库操作
        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();
        // Runs after ButterKnife.bind because it writes into surplus and progressbar.
        getAvailable();
        courese = GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao();
        coureseBeanList = courese.queryBuilder().where(DownCoureseBeanDao.Properties.Uid.eq(userid)).list();
        bodyMap = new HashMap<>();
        // Clears every flag so each row starts unselected when the screen opens, whatever the
        // loaded beans carried.
        for (int i = 0; i < coureseBeanList.size(); i++) {
            coureseBeanList.get(i).setIsSelect(false);
        }
        Toolbar();
        adapter = new CourseAdapter(this, coureseBeanList, userid);
        recycler.setHasFixedSize(true);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        // Reverse layout draws adapter position 0 at the bottom, so the last row returned by the
        // query appears at the top.
        layoutManager.setReverseLayout(true);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
            }

            @Override
            public void onNext(int positionType) {
                int selectCount = 0;
                for (int i = 0; i < coureseBeanList.size(); i++) {
                    if (coureseBeanList.get(i).getIsSelect()) {
                        selectCount++;
                    }
                }
                if (selectCount == 0) {
                    delete.setBackgroundResource(R.drawable.comfirm_nor);
                } else {
                    delete.setBackgroundResource(R.drawable.comfirm_pre);
                }
                allSelect.setChecked(isCheckedAll());
            }
        });

        // Replaces the click listener ButterKnife attached to this box, since a view holds only
        // one. The all_select branch of onViewClicked is therefore not reached from here.
        allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, isChecked already reports the box's new state.
                if (allSelect.isChecked()) {
                    for (int i = 0; i < coureseBeanList.size(); i++) {
                        coureseBeanList.get(i).setIsSelect(true);
                        delete.setBackgroundResource(R.drawable.comfirm_pre);
                    }
                } else {
                    for (int i = 0; i < coureseBeanList.size(); i++) {
                        coureseBeanList.get(i).setIsSelect(false);
                    }
                    delete.setBackgroundResource(R.drawable.comfirm_nor);
                }
                // Redraws every row so its checkbox matches the flags just written.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Free space is blockSize × availableBlocks. The bar gets the free share as a whole percent.
     * On API 18 and later the long getters are used; earlier versions use the int ones.
     */
    private void getAvailable() {
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableSize = 0;
        long blockSize = 0;
        long totalBlocks = 0;
        long availableBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statfs.getBlockSizeLong();
            totalBlocks = statfs.getBlockCountLong();
            availableBlocks = statfs.getAvailableBlocksLong();
        } else {
            blockSize = statfs.getBlockSize();
            totalBlocks = statfs.getBlockCount();
            availableBlocks = statfs.getAvailableBlocks();
        }
        availableSize = blockSize * availableBlocks;
        String available = formatSize(availableSize);
        surplus.setText("剩余:" + available);
        // Multiplying by 1.0 makes the division floating-point. For 25,000 free of 100,000 blocks
        // this gives 25. If totalBlocks is 0, the result is NaN, which casts to 0.
        int l = (int) (availableBlocks * 1 / (totalBlocks * 1.0) * 100);
        Log.e("l1: ", l + "");
        progressbar.setProgress(l);
    }

    /**
     * Returns true for a null or empty list, and false as soon as one unselected row is found.
     */
    public boolean isCheckedAll() {
        boolean isAllCheck = true;
        if (coureseBeanList != null && coureseBeanList.size() > 0) {
            for (DownCoureseBean bean : coureseBeanList) {
                if (!bean.getIsSelect()) {
                    isAllCheck = false;
                    return isAllCheck;
                }
            }
        }
        return isAllCheck;
    }

    public void Toolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //解析数据
    public void initData() {
        cid = getIntent().getStringExtra("c");
        Log.e("qwert", cid);
        RequestParams params = new RequestParams("https://www.course-host.example//api/v2/getCourseNew.jspx");
        params.addBodyParameter("courseid", cid);
        // In onSuccess, data is replaced only after the response parses. If "body" or one of its
        // keys is missing, the JSONException is caught and data may be left as a new, empty list.
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String arg0) {

                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    data = new ArrayList<Course_Bean>();
                    JSONObject body = jsonObject.getJSONObject("body");
                    Course_Bean course_bean = new Course_Bean();
                    String counts = body.getString("counts");
                    String img = body.getString("img");
                    String name = body.getString("name");
                    // Appends a fixed label to the counts string before storing it.
                    course_bean.setCounts(counts + "人观看");
                    course_bean.setImg(img);
                    course_bean.setName(name);
                    data.add(course_bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public boolean onCache(String s) {
                return false;
            }

        });
    }

    @OnClick({R.id.manage, R.id.all_select, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.manage:
                if (manage.getText().toString().equals("管理")) {
                    for (int i = 0; i < coureseBeanList.size(); i++) {
                        coureseBeanList.get(i).setIsSelect(false);
                    }
                    adapter.setMag(false);
                    manage.setText("完成");
                    allSelect.setChecked(false);
                    rlBottom.setVisibility(View.VISIBLE);
                } else {
                    adapter.setMag(true);
                    manage.setText("管理");
                    rlBottom.setVisibility(View.GONE);
                }
                break;
            case R.id.all_select:
                break;
            case R.id.delete:
                // The confirmation dialog opens only when at least one row is selected; otherwise
                // a toast is shown.
                if (isHasSelect()) {
                    showDeletelog();
                } else {
                    ToastUtil.show(CourseDown.this, "没有要删除的文件");
                }
                break;
        }
    }

    /**
     * Stops at the first selected row. Returns false for a null or empty list.
     */
    private boolean isHasSelect() {
        boolean hasSelect = false;
        if (coureseBeanList != null && coureseBeanList.size() > 0) {
            for (int i = 0; i < coureseBeanList.size(); i++) {
                if (coureseBeanList.get(i).getIsSelect()) {
                    hasSelect = true;
                    return hasSelect;
                }
            }
        }
        return hasSelect;
    }

    private void showDeletelog() {
        // Reset each time the dialog opens, so chapters from an earlier deletion are not reused.
        bodyName = new ArrayList<>();
        AlertDialog.Builder payDialog = new AlertDialog.Builder(this);
        View payView = LayoutInflater.from(this).inflate(R.layout.dia_delete_view, null);
        TextView dia_msg = payView.findViewById(R.id.dia_msg);
        TextView dia_comfirm = payView.findViewById(R.id.dia_comfirm);
        TextView dia_cancel = payView.findViewById(R.id.dia_cancel);
        dia_msg.setText("确认删除？");
        dia_comfirm.setText("确定");
        dia_cancel.setText("取消");

        payDialog.setView(payView);
        final AlertDialog finalDialog = payDialog.show();
        dia_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops running downloads before their rows and files are removed.
                FileDownloader.getImpl().pauseAll();
                for (int i = 0; i < coureseBeanList.size(); i++) {
                    if (coureseBeanList.get(i).getIsSelect()) {
                        // greenDAO's unique() returns null when no row matches. It throws when
                        // more than one matches.
                        DownCoureseBean fquery =
                                courese.queryBuilder()
                                        .where(DownCoureseBeanDao.Properties.Cid.eq(coureseBeanList.get(i).getCid()))
                                        .where(DownCoureseBeanDao.Properties.Uid.eq(userid))
                                        .build()
                                        .unique();
                        List<BodyBean> hquery =
                                bodyBeanDao.queryBuilder()
                                        .where(BodyBeanDao.Properties.ParentCid.eq(coureseBeanList.get(i).getCid()))
                                        .where(BodyBeanDao.Properties.UserId.eq(userid)).list();
                        // Chapters accumulate across the loop. With selected courses A and B, the
                        // delel call made for B receives both A's and B's chapters. Chapters are
                        // collected even when no course row matches, but delel runs only when one
                        // does.
                        bodyName.addAll(hquery);
                        if (fquery != null) {
                            //先删除选中课程表
                            courese.deleteByKey(fquery.getId());
                            //再删除课程课程表
                            delel();
                        }
                    }
                }
                finalDialog.dismiss();
                // Reloads from the database instead of editing the in-memory list. setData then
                // gives the adapter the same new list object this activity holds.
                coureseBeanList = courese.queryBuilder().where(DownCoureseBeanDao.Properties.Uid.eq(userid)).list();
                adapter.setData(coureseBeanList);
                adapter.notifyDataSetChanged();
                // When nothing is left, the header checkbox returns to its idle state. The delete
                // button always does, since the selected rows are gone.
                if (coureseBeanList.size() == 0) {
                    allSelect.setChecked(false);
                }
                delete.setBackgroundResource(R.drawable.comfirm_nor);
            }
        });
        dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "课程下载";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverEvent(DownEvent event) {
        switch (event.getType()) {
            case DownEvent.PROGRESS:
                temp++;
                break;
            case DownEvent.FINISHED:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteEvent event) {
        List<DownCoureseBean> query = courese.queryBuilder().where(DownCoureseBeanDao.Properties.Cid.eq(event.getCid())).build().list();
        if (query != null) {
            for (DownCoureseBean downCoureseBean : query) {
                courese.deleteByKeyInTx(downCoureseBean.getId());
            }
        }
        coureseBeanList = courese.queryBuilder().where(DownCoureseBeanDao.Properties.Uid.eq(userid)).list();
        adapter.setData(coureseBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts a DeleteItemEvent carrying the collected chapters, removes their rows, then deletes
     * the folder's files by substring match. A mediasubname of "lesson3" removes both
     * "lesson3.mp4" and "lesson31.mp4".
     */
    public void delel() {
        EventBus.getDefault().post(new DeleteItemEvent(bodyName));
        // Chapter rows are removed before the folder checks, so the early returns below leave
        // no orphaned rows.
        bodyBeanDao.deleteInTx(bodyName);
        File folder = new File(saveDownPath);
        if (!folder.exists()) {
            return;
        }
        if (!folder.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error. Only the folder's direct entries are checked,
        // not subfolders.
        File[] filearr = folder.listFiles();
        if (filearr == null) {
            return;
        }
        //遍历该目录下的所有文件
        for (File f : filearr) {
            for (int i = 0; i < bodyName.size(); i++) {
                String mediasubname = bodyName.get(i).getMediasubname();
                if (f.getName().contains(mediasubname)) {
                    f.delete();
                }
            }
        }
    }

    private String formatSize(long size) {
        return Formatter.formatFileSize(this, size);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(NotifyEvent event) {
        if (adapter != null) {
            if (manage.getText().toString().equals("管理")) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            if (manage.getText().toString().equals("管理")) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
