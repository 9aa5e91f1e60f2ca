package com.meltelix.business.school.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.utils.GreenDaoManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The rules the download screens keep: the purchase gate, what may be chosen, room, network, and failures. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest extends DownloadScreens {

    /**
     * zhangsan has bought course 102; the free course 190 has a lesson whose file the server does not have; the free
     * course 191 ends in a chapter without lessons.
     */
    @BeforeClass
    public static void seed() throws Exception {
        Backend.restartWith("{\"purchases\": [{\"userId\": \"10001\", \"itemId\": \"102\"}],"
                + " \"courses\": [{\"id\": \"190\", \"name\": \"断线课程\", \"type\": 2, \"categoryId\": \"2\","
                + " \"isfree\": \"1\", \"price\": \"0.00\", \"oriprice\": \"0.00\", \"img\": \"media/img/course-190.png\","
                + " \"chapters\": [{\"id\": \"19001\", \"name\": \"第一章\", \"tiptype\": \"1\"},"
                + " {\"id\": \"19002\", \"name\": \"1.1 丢失的课\", \"tiptype\": \"2\", \"filesize\": \"1.2\","
                + " \"path\": \"https://media.example/lost/course-190-2.mp4\"}]},"
                + " {\"id\": \"191\", \"name\": \"未完课程\", \"type\": 2, \"categoryId\": \"2\","
                + " \"isfree\": \"1\", \"price\": \"0.00\", \"oriprice\": \"0.00\", \"img\": \"media/img/course-190.png\","
                + " \"chapters\": [{\"id\": \"19101\", \"name\": \"第一章\", \"tiptype\": \"1\"},"
                + " {\"id\": \"19102\", \"name\": \"1.1 现金流\", \"tiptype\": \"2\", \"filesize\": \"1.2\","
                + " \"path\": \"https://media.example/media/video/course-101-2.mp4\"},"
                + " {\"id\": \"19103\", \"name\": \"第二章 筹备中\", \"tiptype\": \"1\"}]}]}");
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Test
    public void theDownloadButtonOpensTheChaptersOnlyForAFreeOrBoughtCourse() {
        course("105").findViewById(com.module.course.R.id.iv_download).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(Screen.texts(dialog().getWindow().getDecorView()).contains("购买课程后才能下载，是否购买？"));

        assertTrue(Screen.texts(downloadPage("102")).contains("1.1 选人"));
    }

    @Test
    public void aCourseEndingInAChapterWithoutLessonsListsItOnBothDownloadPages() {
        assertTrue(Screen.texts(downloadPage("191")).contains("第二章 筹备中"));
        download("191", "1.1 现金流");
        courseChapters("191", "未完课程").findViewById(R.id.more).performClick();
        MoreDown more = open(MoreDown.class);
        RecyclerView list = more.findViewById(R.id.recycler);
        Await.until("chapters", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue(Screen.texts(more).contains("第二章 筹备中"));
    }

    @Test
    public void withNothingChosenConfirmingDoesNothing() {
        DownActivity page = downloadPage("101");
        Dialog before = dialog();
        page.findViewById(R.id.comfirm).performClick();
        assertSame(before, dialog());
        assertFalse(page.isFinishing());
        assertTrue(chapters().loadAll().isEmpty());
    }

    @Test
    public void downloadedChaptersCannotBeChosenAgainAndSelectAllTakesTheRest() {
        download("101", "1.1 战略的定义");
        DownActivity page = downloadPage("101");
        View done = row(page, "1.1 战略的定义");
        assertEquals(View.GONE, done.findViewById(R.id.contact_toggle).getVisibility());
        done.performClick();
        page.findViewById(R.id.all_select).performClick();
        page.findViewById(R.id.comfirm).performClick();
        dialog().findViewById(R.id.dia_comfirm).performClick();
        awaitFinished("1.2 战略与运营", "2.1 行业分析");
        assertEquals(3, chapters().loadAll().size());
    }

    @Test
    public void aPhoneWithoutRoomStoresNoChapter() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 100, 100);
        DownActivity page = downloadPage("101");
        row(page, "1.1 战略的定义").performClick();
        page.findViewById(R.id.comfirm).performClick();
        dialog().findViewById(R.id.dia_comfirm).performClick();
        assertTrue(Screen.texts(dialog().getWindow().getDecorView()).contains("手机空间不足"));
        assertTrue(chapters().loadAll().isEmpty());
        assertFalse(page.isFinishing());
    }

    static ShadowNetworkInfo network(Context app) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        return shadowOf(manager.getActiveNetworkInfo());
    }

    @Test
    public void withoutANetworkNothingStarts() {
        DownActivity page = downloadPage("101");
        row(page, "1.1 战略的定义").performClick();
        network(page).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        Dialog before = dialog();
        page.findViewById(R.id.comfirm).performClick();
        assertSame(before, dialog());
        assertEquals("请检查网络连接", Screen.toast());
        assertTrue(chapters().loadAll().isEmpty());
    }

    @Test
    public void onWifiTheChaptersDownloadWithoutAsking() {
        DownActivity page = downloadPage("101");
        network(page).setConnectionType(ConnectivityManager.TYPE_WIFI);
        row(page, "1.1 战略的定义").performClick();
        Dialog before = dialog();
        page.findViewById(R.id.comfirm).performClick();
        assertSame(before, dialog());
        assertTrue(page.isFinishing());
        awaitFinished("1.1 战略的定义");
    }

    @Test
    public void myDownloadsDeleteOnlyWhatIsChosen() {
        download("101", "1.1 战略的定义");
        CourseDown mine = myDownloads("101");
        mine.findViewById(R.id.manage).performClick();
        Dialog before = dialog();
        mine.findViewById(R.id.delete).performClick();
        assertSame(before, dialog());
        assertEquals("没有要删除的文件", Screen.toast());
        assertEquals(1, GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao().loadAll().size());
    }

    @Test
    public void aChapterStillDownloadingDoesNotPlay() {
        CourseItemActivity page = chaptersIn(new String[]{"1.1 战略的定义", "10102", "2", "2"});
        row(page, "1.1 战略的定义").findViewById(R.id.ll2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("视频正在下载中", Screen.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deletingTheLastChapterRemovesTheCourseFromMyDownloads() throws InterruptedException {
        download("101", "1.1 战略的定义");
        CourseDown mine = myDownloads("101");
        row(mine, "战略管理入门").findViewById(R.id.ll).performClick();
        CourseItemActivity page = open(CourseItemActivity.class);
        page.findViewById(R.id.manage).performClick();
        page.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择要删除的章节", Screen.toast());

        row(page, "1.1 战略的定义").performClick();
        Thread.sleep(1100);
        page.findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.dia_comfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertTrue(GreenDaoManager.getInstance().getDaoSession().getDownCoureseBeanDao().loadAll().isEmpty());
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertFalse(file("1.1 战略的定义").exists());
    }

    @Test
    public void aLessonTheServerLacksShowsAsFailed() {
        DownActivity page = downloadPage("190");
        row(page, "1.1 丢失的课").performClick();
        page.findViewById(R.id.comfirm).performClick();
        dialog().findViewById(R.id.dia_comfirm).performClick();
        Await.untilLater("the failure", () -> chapter("1.1 丢失的课") != null && chapter("1.1 丢失的课").getIsChange() == 4);
        assertFalse(file("1.1 丢失的课").exists());

        CourseItemActivity chapters = courseChapters("190", "断线课程");
        ImageView icon = row(chapters, "1.1 丢失的课").findViewById(R.id.iv_zt);
        assertEquals(R.drawable.erro, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
