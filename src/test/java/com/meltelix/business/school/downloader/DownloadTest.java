package com.meltelix.business.school.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.WatchVideoActivity;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.dao.BodyBeanDao;
import com.meltelix.business.school.dao.DownCoureseBeanDao;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Services;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.module.config.provide.OpenCourseService;
import com.module.course.course.VideoCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Offline downloads as a user meets them: chapters chosen on a course's download page are fetched from the
 * stand-in's media files to the device by DownloadService on FileDownloader; my downloads, one course's
 * chapters (play, pause, start, delete) and adding more chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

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

    @Test
    public void chosenChaptersOfAFreeCourseAreFetchedToThePhone() {
        DownActivity page = downloadPage("101");
        String texts = Screen.texts(page);
        assertTrue(texts, texts.contains("第一章 战略是什么") && texts.contains("1.1 战略的定义") && texts.contains("1.2M"));
        assertTrue(texts, texts.contains("剩余:"));
        row(page, "1.1 战略的定义").performClick();

        page.findViewById(R.id.comfirm).performClick();
        Dialog wifi = dialog();
        assertTrue(Screen.texts(wifi.getWindow().getDecorView()).contains("木有WiFi啊！继续下载会消耗流量哦～"));
        wifi.findViewById(R.id.dia_comfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已加入下载队列", Screen.toast());
        assertTrue(page.isFinishing());

        awaitFinished("1.1 战略的定义");
        BodyBean row = chapter("1.1 战略的定义");
        assertEquals(USER, row.getUserId());
        assertEquals("101", row.getParentCid());
        assertEquals("https://media.example/media/video/course-101-2.mp4", row.getMediasubpath());
        assertTrue(file("1.1 战略的定义").length() > 0);
        assertEquals(file("1.1 战略的定义").length(), row.getTotalbytes());
        assertNull(chapter("1.2 战略与运营"));
        DownCoureseBean course = GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao().queryBuilder()
                .where(DownCoureseBeanDao.Properties.Cid.eq("101")).unique();
        assertEquals("战略管理入门", course.getName());
        assertEquals(USER, course.getUid());
    }

    @Test
    public void myDownloadsListTheCourseAndDeleteItWithItsFiles() {
        download("101", "1.1 战略的定义");
        CourseDown mine = myDownloads("101");
        String texts = Screen.texts(mine);
        assertTrue(texts, texts.contains("战略管理入门") && texts.contains("大小：1.20MB"));

        mine.findViewById(R.id.manage).performClick();
        assertEquals("完成", ((TextView) mine.findViewById(R.id.manage)).getText().toString());
        row(mine, "战略管理入门").findViewById(R.id.ll).performClick();
        mine.findViewById(R.id.delete).performClick();
        Dialog sure = dialog();
        assertTrue(Screen.texts(sure.getWindow().getDecorView()).contains("确认删除？"));
        sure.findViewById(R.id.dia_comfirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertTrue(GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao().loadAll().isEmpty());
        assertNull(chapter("1.1 战略的定义"));
        assertFalse(file("1.1 战略的定义").exists());
    }

    @Test
    public void aCoursesChaptersPlayWhenDownloadedAndAreDeletedOneByOne() {
        download("101", "1.1 战略的定义", "1.2 战略与运营");
        CourseItemActivity chapters = courseChapters("101", "战略管理入门");
        assertEquals("战略管理入门", ((TextView) chapters.findViewById(R.id.all_title)).getText().toString());
        assertTrue(Screen.texts(row(chapters, "1.2 战略与运营")).contains("32.00B"));

        row(chapters, "1.1 战略的定义").findViewById(R.id.ll2).performClick();
        WatchVideoActivity player = open(WatchVideoActivity.class);
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.video_local));
        assertEquals(file("1.1 战略的定义").getPath(), video.getVideoURIString());
        assertTrue(((android.widget.VideoView) player.findViewById(R.id.video_local)).isPlaying());

        chapters.findViewById(R.id.manage).performClick();
        row(chapters, "1.1 战略的定义").performClick();
        chapters.findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.dia_comfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Screen.texts(chapters.findViewById(R.id.recycler)).contains("1.1 战略的定义"));
        assertNull(chapter("1.1 战略的定义"));
        assertFalse(file("1.1 战略的定义").exists());
        assertTrue(file("1.2 战略与运营").exists());
        assertFalse(chapters.isFinishing());
    }

    @Test
    public void moreChaptersOfADownloadedCourseAreAdded() {
        download("101", "1.1 战略的定义");
        CourseItemActivity chapters = courseChapters("101", "战略管理入门");
        chapters.findViewById(R.id.more).performClick();
        MoreDown more = open(MoreDown.class);
        RecyclerView list = more.findViewById(R.id.recycler);
        Await.until("chapters", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(View.GONE, row(more, "1.1 战略的定义").findViewById(R.id.contact_toggle).getVisibility());
        assertEquals(View.VISIBLE, row(more, "2.1 行业分析").findViewById(R.id.contact_toggle).getVisibility());

        row(more, "2.1 行业分析").performClick();
        more.findViewById(R.id.comfirm).performClick();
        assertTrue(more.isFinishing());
        awaitFinished("2.1 行业分析");
        assertTrue(file("2.1 行业分析").length() > 0);
        assertNull(chapter("1.2 战略与运营"));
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

    @Test
    public void pausedChaptersStartAgainAllTogether() throws InterruptedException {
        CourseItemActivity page = chaptersIn(new String[]{"1.1 战略的定义", "10102", "2", "2"},
                new String[]{"1.2 战略与运营", "10103", "3", "2"});
        TextView pause = page.findViewById(R.id.pause);
        assertEquals("全部开始", pause.getText().toString());

        pause.performClick();
        assertEquals("全部暂停", pause.getText().toString());
        awaitFinished("1.1 战略的定义", "1.2 战略与运营");
        assertTrue(file("1.1 战略的定义").exists() && file("1.2 战略与运营").exists());
        // with a finished chapter, "全部暂停" no longer applies (taps a second apart count)
        Thread.sleep(1100);
        pause.performClick();
        assertFalse(pause.isEnabled());
    }

    @Test
    public void aDownloadingChapterPausesAndStartsAgainFromItsIcon() {
        CourseItemActivity page = chaptersIn(new String[]{"1.1 战略的定义", "10102", "2", "1"});
        row(page, "1.1 战略的定义").findViewById(R.id.iv_zt).performClick();
        assertEquals(2, chapter("1.1 战略的定义").getIsChange());
        ImageView icon = row(page, "1.1 战略的定义").findViewById(R.id.iv_zt);
        assertEquals(R.drawable.pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(file("1.1 战略的定义").exists());

        icon.performClick();
        awaitFinished("1.1 战略的定义");
        assertTrue(file("1.1 战略的定义").exists());
    }
}
