package com.meltelix.business.school.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the offline-download queue of the download screens on FileDownloader. Each task is one
 * chapter: its BodyBean row (found by mediasubpath and user) keeps the task id, the bytes so far
 * and in all, their sizes as text, and isChange: 0 waiting, 1 downloading, 2 paused, 3 finished,
 * 4 failed. Progress and finished files are posted as DownEvent, other changes as NotifyEvent.
 * The screens' pause, start and delete events arrive here through EventBus. Logging out
 * (SettingActivity) stops it.
 */
public class DownloadService extends Service {
    private static final int FAILED = 4;
    private final String saveDownPath = Environment.getExternalStorageDirectory() + "/updateyacaischool/";
    private BodyBeanDao bodyBeanDao;
    private String userid;

    public class DownloadBinder extends Binder {
        public void startDownload(List<BaseDownloadTask> tasks, String userid) {
            DownloadService.this.userid = userid;
            enqueue(tasks);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bodyBeanDao = GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("userid") != null) {
            userid = intent.getStringExtra("userid");
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        userid = intent.getStringExtra("userid");
        return new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts the tasks whose chapters are stored and neither finished nor paused by the user,
     * together (FileDownloader runs a few at a time, the rest wait).
     */
    private void enqueue(List<BaseDownloadTask> tasks) {
        List<BaseDownloadTask> queue = new ArrayList<>();
        for (BaseDownloadTask task : tasks) {
            BodyBean row = row(task.getUrl());
            if (row == null || row.getIsChange() == 2 || row.getIsChange() == 3) {
                continue;
            }
            row.setTaskId(task.getId());
            bodyBeanDao.update(row);
            queue.add(task);
        }
        if (!queue.isEmpty()) {
            new FileDownloadQueueSet(listener).downloadTogether(queue).start();
        }
    }

    /** A new task for a stored chapter, saved as the screens save it; null for a name outside the folder. */
    private BaseDownloadTask task(BodyBean row) {
        String path = saveDownPath + row.getMediasubname() + ".mp4";
        try {
            if (!new File(path).getCanonicalPath().startsWith(new File(saveDownPath).getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return FileDownloader.getImpl().create(row.getMediasubpath()).setPath(path)
                .setCallbackProgressMinInterval(500).setCallbackProgressTimes(100);
    }

    private BodyBean row(String mediasubpath) {
        List<BodyBean> rows = bodyBeanDao.queryBuilder().where(BodyBeanDao.Properties.Mediasubpath.eq(mediasubpath))
                .where(BodyBeanDao.Properties.UserId.eq(userid)).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private void restart(List<BodyBean> rows) {
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (BodyBean row : rows) {
            BaseDownloadTask task = task(row);
            if (task != null && row.getIsChange() != 3) {
                tasks.add(task);
            }
        }
        enqueue(tasks);
    }

    /** CourseItemActivity's "全部开始": its rows were set waiting (0). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllStart(AllStartEvent event) {
        restart(event.list);
    }

    /** CourseItemActivity's "全部暂停": its rows were set paused (2). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPause(AllPauseEvent event) {
        for (BodyBean row : event.list) {
            if (row.getIsChange() != 3) {
                FileDownloader.getImpl().pause(row.getTaskId());
            }
        }
    }

    /** A paused chapter's icon tapped: it downloads again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseStart(PauseStartEvent event) {
        BodyBean row = row(event.urlPath);
        if (row != null) {
            row.setIsChange(0);
            bodyBeanDao.update(row);
            List<BodyBean> rows = new ArrayList<>();
            rows.add(row);
            restart(rows);
            EventBus.getDefault().post(new NotifyEvent());
        }
    }

    /** A running chapter's icon tapped: CourseItemAdapter paused its task and stored it paused. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartPause(StartPauseEvent event) {
        EventBus.getDefault().post(new NotifyEvent());
    }

    /** Chapters deleted on a screen: their tasks stop and FileDownloader forgets them and their files. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteItems(DeleteItemEvent event) {
        for (BodyBean row : event.list) {
            FileDownloader.getImpl().clear(row.getTaskId(), saveDownPath + row.getMediasubname() + ".mp4");
        }
    }

    /** MoreDown's newly chosen chapters. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreDown(MoreDownEvent event) {
        if (event.getUserid() != null) {
            userid = event.getUserid();
        }
        enqueue(event.getTaskList());
    }

    private void store(BaseDownloadTask task, int state, long soFar, long total) {
        BodyBean row = row(task.getUrl());
        if (row == null) {
            return;
        }
        row.setIsChange(state);
        row.setTaskId(task.getId());
        if (total > 0) {
            row.setCurrentsize(soFar);
            row.setTotalbytes(total);
            row.setProgress(Utils.FormetFileSize(soFar));
            row.setLargeFileTotalBytes(Utils.FormetFileSize(total));
        }
        bodyBeanDao.update(row);
    }

    private final FileDownloadListener listener = new FileDownloadLargeFileListener() {
        @Override
        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            store(task, 0, soFarBytes, totalBytes);
            EventBus.getDefault().post(new NotifyEvent());
        }

        @Override
        protected void started(BaseDownloadTask task) {
            store(task, 1, 0, 0);
            EventBus.getDefault().post(new NotifyEvent());
        }

        @Override
        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            store(task, 1, soFarBytes, totalBytes);
            EventBus.getDefault().post(new DownEvent(DownEvent.PROGRESS, task.getUrl()));
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            store(task, 2, soFarBytes, totalBytes);
            EventBus.getDefault().post(new NotifyEvent());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            long total = task.getLargeFileTotalBytes() > 0 ? task.getLargeFileTotalBytes() : new File(task.getTargetFilePath()).length();
            store(task, 3, total, total);
            EventBus.getDefault().post(new DownEvent(DownEvent.FINISHED, task.getUrl()));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            store(task, FAILED, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            EventBus.getDefault().post(new NotifyEvent());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // the same chapter is in the queue already
        }
    };
}
