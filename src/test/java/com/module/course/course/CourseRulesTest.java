package com.module.course.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.module.course.R;
import com.module.function.video.view.MMVideoView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The rules the course pages rest on: what a purchase opens, what stays shut, and a course that can't load. */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {

    /** zhangsan has bought course 105 and packages 501 (which holds course 108) and 502; lisi has bought nothing. */
    @BeforeClass
    public static void purchases() throws Exception {
        Backend.restartWith("{\"purchases\":[{\"userId\":\"10001\",\"itemId\":\"105\"},{\"userId\":\"10001\",\"itemId\":\"501\"},"
                + "{\"userId\":\"10001\",\"itemId\":\"502\"}]}");
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void enableTaps() {
        Taps.enable();
    }

    @Test
    public void aBoughtCourseAndACourseOfABoughtPackagePlayTheirLessons() {
        Session.signInZhangsan();
        for (String id : new String[]{"105", "108"}) {
            VideoCourseActivity page = VideoCourseTest.openVideoCourse(id);
            assertEquals("去学习", ((TextView) page.findViewById(R.id.tv_buy_or_study)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.ll_play_for_test).getVisibility());
            MMVideoView player = page.findViewById(R.id.mmVideoPlayer);
            Taps.tap(page.findViewById(R.id.tv_buy_or_study));
            assertEquals("https://media.example/media/video/course-" + id + "-2.mp4",
                    VideoCourseTest.decoder(player).getVideoURIString());
            VideoCourseTest.catalog(page).performItemClick(null, 2, 0);
            ShadowLooper.idleMainLooper();
            assertEquals("https://media.example/media/video/course-" + id + "-3.mp4", player.getUrl());
        }
    }

    @Test
    public void aBoughtAudioPackageOpensItsFirstCourse() {
        Session.signInZhangsan();
        Intent intent = VideoCourseTest.openFromList("1", "5", "502");
        MusicPackageActivity page = Robolectric.buildActivity(MusicPackageActivity.class, intent).setup().get();
        TextView study = page.findViewById(R.id.tv_buy_or_study);
        Await.until("package detail", () -> study.getText().length() > 0);
        assertEquals("去学习", study.getText().toString());
        Taps.tap(study);
        Intent course = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.meltelix.business.school.activity.course.MusicCourseActivity.class.getName(),
                course.getComponent().getClassName());
        assertEquals("103", course.getStringExtra("course_id"));
    }

    @Test
    public void whatOneUserBoughtStaysShutForAnother() {
        Session.signIn("10002", "lisi", "Lisi2024");
        VideoCourseActivity page = VideoCourseTest.openVideoCourse("105");
        assertEquals("学习¥299.00", ((TextView) page.findViewById(R.id.tv_buy_or_study)).getText().toString());
        // downloading an unbought course asks to buy it first
        Taps.tap(page.findViewById(R.id.iv_download));
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void aGuestSeesAFreeCourseWithoutItsStartButton() {
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId(null);
        VideoCourseActivity page = VideoCourseTest.openVideoCourse("101");
        assertEquals("免费学习", ((TextView) page.findViewById(R.id.tv_buy_or_study)).getText().toString());
        assertEquals(View.GONE, ((MMVideoView) page.findViewById(R.id.mmVideoPlayer)).getStartPlayView().getVisibility());
    }

    @Test
    public void aCourseTheBackendDoesNotKnowClosesAfterSayingSo() {
        Session.signInZhangsan();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCourseActivity.class).putExtra("course_id", "999");
        VideoCourseActivity page = Robolectric.buildActivity(VideoCourseActivity.class, intent).setup().get();
        Await.until("the error tip", () -> ShadowDialog.getLatestDialog() != null
                && VideoCourseTest.latestDialogTexts().contains("课程加载失败"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
    }
}
