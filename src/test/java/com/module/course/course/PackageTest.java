package com.module.course.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;
import com.module.config.bean.CousrseData;
import com.module.course.R;
import com.module.function.video.view.MMVideoView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Course packages: a package's page, its course list, its trial and its buy gate. */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {

    @Before
    public void enableTaps() {
        Taps.enable();
    }

    @AfterClass
    public static void forgetLearningRecords() throws Exception {
        Backend.restart();
    }

    @Test
    public void aVideoPackageListsItsCoursesOffersItsTrialAndLeadsToTheBuyScreen() {
        Session.signInZhangsan();
        Intent intent = VideoCourseTest.openFromList("1", "2", "501");
        VideoPackageActivity page = Robolectric.buildActivity(VideoPackageActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_course_name);
        Await.until("package detail", () -> name.getText().length() > 0);
        assertEquals("管理者进阶套餐", name.getText().toString());
        TextView buy = page.findViewById(R.id.tv_buy_or_study);
        assertEquals("学习¥399.00", buy.getText().toString());

        MMVideoView player = page.findViewById(R.id.mmVideoPlayer);
        page.findViewById(R.id.ll_play_for_test).performClick();
        assertTrue(player.isPlaying());
        assertEquals("https://media.example/media/video/package-501-guide.mp4",
                VideoCourseTest.decoder(player).getVideoURIString());

        RecyclerView courses = page.findViewById(R.id.rcy_relevant_course);
        Await.until("the package's courses", () -> courses.getAdapter() != null && courses.getChildCount() > 0);
        String listed = Screen.texts(courses);
        assertTrue(listed, listed.contains("战略管理入门") && listed.contains("团队管理实战"));
        courses.getChildAt(0).performClick();
        Intent course = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("course_id"));

        buy.performClick();
        ShadowLooper.idleMainLooper();
        Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("coursetype"));
        assertEquals("501", ((CousrseData) pay.getSerializableExtra("data")).id);
    }
}
