package com.meltelix.business.school.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Services;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.module.config.provide.OpenCourseService;
import com.module.course.course.VideoCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The download screens as a user reaches them, on a phone whose services the system runs: the course page's download
 * button, the chapters page, my downloads and one course's chapters.
 */
public abstract class DownloadScreens {

    static final String USER = Session.ZHANGSAN;

    /**
     * The phone as a user sets it up: storage allowed, 400 MB free, the app's services run by the system, no
     * downloads yet (the app's store outlives a test).
     */
    @Before
    public void phone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        Services.bindable(DownloadService.class);
        Session.signInZhangsan();
        chapters().deleteAll();
        GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao().deleteAll();
    }

    /** What the app posted runs (ButterKnife lets the next tap through only then), and FileDownloader lets go. */
    @After
    public void processEnds() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
        CountDownLatch gone = new CountDownLatch(FileDownloader.getImpl().isServiceConnected() ? 1 : 0);
        FileDownloadConnectListener listener = new FileDownloadConnectListener() {
            @Override
            public void connected() {
            }

            @Override
            public void disconnected() {
                gone.countDown();
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
        Services.destroyAll();
        gone.await(5, TimeUnit.SECONDS);
        FileDownloader.getImpl().removeServiceConnectListener(listener);
    }

    static BodyBeanDao chapters() {
        return GreenDaoManager.getInstance().getDaoSession().getBodyBeanDao();
    }

    static BodyBean chapter(String name) {
        List<BodyBean> rows = chapters().queryBuilder().where(BodyBeanDao.Properties.Mediasubname.eq(name)).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), "updateyacaischool/" + name + ".mp4");
    }

    static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    static Intent next() {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    static <T extends Activity> T open(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(controller);
        T screen = controller.get();
        Services.runStarted();
        return screen;
    }

    /** The course page, opened as the course lists open it. */
    static VideoCourseActivity course(String id) {
        ARouter.getInstance().navigation(OpenCourseService.class).openCoursePage("0", "2", id);
        VideoCourseActivity course = open(VideoCourseActivity.class);
        TextView name = course.findViewById(com.module.course.R.id.tv_course_name);
        Await.until("course detail", () -> name.getText().length() > 0);
        return course;
    }

    /** The course page's download button, to the page of its chapters. */
    static DownActivity downloadPage(String courseId) {
        course(courseId).findViewById(com.module.course.R.id.iv_download).performClick();
        DownActivity page = open(DownActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler);
        Await.until("chapters", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return page;
    }

    /** The list row that shows TEXT. */
    static View row(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in\n" + Screen.texts(list));
    }

    static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static void awaitFinished(String... names) {
        Await.untilLater("downloads of " + String.join(", ", names), () -> {
            Services.runStarted();
            for (String name : names) {
                BodyBean row = chapter(name);
                if (row == null || row.getIsChange() != 3) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Chooses the chapters on a course's download page and downloads them over the mobile network. */
    static void download(String courseId, String... names) {
        DownActivity page = downloadPage(courseId);
        for (String name : names) {
            row(page, name).performClick();
        }
        page.findViewById(R.id.comfirm).performClick();
        dialog().findViewById(R.id.dia_comfirm).performClick();
        awaitFinished(names);
    }

    /** My downloads, from a course's download page. */
    static CourseDown myDownloads(String courseId) {
        downloadPage(courseId).findViewById(R.id.checkss).performClick();
        return open(CourseDown.class);
    }

    static CourseItemActivity courseChapters(String courseId, String courseName) {
        row(myDownloads(courseId), courseName).findViewById(R.id.ll).performClick();
        return open(CourseItemActivity.class);
    }

    /**
     * One course's chapters page, with chapters in the states a download left them in ({name, id, file, state}), stored
     * after the download page started the service and queued what it found.
     */
    static CourseItemActivity chaptersIn(String[]... rows) {
        DownCoureseBean course = new DownCoureseBean();
        course.setCid("101");
        course.setUid(USER);
        course.setName("战略管理入门");
        course.setCounts("1280");
        course.setImg("/media/img/course-101.png");
        GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao().insert(course);
        CourseDown mine = myDownloads("101");
        for (String[] c : rows) {
            BodyBean row = new BodyBean();
            row.setParentCid("101");
            row.setUserId(USER);
            row.setTiptype("2");
            row.setMediasubname(c[0]);
            row.setMediasubid(c[1]);
            row.setFilesize("1.2");
            row.setMediasubpath("https://media.example/media/video/course-101-" + c[2] + ".mp4");
            row.setIsChange(Integer.parseInt(c[3]));
            chapters().insert(row);
        }
        row(mine, "战略管理入门").findViewById(R.id.ll).performClick();
        return open(CourseItemActivity.class);
    }
}
