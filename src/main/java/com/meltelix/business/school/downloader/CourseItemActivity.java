/*
 * Shows one user's downloaded chapters of one course, loaded from the BodyBean table by ParentCid
 * equal to cid and UserId equal to userid. It reports free external storage, lets the user pause
 * or start every chapter, select and delete chapters with their files, and open MoreDown. The list
 * body backs the adapter and is refilled from the database in onCreate, onResume and the pause
 * handler. State changes go to the database and out through EventBus (AllPauseEvent,
 * AllStartEvent, DeleteItemEvent, DeleteEvent). Incoming DownEvent, NotifyEvent and
 * StartPauseEvent redraw rows or the pause label.
 */
package com.meltelix.business.school.downloader;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.dao.DownCoureseBeanDao;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.NoDoubleClickListener;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseItemActivity extends AutoLayoutActivity {
    @BindView(R.id.all_title)
    TextView allTitle;
    private DownCoureseBeanDao downCoureseBeanDao;
    @BindView(R.id.surplus)
    TextView surplus;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.delete)
    Button delete;
    private CourseItemAdapter adapter;
    private CheckBox allSelect1;

    private BodyBeanDao bodyBeanDao;
    private DownCoureseBean downCoureseBean;

    /**
     * The same list object is handed to the adapter and is always refilled in place with clear and
     * addAll rather than reassigned.
     */
    private List<BodyBean> body = new ArrayList<>();
    private List<BodyBean> body1;
    private List<BodyBean> body_xin;
    private String cid, data1;
    private String mediasubid;
    private TextView manage;
    private String userid;
    @BindView(R.id.pause)
    TextView pause;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.more)
    RadioButton more;

    /**
     * Top-level directory that delel scans for downloaded files of deleted chapters.
     */
    private final String saveDownPath = Environment.getExternalStorageDirectory() + "/updateyacaischool/";
    /**
     * Filled during one delete confirmation with the Mediasubname of each deleted chapter; delel
     * matches file names against these.
     */
    List<String> name;
    ArrayList<BodyBean> bodies;
    private int taskId;

    @BindView(R.id.rl_bottom)
    LinearLayout rl_bottom;
    @BindView(R.id.rl_bottom2)
    RelativeLayout rl_bottom2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Minimum gap in milliseconds between two accepted clicks on the delete, pause and more
     * buttons, enforced in onViewClicked.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    private NoDoubleClickListener.OnClickListenerNoDouble listenerNoDouble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_item);
        ButterKnife.bind(this);
        manage = findViewById(R.id.manage);
        allSelect1 = findViewById(R.id.all_select);
        // userid and cid must be read before any query below, since every query filters on both.
        userid = getIntent().getStringExtra("userid");
        /**
         * 注册 EventBus
         */
        EventBus.getDefault().register(this);
        downCoureseBeanDao = GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao();
        /**
         * 读取存储存剩余空间
         */
        Runtime.getRuntime();
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize, blockCount, availableCount;
        // From API 18 the long getters are used; older systems only offer the int versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
            blockCount = sf.getBlockCountLong();
            availableCount = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            blockCount = sf.getBlockCount();
            availableCount = sf.getAvailableBlocks();
        }
        // Free bytes are block size times available blocks, for example 4096 × 1,000,000 =
        // 4,096,000,000 bytes, which Formatter turns into a readable size.
        String formatSize = formatSize(blockSize * availableCount);
        surplus.setText("剩余:" + formatSize);
        // Casting to double avoids integer division: 250 free of 1000 blocks gives 0.25 × 100 = 25
        // for the progress bar.
        int freePercent = (int) ((double) (availableCount) / (double) (blockCount) * 100);
        Log.e("l1: ", freePercent + "");
        progressbar.setProgress(freePercent);

        try {
            Log.e("kj", "MemTotal :" + Utils.getTotalMemory() + "   sd卡的大小 :" + Utils.getSdTotalSize(this) + "  剩余空间:" + Utils.getSdAvailableSize(this) + " 获取内部存储空间:  " + Utils.getDataTotalSize(this));
        } catch (IOException e) {
            // ignored: only diagnostic logging
        }


        cid = getIntent().getStringExtra("cid");
        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();

        // Rows of this course for this user; the same two-filter query is repeated wherever the
        // list is reloaded.
        List<BodyBean> bodyBeans = bodyBeanDao.queryBuilder().
                where(BodyBeanDao.Properties.ParentCid.eq(cid))
                .where(BodyBeanDao.Properties.UserId.eq(userid))
                .list();

        body.addAll(bodyBeans);
