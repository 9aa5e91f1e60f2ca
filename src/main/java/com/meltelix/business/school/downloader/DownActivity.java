/*
 * Lets a user pick videos of one course, stores the picks in the local greenDAO tables and hands
 * download tasks to DownloadService. onCreate shows free storage, reads the course from the
 * intent, loads the rows already stored for that course and user, starts and binds
 * DownloadService, and asks the server for the media list. The response builds beanList, which the
 * adapter, item clicks and the select-all box all read and change. Confirming checks permission,
 * network and Wi-Fi; downLoad then saves the course and the selected rows, builds a task for every
 * stored row of the user, reports the selection to the server and passes the tasks to the bound
 * service. Only rows whose tiptype is "2" can be picked or downloaded.
 */
package com.meltelix.business.school.downloader;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.course.CourseDetailBean;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.dao.DownCoureseBeanDao;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.WrapLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as by an explicit
 * intent; the intent must carry "cid", "name", "img", "bean" (course JSON) and "userid".
 */
@Route(path = "/module_integral/DownloadActivity")
public class DownActivity extends AutoLayoutActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Holds the same value as the literal request code passed to
     * EasyPermissions.requestPermissions in onViewClicked.
     */
    private static final int REQUECT_CODE_SDCARD = 2;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Every task path is this folder plus the media name plus ".mp4"; the trailing slash lets
     * names be appended directly, and resolveDownPath refuses names that resolve outside it.
     */
    private final String saveDownPath = Environment.getExternalStorageDirectory() + "/updateyacaischool/";
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    private DownAdapter adapter;

    private BodyBean bean;
    @BindView(R.id.all_select)
    CheckBox allSelect;
    @BindView(R.id.comfirm)
    Button comfirm;
    /**
     * Rebuilt from each media-list response and null until the first one arrives, which is why the
     * selection helpers check for null and empty.
     */
    private ArrayList<BodyBean> beanList;
    private DownCoureseBeanDao downCoureseBeanDao;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.surplus)
    TextView surplus;
    //全部多少个视频
    private int totalCounts = 0;
    //完成多少个视频下载
    private int finalCounts = 0;
    /**
     * Bound in onCreate and unbound in onDestroy; on connection it re-queues every row stored for
     * this user, not only this course.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Kept so that downLoad can later hand new tasks to the same service; it stays null
            // until this callback runs.
            downloadBinder = (DownloadService.DownloadBinder) service;
            List<BodyBean> bb = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.UserId.eq(userid)).list();
            List<BaseDownloadTask> list2 = new ArrayList<>();
            for (int i = 0; i < bb.size(); i++) {
                // Names that resolve outside saveDownPath give null and are skipped, so no task is
                // made for them.
                String downPath = resolveDownPath(bb.get(i).getMediasubname());
                if (downPath == null) {
                    continue;
                }
                BaseDownloadTask task = FileDownloader.getImpl().create(bb.get(i).getMediasubpath());
                task.setPath(downPath);
                // Progress callbacks come at most every 500 ms and at most 100 times per task.
                task.setCallbackProgressMinInterval(500);
                task.setCallbackProgressTimes(100);

                // The tag is the row's position in the query plus one, so a skipped row leaves a
                // gap, e.g. skipping row 1 gives tags 1 and 3.
                list2.add(task.setTag(i + 1));
            }
            downloadBinder.startDownload(list2, userid);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    //所下载的课程，
    private DownCoureseBean courese;
    /**
     * Rows already stored for this course and user; the media-list response reads it to mark items
     * as already downloaded, so it must be loaded before initData runs.
     */
    private List<BodyBean> list_q;
    private BodyBeanDao bodyBeanDao;
    private BodyBean bodyBean;
    /**
     * Null until onServiceConnected; downLoad stops early while it is still null.
     */
    private DownloadService.DownloadBinder downloadBinder;
    String cid;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set for each selected row inside downLoad; getIdFromCache matches on mediasubpath as
     * assigned here, not on its argument.
     */
    private String mediasubid;
    private String mediasubpath;
    private String path;
    @BindView(R.id.checkss)
    TextView checkss;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down);
        ButterKnife.bind(this);
        // Free space text and bar describe the external storage root, the same volume saveDownPath
        // lives on.
        File path = Environment.getExternalStorageDirectory();
        StatFs fs = new StatFs(path.getPath());

        long blockSize;
        long blockCount;
        long availCount;

        // The long getters exist from API 18; older devices fall back to the int versions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            blockCount = fs.getBlockCountLong();
            availCount = fs.getAvailableBlocksLong();
        } else {
            blockSize = fs.getBlockSize();
            blockCount = fs.getBlockCount();
            availCount = fs.getAvailableBlocks();
        }
        // Free bytes are block size times available blocks, e.g. 4096 × 250000 = 1,024,000,000
        // bytes.
        long l = blockSize * availCount;
        String formatetSize = formatSize(l);
        surplus.setText("剩余:" + formatetSize);
        // Share of blocks still free, truncated to a percent: 250000 of 1000000 blocks gives 0.25
        // and a bar value of 25.
        double l1 = (double) availCount / (double) blockCount;
        int l2 = (int) (l1 * 100);
        Log.e("l1: ", l2 + "");
        progressbar.setProgress(l2);
        FileDownloader.getImpl().bindService();
        downCoureseBeanDao = GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao();
        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();
        cid = getIntent().getStringExtra("cid");
        String name = getIntent().getStringExtra("name");
        String img = getIntent().getStringExtra("img");
        String url = getIntent().getStringExtra("bean");
        // This local shadows the bean field; only its body counts value is copied into the course
        // row.
        com.meltelix.business.school.activity.course.CourseDetailBean bean = new Gson().fromJson(url, CourseDetailBean.class);
        userid = getIntent().getStringExtra("userid");
        courese = new DownCoureseBean();
        courese.setImg(img);
        courese.setName(name);
        courese.setCid(cid);
        courese.setUid(userid);
        courese.setCounts(bean.getBody().counts);
        //本地查询对应的ParentCid的数据

        list_q = bodyBeanDao.queryBuilder()
                .where(BodyBeanDao.Properties.ParentCid.eq(cid))
                .where(BodyBeanDao.Properties.UserId.eq(userid)).list();

        // The service is both started and bound, so it keeps running after unbindService in
        // onDestroy.
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("userid", userid);
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        // The response handler calls adapter.setData, so the adapter must exist by the time a
        // response is delivered.
        initData();
        Toolbar();

        adapter = new DownAdapter(this, userid);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new DownAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Media already stored for this user cannot be toggled; the click is ignored for
                // them.
                int position = recycler.getChildLayoutPosition(view);
                if (getUrlFromCacheForUser(beanList.get(position).getMediasubpath()) != null) {
                    return;
                }
                if (beanList.get(position).getIsSelect()) {
                    beanList.get(position).setIsSelect(false);
                } else {
                    beanList.get(position).setIsSelect(true);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Keeps the select-all box and the confirm button background in step with the
                // current selection after every toggle.
                if (isCheckedAll()) {
                    allSelect.setChecked(true);
                } else {
                    allSelect.setChecked(false);

                }
                if (isHasChecked()) {
                    comfirm.setBackgroundResource(R.drawable.comfirm_pre);
                } else {
                    comfirm.setBackgroundResource(R.drawable.comfirm_nor);
                }

            }
        });

        allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = allSelect.isChecked();

                // Selecting all only touches tiptype "2" rows and skips media this user has
                // already stored; clearing all resets every tiptype "2" row.
                if (checked) {
                    if (beanList != null && beanList.size() > 0) {
                        for (int i = 0; i < beanList.size(); i++) {
                            if (beanList.get(i).getTiptype().equals("2")) {
                                if (getUrlFromCacheForUser(beanList.get(i).getMediasubpath()) == null) {
                                    beanList.get(i).setIsSelect(true);
                                }
                            }
                        }
                    }
                    if (isHasChecked()) {
                        comfirm.setBackgroundResource(R.drawable.comfirm_pre);
                    }

                } else {
                    if (beanList != null && beanList.size() > 0) {
                        for (int i = 0; i < beanList.size(); i++) {
                            if (beanList.get(i).getTiptype().equals("2")) {
                                beanList.get(i).setIsSelect(false);
                            }
                        }
                    }
                    comfirm.setBackgroundResource(R.drawable.comfirm_nor);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * True when at least one downloadable (tiptype "2") item is not yet stored locally; initData
     * uses it to decide whether the bottom bar with select-all and confirm is shown.
     */
    public boolean isHasIsVisibility() {

        if (beanList == null || beanList.size() == 0) {
            return false;
        } else {
            for (BodyBean item : beanList) {
                if (!item.getIsVisibility() && item.getTiptype().equals("2")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only tiptype "2" rows count, and a null or empty list counts as all selected, so the box
     * starts checked before any data arrives.
     */
    public boolean isCheckedAll() {
        if (beanList == null || beanList.size() == 0) {
            return true;
        } else {
            for (BodyBean item : beanList) {
                if (item != null) {
                    if (!item.getIsSelect() && item.getTiptype().equals("2")) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * True when at least one tiptype "2" row is selected; it decides the confirm background and
     * whether confirming does anything.
     */
    public boolean isHasChecked() {

        if (beanList == null || beanList.size() == 0) {
            return false;
        } else {
            for (BodyBean item : beanList) {
                if (item.getIsSelect() && item.getTiptype().equals("2")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void Toolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "下载";
    }

    private String userid;

    /**
     * Requests up to 1000 media entries of the course in one page and turns each into a BodyBean.
     */
    private void initData() {
        RequestParams res = new RequestParams("https://www.school.example//api/v2/getMediaList.jspx");
        res.addBodyParameter("courseid", cid);
        res.addBodyParameter("pagenum", "1");
        res.addBodyParameter("pagesize", "1000");

        MyXtulis.getInstance().post(res, new MyXtulis.XCallBack<String>() {
            // Reused first for the whole response and then for each array element.
            JSONObject jsonObject;

            @Override
            public void onResponse(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("body");

                    beanList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        bean = new BodyBean();
                        jsonObject = array.getJSONObject(i);
                        bean.setTiptype(jsonObject.getString("tiptype"));
                        bean.setMediasubname(jsonObject.getString("mediasubname"));
                        bean.setMediasubid(jsonObject.getString("mediasubid"));
                        bean.setFilesize(jsonObject.optString("filesize"));
                        // Only tiptype "2" entries get a download URL and course id; other entries
                        // are marked selected, which keeps them out of the select-all check.
                        if (jsonObject.getString("tiptype").equals("2")) {
                            String mediasubpath = jsonObject.getString("mediasubpath");
                            bean.setMediasubpath(mediasubpath);
                            bean.setCourseid(jsonObject.getString("courseid"));

                        } else {
                            bean.setIsSelect(true);
                        }
                        // An entry whose mediasubid matches a locally stored row is flagged
                        // visible, meaning already stored for this course and user.
                        for (int h = 0; h < list_q.size(); h++) {
                            if (list_q.get(h).getMediasubid().equals(jsonObject.getString("mediasubid"))) {
                                bean.setIsVisibility(true);
                            }
                        }

                        beanList.add(bean);
                    }
                    // The bottom bar stays hidden when nothing downloadable is left to pick.
                    if (isHasIsVisibility()) {
                        rl_bottom.setVisibility(View.VISIBLE);
                    } else {
                        rl_bottom.setVisibility(View.GONE);
                    }
                    adapter.setData(beanList);
                    recycler.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    @OnClick({R.id.comfirm, R.id.checkss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comfirm:
                // Nothing happens when no tiptype "2" row is selected; otherwise the storage write
                // permission is checked or requested first.
                if (isHasChecked()) {
                    String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    //需要的权限
                    if (EasyPermissions.hasPermissions(DownActivity.this, perms)) {
                        startDownLoad();

                    } else {
                        EasyPermissions.requestPermissions(DownActivity.this, "需要读取sd卡的权限", 2, perms);
                    }
                }

                break;
            case R.id.checkss:
                // finish only schedules closing, so the select-all update after it still runs.
                Intent intent = new Intent(this, CourseDown.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
                finish();
                if (isCheckedAll()) {

                    allSelect.setChecked(true);
                } else {
                    allSelect.setChecked(false);

                }
                break;
        }
    }

    /**
     * Without any network a toast is shown and nothing is saved; on a mobile connection the user
     * confirms first in showWifiDialog.
     */
    private void startDownLoad() {
        if (!DvAppUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "请检查网络连接");
            return;
        }
        if (!DvAppUtil.isWifi(this)) {
            showWifiDialog();
        } else {
            downLoad();
        }
    }

    /**
     * Saves the course, saves each selected row, checks free space, then queues tasks for every
     * stored row of the user and closes the screen.
     */
    private void downLoad() {
        Log.e("ccc", courese.toString());
        //先从缓存中取id  用于判断当前是不是已经下载了此课程
        DownCoureseBean cid = getCidFromCache(courese.getCid() + "");
        //如果不为null，说明缓存中有此数据，再也保存时给courese设置上id，然后插入数据到数据库，下载数据库刷新
        if (cid != null) {
            // Reusing the stored id makes insertOrReplace update the existing course row instead
            // of adding a second one.
            Long id = cid.getId();
            courese.setId(id);
        }
        //插入或更新课程数据
        downCoureseBeanDao.insertOrReplace(courese);
        double apkSize = 0;

        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getIsSelect() && beanList.get(i).getTiptype().equals("2")) {
                // Blank sizes are skipped; a non-blank value that is not a number makes
                // parseDouble throw.
                if (!TextUtils.isEmpty(beanList.get(i).getFilesize().trim())) {
                    apkSize += Double.parseDouble(beanList.get(i).getFilesize());
                }
            }
        }
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The cast makes the multiplication run in long arithmetic; the result is the free space
        // in bytes.
        double sdFreeMB = ((double) (fs.getBlockSize() * (long) fs.getAvailableBlocks()));
        //文件大小以MB计，换算成字节后与剩余空间比较
        if (apkSize * 1024 * 1024 > sdFreeMB) {
            // The check runs after the course row is written but before any media row is stored,
            // so a too-large selection stores only the course.
            showMemoryDialog();
            return;
        }
        for (int i = 0; i < beanList.size(); i++) {
            //只下载==2的数据，再把每一项插入数据库
            if (beanList.get(i).getIsSelect() && beanList.get(i).getTiptype().equals("2")) {
                //插入表一数据代码
                bodyBean = new BodyBean();
                // Each selected item becomes a new row tied to the course by cid and by the course
                // row id set just above.
                bodyBean.setParentCid(courese.getCid());
                bodyBean.setDownCourseId(courese.getId());
                bodyBean.setMediasubname(beanList.get(i).getMediasubname());

                mediasubid = beanList.get(i).getMediasubid();
                bodyBean.setMediasubid(mediasubid);

                bodyBean.setIsSelect(beanList.get(i).getIsSelect());
                mediasubpath = beanList.get(i).getMediasubpath();
                bodyBean.setMediasubpath(mediasubpath);
                bodyBean.setTiptype(beanList.get(i).getTiptype());
                bodyBean.setCourseid(beanList.get(i).getCourseid());
                bodyBean.setFilesize(beanList.get(i).getFilesize());

                bodyBean.setUserId(userid);
                Log.e("ben", bodyBean.toString());
                // A row already stored for this URL and user keeps its id and is replaced, unless
                // its isChange value is 3, in which case the id is left unset.
                BodyBean url = getIdFromCache(bodyBean.getMediasubpath() + "");
                if (url != null) {
                    if (url.getIsChange() != 3) {
                        Long urlId = url.getId();
                        bodyBean.setId(urlId);
                    }

                    bodyBeanDao.insertOrReplace(bodyBean);
                } else {
                    bodyBeanDao.insertOrReplace(bodyBean);
                }
            }
        }

        // Tasks are built from all rows stored for this user, including other courses, not only
        // from the current selection.
        List<BodyBean> bb = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.UserId.eq(userid)).list();

        List<BaseDownloadTask> list2 = new ArrayList<>();
        int j = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bb.size(); i++) {

            String downPath = resolveDownPath(bb.get(i).getMediasubname());
            if (downPath == null) {
                continue;
            }
            // Collected ids are joined with a trailing bar, e.g. "11|12|", and sent to the server
            // as the medias value.
            stringBuilder.append(bb.get(i).getMediasubid() + "|");
            BaseDownloadTask task = FileDownloader.getImpl().create(bb.get(i).getMediasubpath());
            task.setPath(downPath);
            task.setCallbackProgressMinInterval(500);
            task.setCallbackProgressTimes(100);
            // Unlike onServiceConnected, j counts only accepted rows, so tags run 1, 2, 3 without
            // gaps.
            j++;
            list2.add(task.setTag(j));

        }
        totalCounts += list2.size();

        // The download record is posted before the binder check, so it is sent even when no
        // service is bound yet.
        initData(this.cid, stringBuilder.toString());
        // With no bound service the rows stay saved but nothing is queued, no toast is shown and
        // the screen stays open.
        if (downloadBinder == null) {
            return;
        } else {
            ToastUtil.show(this, "已加入下载队列");
            downloadBinder.startDownload(list2, userid);
        }
        finish();
    }


    private void showMemoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dia_memory_view, null);
        final TextView msg = (TextView) view.findViewById(R.id.dia_msg);
        final TextView cancel = (TextView) view.findViewById(R.id.dia_cancel);
        final TextView comfirm = (TextView) view.findViewById(R.id.dia_comfirm);
        msg.setText("手机空间不足");
        cancel.setText("完成");
        comfirm.setText("设置");
        builder.setView(view);
        final Dialog dialog = builder.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action given here is replaced by setAction below; the explicit component
                // opens the system settings app.
                Intent intent = new Intent("/");
                //打开系统设置页面
                ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings");
                intent.setComponent(cm);
                intent.setAction("android.intent.action.VIEW");
                DownActivity that = DownActivity.this;
                that.startActivityForResult(intent, 0);

                dialog.dismiss();
            }
        });
    }

    /**
     * Reports which media were queued, on which course and over which connection type; the
     * response and failures are ignored.
     */
    private void initData(String cid, String mediaSubId) {

        String method = NetConstant.setDownLoadRecord;
        RequestParams res = new RequestParams(method);
        // Reads userid from the intent again, the same value held in the userid field.
        res.addBodyParameter("userid", getIntent().getStringExtra("userid"));
        res.addBodyParameter("courseid", cid);
        res.addBodyParameter("medias", mediaSubId);
        // The type is "wifi" on Wi-Fi and "net" on any other connection.
        res.addBodyParameter("type", DvAppUtil.isWifi(this) ? "wifi" : "net");

        MyXtulis.getInstance().post(res, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is created in onCreate, so it is never null here; refreshing shows changes
        // made while the screen was hidden.
        adapter.notifyDataSetChanged();
    }


    /**
     * Finds this user's stored course row with the given cid; unique() returns null when none
     * matches and throws when more than one does.
     */
    public DownCoureseBean getCidFromCache(String cid) {
        DownCoureseBean document = downCoureseBeanDao.queryBuilder().where(DownCoureseBeanDao.Properties.Cid.eq(cid))
                .where(DownCoureseBeanDao.Properties.Uid.eq(userid))
                .orderDesc(DownCoureseBeanDao.Properties.Cid).build().unique();
        return document;
    }

    /**
     * Matches the mediasubpath field together with the current userid; a second match makes
     * unique() throw.
     */
    public BodyBean getIdFromCache(String url) {
        BodyBean document = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubpath.eq(mediasubpath))
                .where(BodyBeanDao.Properties.UserId.eq(userid))
                .orderDesc(BodyBeanDao.Properties.Mediasubid).build().unique();
        return document;
    }

    /**
     * Not limited to the current user, so it finds the row for this URL stored by any user.
     */
    public BodyBean getUrlFromCache(String url) {
        BodyBean document = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubpath.eq(url))
                .orderDesc(BodyBeanDao.Properties.Mediasubpath).build().unique();
        return document;
    }

    /**
     * A non-null result means this URL is already stored for the current user; item clicks and
     * select-all use that to block reselection.
     */
    public BodyBean getUrlFromCacheForUser(String url) {
        BodyBean document = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubpath.eq(url)).where(BodyBeanDao.Properties.UserId.eq(userid))
                .orderDesc(BodyBeanDao.Properties.Mediasubpath).build().unique();
        return document;
    }

    private void showWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dia_wifi_view, null);
        final TextView msg = (TextView) view.findViewById(R.id.dia_msg);
        final TextView cancel = (TextView) view.findViewById(R.id.dia_cancel);
        final TextView comfirm = (TextView) view.findViewById(R.id.dia_comfirm);
        msg.setText("木有WiFi啊！继续下载会消耗流量哦～");
        cancel.setText("取消");
        comfirm.setText("继续下载");
        builder.setView(view);
        final Dialog dialog = builder.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continuing over mobile data runs the same downLoad path as on Wi-Fi.
                downLoad();
                dialog.dismiss();
            }
        });

    }

    /**
     * Scales by powers of 1024 with two decimals, e.g. 1536 gives 1.5 KB, written "1.50KB"; zero
     * gives "0B" and values under 1024 stay in bytes, e.g. "1023.00B".
     */
    public static String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; the user has to press confirm again after granting.
        Toast.makeText(this, "请授予相关权限", Toast.LENGTH_SHORT).show();
    }

    private String formatSize(long size) {
        // Uses Android's Formatter, so units and separators follow the device locale.
        return Formatter.formatFileSize(this, size);
    }

    /**
     * Builds the target file as saveDownPath + name + ".mp4", but only if the canonical path stays
     * inside the base directory. A name with ".." or separators that points elsewhere gives null,
     * and callers skip that entry. The trailing separator on basePath stops a sibling such as
     * "updateyacaischoolX/a.mp4" beside it from passing the prefix test. An IOException while
     * resolving also gives null.
     */
    private String resolveDownPath(String name) {
        File base = new File(saveDownPath);
        File target = new File(base, name + ".mp4");
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (target.getCanonicalPath().startsWith(basePath)) {
                // Returns the joined string rather than the canonical path, so task paths keep the
                // saveDownPath prefix as written.
                return saveDownPath + name + ".mp4";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service was also started with startService, so unbinding here does not stop the
        // downloads it holds.
        FileDownloadMonitor.releaseGlobalMonitor();
        unbindService(serviceConnection);
    }

    private FileDownloadListener serialTarget;
    FileDownloadQueueSet queueSet;
}
