package com.meltelix.business.school.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.WatchVideoActivity;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.dao.DownCoureseBeanDao;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.utils.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Offline downloads as a user meets them: chapters chosen on a course's download page are fetched from the
 * stand-in's media files to the device by DownloadService on FileDownloader; my downloads, one course's
 * chapters (play, pause, start, delete) and adding more chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends DownloadScreens {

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
        assertEquals(1258291, file("1.1 战略的定义").length());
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
        assertTrue(Screen.texts(row(chapters, "1.2 战略与运营")).contains("1.20MB"));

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
    public void deletingAChapterKeepsTheSameChapterOfAnotherUser() {
        CourseItemActivity page = chaptersIn(new String[]{"1.1 战略的定义", "10102", "2", "2"});
        BodyBean theirs = new BodyBean();
        theirs.setParentCid("101");
        theirs.setUserId("10002");
        theirs.setTiptype("2");
        theirs.setMediasubname("1.1 战略的定义");
        chapters().insert(theirs);

        page.findViewById(R.id.manage).performClick();
        row(page, "1.1 战略的定义").performClick();
        page.findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.dia_comfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, chapters().loadAll().size());
        assertEquals("10002", chapters().loadAll().get(0).getUserId());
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
        // with every chapter finished, "全部暂停" no longer applies (taps a second apart count)
        Thread.sleep(1100);
        pause.performClick();
        assertFalse(pause.isEnabled());
    }

    @Test
    public void aFinishedChapterLeavesTheOthersToStartAllTogether() {
        CourseItemActivity page = chaptersIn(new String[]{"1.1 战略的定义", "10102", "2", "3"},
                new String[]{"1.2 战略与运营", "10103", "3", "2"});
        TextView pause = page.findViewById(R.id.pause);
        pause.performClick();
        assertEquals("全部暂停", pause.getText().toString());
        awaitFinished("1.2 战略与运营");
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