//        判断是否全部暂停
        if (isPause(bodyBeans)) {

            pause.setText("全部开始");

        } else {

            pause.setText("全部暂停");

        }


        Toolbar();
        String stringExtra = getIntent().getStringExtra("courseTitle");
        allTitle.setText(stringExtra);
        setTextMarquee(allTitle);

        setManage();

        // The adapter receives body itself, so later edits to body show after a notify call.
        adapter = new CourseItemAdapter(this, body, userid);

        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection toggles only while adapter.isManager() is false; otherwise item clicks
                // do nothing here.
                if (!adapter.isManager()) {
                    if (body.get(position).getIsSelect()) {
                        body.get(position).setIsSelect(false);
                    } else {
                        body.get(position).setIsSelect(true);
                        delete.setBackgroundResource(R.drawable.comfirm_pre);
                    }

                    // The select-all box and the delete background are re-derived from the whole
                    // list after each toggle, so they stay consistent whichever row changed.
                    if (isCheckedAll()) {
                        allSelect1.setChecked(true);
                    } else {
                        allSelect1.setChecked(false);
                    }

                    if (isHasChecked()) {
                        delete.setBackgroundResource(R.drawable.comfirm_pre);
                    } else {
                        delete.setBackgroundResource(R.drawable.comfirm_nor);
                    }

                    adapter.notifyDataSetChanged();
                }

            }

        });


        // Select-all only touches rows whose tiptype is "2"; other rows keep their current
        // isSelect flag.
        allSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allSelect1.isChecked()) {
                    for (int j = 0; j < body.size(); j++) {
                        if (body.get(j).getTiptype().equals("2")) {
                            body.get(j).setIsSelect(true);
                        }
                    }
                    delete.setBackgroundResource(R.drawable.comfirm_pre);
                } else {
                    for (int j = 0; j < body.size(); j++) {
                        if (body.get(j).getTiptype().equals("2")) {
                            body.get(j).setIsSelect(false);
                        }
                    }
                    delete.setBackgroundResource(R.drawable.comfirm_nor);
                }


                adapter.notifyDataSetChanged();
            }
        });


        // Built at the end of onCreate; onViewClicked calls it directly, so it has to exist before
        // any button click is dispatched.
        listenerNoDouble = new NoDoubleClickListener.OnClickListenerNoDouble() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pause:
                        //全部暂停
