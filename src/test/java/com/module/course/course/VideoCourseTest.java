package com.module.course.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;
import com.meltelix.business.school.utils.LeaningRecordHttp;
import com.module.config.bean.CousrseData;
import com.module.config.provide.OpenCourseService;
import com.module.course.R;
import com.module.function.video.view.MMVideoView;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/** The video course as a user meets it: opened by course type from a list, played, its trial and its buy gate. */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseTest {

    private static final String MEDIA = "https://media.example/media/video/";

    @Before
    public void enableTaps() {
        Taps.enable();
    }

    @AfterClass
    public static void forgetLearningRecords() throws Exception {
        Backend.restart();
    }

    /** Opens a course page the way the course lists do, through OpenCourseService by course type. */
    static Intent openFromList(String coursetype, String type, String id) {
        ARouter.getInstance().navigation(OpenCourseService.class).openCoursePage(coursetype, type, id);
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no course page opened", intent);
        return intent;
    }

    static VideoCourseActivity openVideoCourse(String id) {
        Intent intent = openFromList("0", "2", id);
        assertEquals(VideoCourseActivity.class.getName(), intent.getComponent().getClassName());
        VideoCourseActivity page = Robolectric.buildActivity(VideoCourseActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_course_name);
        Await.until("course detail", () -> name.getText().length() > 0);
        return page;
    }

    static ShadowVideoView decoder(View player) {
        return Shadows.shadowOf(find(player, VideoView.class));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String latestDialogTexts() {
        return Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static ListView catalog(VideoCourseActivity page) {
        ListView list = page.findViewById(R.id.lv_catalog);
        Await.until("catalog rows", () -> list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void aFreeCoursePlaysItsLessonsFromTheCatalog() {
        Session.signInZhangsan();
        VideoCourseActivity page = openVideoCourse("101");
        MMVideoView player = page.findViewById(R.id.mmVideoPlayer);
        TextView study = page.findViewById(R.id.tv_buy_or_study);
        assertEquals("战略管理入门", ((TextView) page.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("免费学习", study.getText().toString());
        assertEquals(MEDIA + "course-101-2.mp4", player.getUrl());

        study.performClick();
        assertTrue(player.isPlaying());
        assertEquals(MEDIA + "course-101-2.mp4", decoder(player).getVideoURIString());
        assertEquals(View.GONE, player.getStartPlayView().getVisibility());

        ListView lessons = catalog(page);
        lessons.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(MEDIA + "course-101-3.mp4", decoder(player).getVideoURIString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aLessonChosenBeforeThePlayerStartsIsTheOneThatPlays() {
        Session.signInZhangsan();
        VideoCourseActivity page = openVideoCourse("101");
        MMVideoView player = page.findViewById(R.id.mmVideoPlayer);
        catalog(page).performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(MEDIA + "course-101-3.mp4", decoder(player).getVideoURIString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void anUnboughtCoursePlaysOnlyItsTrialAndLeadsToTheBuyScreen() {
        Session.signInZhangsan();
        VideoCourseActivity page = openVideoCourse("102");
        MMVideoView player = page.findViewById(R.id.mmVideoPlayer);
        TextView buy = page.findViewById(R.id.tv_buy_or_study);
        assertEquals("学习¥199.00", buy.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_play_for_test).getVisibility());

        page.findViewById(R.id.ll_play_for_test).performClick();
        assertTrue(player.isPlaying());
        assertEquals(MEDIA + "course-102-guide.mp4", decoder(player).getVideoURIString());
        // the trial's end: the player stops and offers to play it again
        decoder(player).getOnCompletionListener().onCompletion(null);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, player.getStartPlayView().getVisibility());

        // the lessons stay shut
        catalog(page).performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(latestDialogTexts().contains("请先购买课程"));
        assertEquals(MEDIA + "course-102-guide.mp4", player.getUrl());

        buy.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0", pay.getStringExtra("coursetype"));
        CousrseData data = (CousrseData) pay.getSerializableExtra("data");
        assertEquals("102", data.id);
        assertEquals("199.00", data.price);
        assertEquals("149.00", data.oriprice);
    }

    @Test
    public void theDetailTabShowsTheLecturerAndTheRelatedTabOpensAnotherCourse() {
        Session.signInZhangsan();
        VideoCourseActivity page = openVideoCourse("102");
        androidx.viewpager.widget.ViewPager tabs = page.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        String detail = Screen.texts(page.findViewById(R.id.ns_group));
        assertTrue(detail, detail.contains("王明远") && detail.contains("管理学院") && detail.contains("3门课程"));

        tabs.setCurrentItem(2);
        androidx.recyclerview.widget.RecyclerView related = page.findViewById(R.id.rcy_relevant_course);
        Await.until("related courses", () -> related.getChildCount() > 0);
        assertTrue(Screen.texts(related).contains("战略管理入门"));
        related.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("course_id"));
    }

    @Test
    public void aLearningRecordThatCannotBeSavedWhileTheNetworkIsDownIsNoUnhandledError() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        Backend.stop();
        try {
            LeaningRecordHttp.saveRecord("10001", "10102");
            for (int i = 0; i < 50 && unhandled.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(unhandled.toString(), unhandled.isEmpty());
        } finally {
            RxJavaPlugins.reset();
            Backend.restart();
        }
    }

    @Test
    public void theCourseFloatsOverThePageWhileItPlaysAndTheHeaderIsScrolledAway() {
        Session.signInZhangsan();
        VideoCourseActivity page = openVideoCourse("101");
        MMVideoView player = page.findViewById(R.id.mmVideoPlayer);
        page.findViewById(R.id.tv_buy_or_study).performClick();
        AppBarLayout header = page.findViewById(R.id.app_barlayout);

        header.setExpanded(false, false);
        ShadowLooper.idleMainLooper();
        assertTrue(player.isWindowFloatMode());
        assertTrue(player.isPlaying());
        VideoView floating = find(page.getWindow().getDecorView(), VideoView.class);
        assertTrue(floating != null && find(player, VideoView.class) == null);

        header.setExpanded(true, false);
        ShadowLooper.idleMainLooper();
        assertFalse(player.isWindowFloatMode());
        assertTrue(player.isPlaying() && find(player, VideoView.class) == floating);
    }
}
