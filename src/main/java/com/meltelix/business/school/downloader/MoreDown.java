/*
 * Lets the user pick lessons of one course to download. onCreate shows the free external storage
 * and reads the stored course and this user's saved lessons, and initData then fetches the
 * course's row list and marks the rows already saved. The select-all checkbox and row clicks
 * toggle selection flags on the shared beanList. The confirm click saves the course and the new
 * lesson rows to the local database, builds one FileDownloader task for each stored lesson with no
 * progress value, posts them in a MoreDownEvent and closes the screen. beanList stays empty until
 * the fetch response arrives, so selection acts on nothing before then.
 */
package com.meltelix.business.school.downloader;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.dao.DownCoureseBeanDao;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.WrapLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pub.devrel.easypermissions.EasyPermissions;

public class MoreDown extends AutoLayoutActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Download folder on external storage; each lesson is saved here as its name plus ".mp4", and
     * isInsideSaveDir checks every built path against it.
     */
    private final String saveDownPath = Environment.getExternalStorageDirectory() + "/updateyacaischool/";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.all_title)
    TextView allTitle;
    @BindView(R.id.all_select)
    CheckBox allSelect;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.activity_more_down)
    LinearLayout activityMoreDown;
    @BindView(R.id.comfirm)
    Button comfirm;
    /**
     * Rows from the server for this course, in server order: title rows (tiptype other than "2")
     * and lesson rows (tiptype "2"), each carrying the isSelect and isVisibility flags the adapter
     * draws.
     */
    private List<BodyBean> beanList;
    private BodyBeanDao bodyBeanDao;
    private DownCoureseBeanDao downCoureseBeanDao;
    private DownCoureseBean courese;
    private BodyBean bodyBean;

    private String cid;
    /**
     * Overwritten by both the parse loop and the confirm loop, so it only holds the last row
     * handled.
     */
    private String mediasubid;
    private String mediasubpath;
    private String userid;
    private int finalCounts = 0;
    private int totalCounts = 0;
    /**
     * Request code passed with the storage permission request and returned in the EasyPermissions
     * callbacks.
     */
    private static final int REQUECT_CODE_SDCARD = 2;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.surplus)
    TextView surplus;
    /**
     * Lesson rows this user already stored for this course, read once in onCreate; initData
     * compares each fetched row to them by mediasubid.
     */
    private List<BodyBean> list_q;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_down);
        ButterKnife.bind(this);

        // Both ids come from the launching intent and filter every database query on this screen.
        cid = getIntent().getStringExtra("cid");
        userid = getIntent().getStringExtra("userid");
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long totalBlocks;
        long availableBlocks;

        // API 18 added the long getters; older devices only have the int ones.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Free bytes are block size times free blocks, e.g. 4096 × 250000 = 1,024,000,000 bytes,
        // shown through the platform size formatter.
        long limit = blockSize * availableBlocks;
        String s = formatSize(limit);
        surplus.setText("剩余:" + s);
        // percentage of free storage
        double v = availableBlocks;
        double v1 = totalBlocks;
        // Doubles avoid integer division, and the cast truncates: 2500 free of 10000 total blocks
        // gives 25, and 199 of 1000 gives 19.
        int l1 = (int) (v / v1 * 100);
        Log.e("l1: ", l1 + "");
        progressbar.setProgress(l1);



        downCoureseBeanDao = GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao();
        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();
        // Stored lessons are matched on both parent course id and user, so another user's
        // downloads of the same course are not counted.
        list_q = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.ParentCid.eq(cid))
                .where(BodyBeanDao.Properties.UserId.eq(userid)).list();

        // A stored course row for this cid and user is needed here; its name and image are copied
        // into courese, the new bean that onViewClicked saves.
        DownCoureseBean unique = downCoureseBeanDao.queryBuilder().where(DownCoureseBeanDao.Properties.Cid.eq(cid))
                .where(DownCoureseBeanDao.Properties.Uid.eq(userid)).build().unique();
        String name = unique.getName();
        String img =unique.getImg();
        courese = new DownCoureseBean();
        courese.setCid(cid);
        courese.setName(name);
        courese.setImg(img);
        courese.setUid(userid);
        Toolbar();
        WrapLinearLayoutManager linearLayout = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayout);
        initData();
        allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = allSelect.isChecked();
                if (checked) {
                    for (int i = 0; i < beanList.size(); i++) {
                        // Only lesson rows can be selected, and a lesson that already has a stored
                        // row for this user (found by its media path) is left unselected.
                        if (beanList.get(i).getTiptype().equals("2")) {
                            boolean urlFromCache = getUrlFromCacheForUser(beanList.get(i).getMediasubpath()) != null;
                            if (!urlFromCache) {
                                beanList.get(i).setIsSelect(true);
                            }
                        }
                    }


                    // The confirm button takes its active look only if at least one lesson ended
                    // up selected; when every lesson is already stored it keeps its current look.
                    if (isHasChecked()) {
                        comfirm.setBackgroundResource(R.drawable.comfirm_pre);
                    }
                } else {
                    // Unchecking clears every lesson row, and the button returns to its inactive
                    // look.
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i).getTiptype().equals("2")) {
                            beanList.get(i).setIsSelect(false);
                        }
                    }
                    comfirm.setBackgroundResource(R.drawable.comfirm_nor);
                }
                // The adapter is created only when the fetch response arrives, so it is still null
                // before then.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initData() {
        RequestParams params = new RequestParams("https://api.school.example//api/v2/getMediaList.jspx");
        params.addBodyParameter("courseid", cid);
        params.addBodyParameter("pagenum", "1");
        // A single page of up to 1000 rows, so the whole list comes back in one response.
        params.addBodyParameter("pagesize", "1000");
        // A fresh empty list is assigned before the request, so the selection handlers loop over
        // nothing until the response fills it.
        beanList = new ArrayList<>();
        x.http().post(params, new Callback.CacheCallback<String>() {
            // Holds the whole response first, then is reused for each array element.
            private JSONObject jsonObject_mulu;
            private BodyBean bean;
            private String mediasubname;

            @Override
            public void onSuccess(String result) {
                try {
                    jsonObject_mulu = new JSONObject(result);
                    JSONArray jsonArray = jsonObject_mulu.getJSONArray("body");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        bean = new BodyBean();
                        jsonObject_mulu = jsonArray.getJSONObject(i);
                        bean.setTiptype(jsonObject_mulu.getString("tiptype"));
                        mediasubname = jsonObject_mulu.getString("mediasubname");
                        bean.setMediasubname(mediasubname);
                        mediasubid = jsonObject_mulu.getString("mediasubid");
                        bean.setMediasubid(mediasubid);
                        // Only lesson rows carry a media path and course id. Title rows are marked
                        // selected so that isCheckedAll treats them as done, and the confirm loop
                        // skips them by tiptype.
                        if (jsonObject_mulu.getString("tiptype").equals("2")) {
                            bean.setMediasubpath(jsonObject_mulu.getString("mediasubpath"));
                            bean.setCourseid(jsonObject_mulu.getString("courseid"));
                            bean.setIsSelect(false);
                        } else {
                            bean.setIsSelect(true);
                        }
                        // optString gives an empty string when filesize is missing, instead of
                        // throwing like getString.
                        bean.setFilesize(jsonObject_mulu.optString("filesize"));
                        // A fetched row whose mediasubid matches any stored row is marked visible,
                        // meaning it is already in this user's downloads; the adapter then hides
                        // its radio button.
                        for (int j = 0; j < list_q.size(); j++) {
                            boolean equals = list_q.get(j).getMediasubid().equals(mediasubid);
                            if (equals) {
                                bean.setIsVisibility(true);
                            }
                        }
                        beanList.add(bean);

                    }

                    // Equal counts disable both selection controls: 12 fetched rows and 12 stored
                    // rows disable them, while 12 and 10 do not.
                    if (list_q.size() == beanList.size()) {
                        comfirm.setEnabled(false);
                        allSelect.setEnabled(false);
                    }
                    // The bottom bar shows only while some lesson row is not yet stored.
                    if (isHasIsVisibility()) {
                        rlBottom.setVisibility(View.VISIBLE);

                    } else {
                        rlBottom.setVisibility(View.GONE);
                    }
                    // The adapter keeps this same list, so flag changes made here appear after
                    // notifyDataSetChanged.
                    adapter = new MoreDownAdapter(MoreDown.this, beanList, userid);
                    recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setOnItemClickListener(new MoreDownAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View v) {
                            // The adapter passes the clicked row view. Its layout position indexes
                            // beanList because the adapter draws beanList in order, and only
                            // lesson rows have a click listener.
                            int x = recycler.getChildLayoutPosition(v);
                            // Lessons already stored for this user ignore clicks.
                            boolean urlFromCache = getUrlFromCacheForUser(beanList.get(x).getMediasubpath()) != null;
                            if (!urlFromCache) {
                                // Selecting gives the button its active look; deselecting leaves
                                // the look unchanged.
                                if (beanList.get(x).getIsSelect()) {
                                    beanList.get(x).setIsSelect(false);
                                } else {
                                    beanList.get(x).setIsSelect(true);
                                    comfirm.setBackgroundResource(R.drawable.comfirm_pre);
                                }
                                // The header checkbox follows isCheckedAll, which counts titles
                                // and stored lessons as checked.
                                boolean checkedAll = isCheckedAll();
                                allSelect.setChecked(checkedAll);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    });

                } catch (JSONException e) {
                    // getString throws on any missing field before the adapter is created, so a
                    // parse error leaves no adapter attached and only shows the toast.
                    e.printStackTrace();
                    ToastUtil.show(MoreDown.this, "加载失败,请重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(MoreDown.this, "加载失败,请重试");

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false means a cached response is not used in place of the network
                // result.
                return false;
            }
        });
    }

    /**
     * A non-null result means this user already has a stored lesson with this media path.
     */
    public BodyBean getUrlFromCacheForUser(String mediasubpath) {
        BodyBean unique = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubpath.eq(mediasubpath))
                .where(BodyBeanDao.Properties.UserId.eq(userid))
                .build().unique();
        return unique;
    }

    private MoreDownAdapter adapter;

    public void Toolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * True when nothing is left to select: every row is a selected lesson, a title, or an already
     * stored lesson. An empty or not yet loaded list counts as all checked.
     */
    public boolean isCheckedAll() {
        if (beanList == null || beanList.size() == 0) {
            return true;
        }
        for (BodyBean q : beanList) {
            boolean isCheck = q.getIsSelect() || !q.getTiptype().equals("2") || q.getIsVisibility();
            if (!isCheck) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when at least one lesson row is selected; title rows are also selected but do not
     * count.
     */
    public boolean isHasChecked() {
        if (beanList == null || beanList.size() == 0) {
            return false;
        }
        for (BodyBean q : beanList) {
            if (q.getIsSelect() && q.getTiptype().equals("2")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one lesson row is not yet stored, that is, something is still left to
     * download.
     */
    public boolean isHasIsVisibility() {
        if (beanList == null || beanList.size() == 0) {
            return false;
        }
        for (BodyBean q : beanList) {
            if (!q.getIsVisibility() && q.getTiptype().equals("2")) {
                return true;
            }
        }

        return false;
    }

    @OnClick(R.id.comfirm)
    public void onViewClicked() {
        // The network check runs first, so nothing is saved to the database while offline.
        boolean networkAvailable = DvAppUtil.isNetworkAvailable(MoreDown.this);
        if (!networkAvailable) {
            ToastUtil.show(MoreDown.this, "请检查网路连接");
            return;
        }
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permission request is asynchronous. Without the permission this returns, and a grant
        // runs this method again.
        if (!EasyPermissions.hasPermissions(MoreDown.this, perms)) {
            EasyPermissions.requestPermissions(MoreDown.this, "需要读取sd卡的权限", REQUECT_CODE_SDCARD, perms);
            return;
        }
        // If this user already has the course stored, its key is copied in so that save updates
        // that row instead of adding a second one. save runs before the loop so that
        // courese.getId() holds the row key each new lesson row links to.
        DownCoureseBean cidFromCache = getCidFromCache("" + courese.getCid());
        if (cidFromCache != null) {
            courese.setId(cidFromCache.getId());
        }

        downCoureseBeanDao.save(courese);

        // Only selected lesson rows are handled. A lesson already stored for this user, matched by
        // mediasubid, gets the existing key but is not written again; new ones are inserted.
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getIsSelect() && beanList.get(i).getTiptype().equals("2")) {
                bodyBean = new BodyBean();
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
                bodyBean.setUserId(userid);
                bodyBean.setFilesize(beanList.get(i).getFilesize());
                Log.e("ben", bodyBean.toString());
                BodyBean idFromCache = getIdFromCache("" + bodyBean.getMediasubid());
                if (idFromCache != null) {
                    bodyBean.setId(idFromCache.getId());
                } else {
                    bodyBeanDao.insertOrReplace(bodyBean);
                }

            }
        }

        // Reads back every stored lesson of this course for this user that has no progress value.
        // This covers the rows just inserted and any stored earlier without a recorded progress.
        List<BodyBean> list = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.ParentCid.eq(cid))
                .where(BodyBeanDao.Properties.Progress.isNull())
                .where(BodyBeanDao.Properties.UserId.eq(userid))
                .list();
        List<BaseDownloadTask> taskList = new ArrayList<>();
        // Tags number the queued tasks 1, 2, 3 and so on, in query order.
        int t = 0;
        for (int i = 0; i < list.size(); i++) {

            String savePath = saveDownPath + list.get(i).getMediasubname() + ".mp4";
            // Rows whose isChange is 3 are skipped, and so is any path whose canonical form falls
            // outside saveDownPath, for example a lesson name containing "../".
            if (list.get(i).getIsChange() != 3 && isInsideSaveDir(savePath)) {
                // Progress callbacks come at most every 500 ms and at most 100 times per task.
                BaseDownloadTask task = FileDownloader.getImpl().create(list.get(i).getMediasubpath())
                        .setPath(savePath)
                        .setCallbackProgressMinInterval(500)
                        .setCallbackProgressTimes(100);
                t++;
                taskList.add(task.setTag(t));

            }
        }
        totalCounts += taskList.size();
        // The tasks are not started here. They go out on the EventBus in a MoreDownEvent of type
        // MORE together with the user id, and the screen closes right after.
        EventBus.getDefault().post(new MoreDownEvent(MoreDownEvent.MORE, taskList, userid));
        finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private String formatSize(long size) {
        return Formatter.formatFileSize(MoreDown.this, size);
    }

    private boolean isInsideSaveDir(String path) {
        try {
            // Canonical paths resolve ".." and symlinks. A target counts only if it lies below the
            // folder, so the folder itself does not match, and any I/O error counts as outside.
            String base = new File(saveDownPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A grant runs the confirm flow again through requestSdcardSuccess.
        requestSdcardSuccess();
    }

    /**
     * Returns the stored course for this cid and user, or null when none is stored.
     */
    public DownCoureseBean getCidFromCache(String courese_id) {
        DownCoureseBean unique = downCoureseBeanDao.queryBuilder().where(DownCoureseBeanDao.Properties.Cid.eq(courese_id))
                .where(DownCoureseBeanDao.Properties.Uid.eq(userid))
                .orderDesc(DownCoureseBeanDao.Properties.Cid)
                .build().unique();
        return unique;
    }

    /**
     * Matches the argument against mediasubid for this user and returns null when the lesson is
     * not stored.
     */
    public BodyBean getIdFromCache(String cid) {
        BodyBean unique = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubid.eq(cid))
                .where(BodyBeanDao.Properties.UserId.eq(userid))
                .orderDesc(BodyBeanDao.Properties.Mediasubid)
                .build().unique();
        return unique;
    }

    //格式化文件大小
    public static String FormetFileSize(long fileS) {
        // Zero gives "0B". Other sizes are scaled by powers of 1024 and shown with two decimals,
        // e.g. 1536 gives "1.50KB" and 512 gives "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024L) {
            wrongSize = df.format((double) fileS) + "B";
        } else if (fileS < 1048576L) {
            double v = fileS;
            wrongSize = df.format(v / 1024.0) + "KB";
        } else if (fileS < 1073741824L) {
            double v = fileS;
            wrongSize = df.format(v / 1048576.0) + "MB";
        } else {
            double v = fileS;
            wrongSize = df.format(v / 1073741824.0) + "GB";
        }
        return wrongSize;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected String getActivtyTitle() {
        return "下载更多";
    }

    /**
     * Repeats the whole confirm flow now that the storage permission is held.
     */
    public void requestSdcardSuccess() {
        onViewClicked();
    }
}