//                        并且 更新数据库is_change状态，adapter  显示索引titlebar or item button 状态 ,下载动作

                        // Once every row is in state 3 there is nothing to pause or start: the
                        // button is disabled and nothing changes.
                        int finished = 0;
                        // Counts rows in state 3, the state the FINISHED download event sets.
                        for (int i = 0; i < body.size(); i++) {
                            if (body.get(i).getIsChange() == 3) {
                                finished++;
                            }

                        }
                        // The finished > 0 check keeps an empty list from disabling the button;
                        // with zero rows the label still toggles.
                        if (finished > 0 && finished == body.size()) {
                            pause.setEnabled(false);
                            return;
                        }

                        // The branch is chosen by the current label text, not by the database
                        // states.
                        if (pause.getText().toString().equals("全部暂停")) {
                            pause.setText("全部开始");
                            // Reloading first makes the state change start from what the database
                            // holds, not from possibly stale in-memory rows.
                            body.clear();
                            List<BodyBean> bodyBeans1 = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties
                                    .ParentCid.eq(cid))
                                    .where(BodyBeanDao.Properties.UserId.eq(userid))
                                    .list();
                            body.addAll(bodyBeans1);
                            for (int i = 0; i < body.size(); i++) {
                                if (body.get(i).getIsChange() != 3) {

                                    // Every row not in state 3 is set to 2 and written back. Since
                                    // addAll copies references, bodyBeans1 in the event carries
                                    // the same updated objects.
                                    body.get(i).setIsChange(2);
                                    bodyBeanDao.insertOrReplace(body.get(i));
                                }

                            }
                            EventBus.getDefault().post(new AllPauseEvent(bodyBeans1));

                            adapter.notifyDataSetChanged();

                        } else {
//                            全部开始


                            pause.setText("全部暂停");
                            List<BodyBean> bodyBeans1 = bodyBeanDao.queryBuilder().
                                    where(BodyBeanDao.Properties.ParentCid.eq(cid))
                                    .where(BodyBeanDao.Properties.UserId.eq(userid))
                                    .list();
                            body.clear();
                            body.addAll(bodyBeans1);
                            for (int j = 0; j < body.size(); j++) {
                                if (body.get(j).getIsChange() != 3) {
                                    // Non-finished rows go to state 0, which isPause treats as
                                    // active, so the event's list already shows the new state.
                                    body.get(j).setIsChange(0);
                                    bodyBeanDao.insertOrReplace(body.get(j));
                                }

                            }

//                            开始 下载

                            EventBus.getDefault().post(new AllStartEvent(bodyBeans1));

                        }
                        break;
                    case R.id.delete:

                        // Counts selected rows of any tiptype, unlike isCheckedAll and
                        // isHasChecked, which look only at tiptype "2".
                        int count = 0;
                        for (int i = 0; i < body.size(); i++) {
                            if (body.get(i).getIsSelect()) {
                                count = count + 1;
                            }
                        }

                        if (count == 0) {
                            ToastUtil.show(CourseItemActivity.this, "请选择要删除的章节");
                            return;
                        }
                        // The dialog's confirm handler performs the actual database and file
                        // deletion.
                        showDeletelog();


                        break;
                    case R.id.more:

                        // Without a network MoreDown is not opened; when it closes, onResume
                        // reloads body from the database.
                        if (!DvAppUtil.isNetworkAvailable(CourseItemActivity.this)) {
                            ToastUtil.show(CourseItemActivity.this, "请检查网络连接");
                            return;
                        }
                        Intent intent = new Intent(CourseItemActivity.this, MoreDown.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("cid", cid);
                        startActivity(intent);

                        // Re-syncs the select-all box with the current selection after launching
                        // MoreDown.
                        if (isCheckedAll()) {
                            allSelect1.setChecked(true);
                        } else {
                            allSelect1.setChecked(false);
                        }

                        break;
                }
            }
        };
    }


    /**
     * Returns true for a null or empty list, and when no row has tiptype "2". Example: a selected
     * tiptype "2" row plus an unselected tiptype "1" row gives true.
     */
    public boolean isCheckedAll() {
        if (body != null && body.size() != 0) {
            for (BodyBean b : body) {
                if (!b.getIsSelect() && b.getTiptype().equals("2")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True as soon as any selected row has tiptype "2"; false for a null or empty list.
     */
    public boolean isHasChecked() {
        if (body != null && body.size() != 0) {
            for (BodyBean b : body) {
                if (b.getIsSelect() && b.getTiptype().equals("2")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Switches between the two labels. Going from "管理" to "完成" clears tiptype "2" selections,
     * unchecks select-all, calls setMag(false) and swaps bottom bars. Going back only restores the
     * bars and keeps the selections.
     */
    public void setManage() {
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (manage.getText().toString().equals("管理")) {
                    for (int j = 0; j < body.size(); j++) {
                        if (body.get(j).getTiptype().equals("2")) {
                            body.get(j).setIsSelect(false);
                        }
                    }

                    allSelect1.setChecked(false);
                    adapter.setMag(false);
                    manage.setText("完成");
                    rl_bottom.setVisibility(View.GONE);
                    rl_bottom2.setVisibility(View.VISIBLE);


                } else {
                    adapter.setMag(true);

                    manage.setText("管理");
                    rl_bottom.setVisibility(View.VISIBLE);
                    rl_bottom2.setVisibility(View.GONE);


                }
            }
        });


    }

    public void setAllPause() {

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


    }

    /**
     * Marquee scrolling needs single-line, selected and focusable text; a null view is ignored.
     */
    public static void setTextMarquee(TextView tv) {
        // 设置滚动（GONE时无效）
        if (tv != null) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
        }
    }


    /**
     * The toolbar's navigation icon closes this screen.
     */
    public void Toolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseItemActivity.this.finish();
            }
        });
    }


    /**
     * The throttle is shared by all three buttons. lastClickTime starts at 0, so the first click
     * passes; after a click accepted at 5000 ms, one at 5800 ms is dropped and one at 6001 ms
     * passes.
     */
    @OnClick({R.id.delete, R.id.pause, R.id.more})
    public void onViewClicked(View view) {

        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTimeMillis;
            listenerNoDouble.onClick(view);
        }

    }

    /**
     * name, body1 and bodies are recreated on every call, so each confirmation only holds its own
     * results.
     */
    private void showDeletelog() {
        name = new ArrayList<>();
        body1 = new ArrayList<>();
        bodies = new ArrayList<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dia_delete_view, null);


        TextView diaMsg = (TextView) inflate.findViewById(R.id.dia_msg);

        TextView diaComfirm = (TextView) inflate.findViewById(R.id.dia_comfirm);
        TextView diaCancel = (TextView) inflate.findViewById(R.id.dia_cancel);

        diaCancel.setText("取消");
        diaMsg.setText("确认删除？");
        diaComfirm.setText("确定");
        builder.setView(inflate);
        // show() builds and displays the dialog and returns it, so both buttons can dismiss it.
        final AlertDialog finalDialog = builder.show();

        diaComfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each selected row removes the rows of this course and user with the same
                // Mediasubname. Only the first match's name is recorded for file deletion, and
                // unselected rows are kept in body1.
                for (int i = 0; i < body.size(); i++) {
                    if (body.get(i).getIsSelect()) {
                        // Every row of this course and user sharing the selected row's
                        // Mediasubname is deleted by key, not just the clicked row.
                        List<BodyBean> list = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubname.eq(body.get(i).getMediasubname()))
                                .where(BodyBeanDao.Properties.ParentCid.eq(cid))
                                .where(BodyBeanDao.Properties.UserId.eq(userid)).build()
                                .list();
                        // If nothing matches in the database, the selected row is neither recorded
                        // nor kept in body1, so it still leaves the list.
                        if (list!=null&&list.size()>0){
                            String mediasubname = list.get(0).getMediasubname();
                            name.add(mediasubname);

                            bodies.add(body.get(i));
                            for (BodyBean beanss : list) {
                                bodyBeanDao.deleteByKey(beanss.getId());
                            }
                        }

                    } else {
                        body1.add(body.get(i));
                    }
                }

                // Subscribers get the selected beans before their files are removed by delel.
                EventBus.getDefault().post(new DeleteItemEvent(bodies));
                delel();
                finalDialog.dismiss();

                // body is refilled with the unselected rows collected above.
                body.clear();

                body.addAll(body1);
                adapter.setData(body);
                adapter.notifyDataSetChanged();

                delete.setBackgroundResource(R.drawable.comfirm_nor);
