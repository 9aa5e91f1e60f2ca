package com.module.course.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.activity.course.TextCourseActivity;
import com.meltelix.business.school.activity.course.WatchTextCourseActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Text courses: reading a lesson from the catalog, the free trial reading of a paid course and its buy prompt. */
@RunWith(RobolectricTestRunner.class)
public class TextCourseTest {

    private static final String PAGES = "https://media.example/media/text/";

    /** A paid text course (the seed's text courses are all free). */
    @BeforeClass
    public static void aPaidTextCourse() throws Exception {
        Backend.restartWith("{\"courses\":[{\"id\":\"901\",\"name\":\"商业写作\",\"type\":3,\"categoryId\":\"2\","
                + "\"lecturerId\":\"202\",\"isfree\":\"0\",\"price\":\"39.00\",\"oriprice\":\"39.00\",\"state\":\"已完结\","
                + "\"views\":10,\"img\":\"media/img/course-104.png\",\"info\":\"写好商业文书。\",\"guide\":\"\","
                + "\"chapters\":[{\"id\":\"90101\",\"name\":\"第一章 开篇\",\"tiptype\":\"1\"},"
                + "{\"id\":\"90102\",\"name\":\"1.1 读者是谁\",\"tiptype\":\"2\",\"path\":\"" + PAGES + "course-901-2.html\","
                + "\"content\":\"1.1 读者是谁。先想清楚读者。\"},"
                + "{\"id\":\"90103\",\"name\":\"1.2 结构\",\"tiptype\":\"2\",\"path\":\"" + PAGES + "course-901-3.html\","
                + "\"content\":\"1.2 结构。先结论后论据。\"}]}]}");
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signedIn() {
        Taps.enable();
        Session.signInZhangsan();
    }

    private static TextCourseActivity open(String id) {
        Intent intent = VideoCourseTest.openFromList("0", "3", id);
        assertEquals(TextCourseActivity.class.getName(), intent.getComponent().getClassName());
        TextCourseActivity page = Robolectric.buildActivity(TextCourseActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_course_name);
        Await.until("course detail", () -> name.getText().length() > 0);
        return page;
    }

    private static ListView catalog(TextCourseActivity page) {
        ListView lessons = page.findViewById(R.id.chapter_lv);
        Await.until("catalog", () -> lessons.getAdapter() != null && lessons.getAdapter().getCount() > 2);
        return lessons;
    }

    private static WatchTextCourseActivity reader() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WatchTextCourseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WatchTextCourseActivity.class, intent).setup().get();
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLessonOfAFreeTextCourseOpensForReading() throws Exception {
        TextCourseActivity page = open("104");
        assertEquals("免费学习", ((TextView) page.findViewById(R.id.tv_buy_or_study)).getText().toString());
        catalog(page).performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();

        WatchTextCourseActivity reader = reader();
        WebView text = reader.findViewById(R.id.webview);
        assertEquals(PAGES + "course-104-3.html", Shadows.shadowOf(text).getLastLoadedUrl());
        assertTrue(page(PAGES + "course-104-3.html").contains("1.2 定位的步骤"));
        touch(text);
        assertTrue(Shadows.shadowOf(reader).getNextStartedActivity() == null);
    }

    @Test
    public void aPaidTextCourseOffersItsFirstLessonToReadThenAsksToBuy() {
        TextCourseActivity page = open("901");
        assertEquals("学习¥39.00", ((TextView) page.findViewById(R.id.tv_buy_or_study)).getText().toString());
        catalog(page).performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(VideoCourseTest.latestDialogTexts().contains("请先购买课程"));

        Taps.tap(page.findViewById(R.id.ll_play_for_test));
        WatchTextCourseActivity reader = reader();
        WebView text = reader.findViewById(R.id.webview);
        assertEquals(PAGES + "course-901-2.html", Shadows.shadowOf(text).getLastLoadedUrl());
        touch(text);
        String prompt = VideoCourseTest.latestDialogTexts();
        assertTrue(prompt, prompt.contains("试读结束，购买后学习全部课程") && prompt.contains("¥39.00"));
        Taps.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        Intent buy = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("0", buy.getStringExtra("coursetype"));
    }

    @Test
    public void afterTheTrialReadingAGuestIsAskedToSignInOnly() {
        Taps.tap(open("901").findViewById(R.id.ll_play_for_test));
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId(null);
        WatchTextCourseActivity reader = reader();
        touch(reader.findViewById(R.id.webview));
        Taps.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals(SignInActivity.class.getName(), Shadows.shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Shadows.shadowOf(reader).getNextStartedActivity() != null);
    }
}
