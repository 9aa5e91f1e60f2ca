package com.module.course.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.activity.course.TextCourseActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Following a course from its page (both page bases) and the learning record a visit leaves. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndRecordTest {

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void enableTaps() {
        Taps.enable();
    }

    private static int art(View view) {
        Drawable background = view.getBackground();
        return Shadows.shadowOf(background).getCreatedFromResId();
    }

    private static String tipAfterTap(View view, String expected) {
        Taps.tap(view);
        Await.until(expected, () -> VideoCourseTest.latestDialogTexts().contains(expected));
        return expected;
    }

    @Test
    public void aUserFollowsAVideoCourseAndTheFollowStays() {
        Session.signInZhangsan();
        VideoCourseActivity page = VideoCourseTest.openVideoCourse("112");
        assertEquals(com.module.course.R.drawable.icon_collect, art(page.findViewById(R.id.iv_collect)));
        tipAfterTap(page.findViewById(R.id.rl_collect), "关注成功");
        assertEquals(com.module.course.R.drawable.ic_coloected, art(page.findViewById(R.id.iv_collect)));

        VideoCourseActivity again = VideoCourseTest.openVideoCourse("112");
        assertEquals(com.module.course.R.drawable.ic_coloected, art(again.findViewById(R.id.iv_collect)));
        tipAfterTap(again.findViewById(R.id.rl_collect), "取消关注成功");
        assertEquals(com.module.course.R.drawable.icon_collect, art(again.findViewById(R.id.iv_collect)));
    }

    @Test
    public void aFollowedTextCourseOpenedAgainIsUnfollowedByTheNextTap() {
        Session.signInZhangsan();
        Intent intent = VideoCourseTest.openFromList("0", "3", "106");
        TextCourseActivity page = Robolectric.buildActivity(TextCourseActivity.class, intent).setup().get();
        Await.until("detail", () -> page.findViewById(R.id.tv_course_name) != null
                && ((android.widget.TextView) page.findViewById(R.id.tv_course_name)).getText().length() > 0);
        tipAfterTap(page.findViewById(R.id.rl_collect), "关注成功");

        TextCourseActivity again = Robolectric.buildActivity(TextCourseActivity.class, intent).setup().get();
        Await.until("detail", () -> art(again.findViewById(R.id.iv_collect)) == R.drawable.ic_coloected);
        tipAfterTap(again.findViewById(R.id.rl_collect), "取消关注成功");
    }

    @Test
    public void aGuestIsSentToSignInInsteadOfFollowing() {
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId(null);
        Intent intent = VideoCourseTest.openFromList("0", "3", "104");
        TextCourseActivity page = Robolectric.buildActivity(TextCourseActivity.class, intent).setup().get();
        Taps.tap(page.findViewById(R.id.rl_collect));
        Intent signIn = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("finsh", signIn.getStringExtra("login_type"));
    }

    @Test
    public void openingACourseRecordsItsFirstLessonForTheUser() {
        Session.signInZhangsan();
        VideoCourseTest.openVideoCourse("108");
        Await.until("the learning record",
                () -> Backend.answered("/api/v2/learning.jspx").contains("userid=[10001], coursesubid=[10802]"));
        assertTrue(Backend.answered("/api/v2/learning.jspx").startsWith("200 "));
    }
}