//                判断章节列表为空，删除课程之后，数据库无改课程信息并且传回list ，给主页面adapter 删除title view
                if (bodyBeanDao.queryBuilder().
                        where(BodyBeanDao.Properties.ParentCid.eq(cid))
                        .where(BodyBeanDao.Properties.UserId.eq(userid))
                        .list().size() == 0) {
//                    删除当前课程
                    EventBus.getDefault().post(new DeleteEvent(cid));

                    delete.setEnabled(false);
                    CourseItemActivity.this.finish();
                }
            }
        });
        diaCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finalDialog.dismiss();

            }
        });
    }

    /**
     * Only the top-level entries of saveDownPath are checked. A file is deleted when its name
     * contains any recorded name as a substring. Returns quietly if the directory is missing, is
     * not a directory, or cannot be listed.
     */
    public void delel() {
//        循环遍历删除文件
        File file = new File(saveDownPath);
        if (!file.exists()) {
            return;
        }

        if (!file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File file1 : files) {
            for (int i = 0; i < name.size(); i++) {
                String fileName = name.get(i);
                if (file1.getName().contains(fileName)) {
                    file1.delete();

                }
            }


        }

    }

    @Override
    protected String getActivtyTitle() {
        // No title text is supplied for this screen.
        return null;
    }


    /**
     * Delivered on the main thread. PROGRESS redraws the whole list; FINISHED sets state 3 on each
     * row whose Mediasubpath equals the event data, in memory only, and redraws that row. Other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverEvent(DownEvent event) {
        int eventType = event.getType();
        switch (eventType) {


            case DownEvent.PROGRESS:

                adapter.notifyDataSetChanged();

                break;
            case DownEvent.FINISHED:
                String data = event.getData();
                for (int i = 0; i < body.size(); i++) {
                    if (data.equals(body.get(i).getMediasubpath())) {
                        body.get(i).setIsChange(3);
                        adapter.notifyItemChanged(i);
                    }


                }


                break;


        }

    }


    /**
     * Any NotifyEvent redraws every row from the current body contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(NotifyEvent event) {

        adapter.notifyDataSetChanged();
    }


    /**
     * Formatter picks the unit and rounding, for example showing 4,096,000,000 bytes in gigabytes.
     */
    private String formatSize(long size) {
        return Formatter.formatFileSize(CourseItemActivity.this, size);
    }

    /**
     * Returns false at the first row in state 0 or 1; states 2 and 3 count as paused, and an empty
     * list returns true.
     */
    public boolean isPause(List<BodyBean> bodyBeans) {
        for (BodyBean beans : bodyBeans) {
            if (beans.getIsChange() == 1 || beans.getIsChange() == 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * Re-reads the course from the database and only switches the label to "全部暂停" when some row is
     * active; it never switches it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartPauseEvent(StartPauseEvent event) {

        List<BodyBean> bodyBeans1 = bodyBeanDao.queryBuilder()
                .where(BodyBeanDao.Properties.ParentCid.eq(cid))
                .where(BodyBeanDao.Properties.UserId.eq(userid))
                .list();
        if (!isPause(bodyBeans1)) {
            pause.setText("全部暂停");
        }


    }


    /**
     * Reloads from the database on every resume, which picks up chapters added or changed in
     * MoreDown; it also runs right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<BodyBean> bodyBeans = bodyBeanDao.queryBuilder()
                .where(BodyBeanDao.Properties.ParentCid.eq(cid))
                .where(BodyBeanDao.Properties.UserId.eq(userid))
                .list();
        body.clear();
        body.addAll(bodyBeans);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery so no handler touches the adapter or views after destruction.
        EventBus.getDefault().unregister(this);
    }
}
