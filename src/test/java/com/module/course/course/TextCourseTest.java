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
import com.meltelix.business.school.activity.LeanringActivity;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.activity.course.TextCourseActivity;
import com.meltelix.business.school.activity.course.WatchTextCourseActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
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
    public void aGuestTappingALessonIsSentToSignInFirst() {
        TextCourseActivity page = open("104");
        ListView lessons = catalog(page);
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId(null);
        lessons.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("onJustFinish", false));
        org.greenrobot.eventbus.EventBus.getDefault().unregister(page); // as its onDestroy would: no later test's taps reach it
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

    /** The app's root text course screen, as its cid starts it (nothing in the app starts it yet). */
    private static com.meltelix.business.school.TextCourseActivity openRoot(String cid, String lessonOfTheStudyHistory) {
        com.meltelix.business.school.TextCourseActivity page = Robolectric.buildActivity(com.meltelix.business.school.TextCourseActivity.class,
                new Intent().putExtra("cid", cid).putExtra(LeanringActivity.LEARN_ID, lessonOfTheStudyHistory)).setup().get();
        TextView name = page.findViewById(R.id.titleview_name);
        Await.until("course detail", () -> name.getText().length() > 0);
        return page;
    }

    private static ListView chaptersFromTheMenu(com.meltelix.business.school.TextCourseActivity page) {
        Taps.tap(page.findViewById(R.id.ll_menu));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_sq).getVisibility());
        ListView chapters = page.findViewById(R.id.chapter_lv);
        Await.until("chapters", () -> chapters.getAdapter() != null && chapters.getAdapter().getCount() > 2);
        return chapters;
    }

    @Test
    public void theTextCourseScreenReadsTheFirstLessonThenAChapterFromItsMenuAndFollows() {
        com.meltelix.business.school.TextCourseActivity page = openRoot("104", null);
        WebView text = page.findViewById(R.id.wv_text);
        assertEquals(PAGES + "course-104-2.html", Shadows.shadowOf(text).getLastLoadedUrl());
        ListView chapters = chaptersFromTheMenu(page);
        String shown = Screen.texts(page);
        assertTrue(shown, shown.contains("品牌定位") && shown.contains("1.2 定位的步骤") && shown.contains("收起"));
        chapters.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(PAGES + "course-104-3.html", Shadows.shadowOf(text).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.tv_sq).getVisibility());

        page.findViewById(R.id.titleview_second_img).performClick();
        Await.until("followed", () -> "关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The "N人已学习" of a course's page, read and left. */
    private static int views(String id) {
        TextCourseActivity page = open(id);
        String people = ((TextView) page.findViewById(R.id.tv_course_person)).getText().toString();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(page); // as its onDestroy would: no later tap reaches it
        return Integer.parseInt(people.substring(0, people.indexOf("人已学习")));
    }

    @Test
    public void aChapterTappedOnTheTextCourseScreenCountsAsAView() {
        int views = views("104");
        ListView chapters = chaptersFromTheMenu(openRoot("104", null));
        int sent = Backend.answered("/api/v2/updatecounts.jspx").length();
        chapters.performItemClick(null, 2, 0);
        Await.until("the view count", () -> Backend.answered("/api/v2/updatecounts.jspx").length() > sent);
        assertEquals(views + 1, views("104"));
    }

    @Test
    public void theTextCourseScreenOffersAnUnboughtCourseToBuyOnADragOrAChapter() {
        com.meltelix.business.school.TextCourseActivity page = openRoot("901", null);
        WebView text = page.findViewById(R.id.wv_text);
        assertEquals(PAGES + "course-901-2.html", Shadows.shadowOf(text).getLastLoadedUrl());
        chaptersFromTheMenu(page).performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(PAGES + "course-901-2.html", Shadows.shadowOf(text).getLastLoadedUrl());
        String prompt = VideoCourseTest.latestDialogTexts();
        assertTrue(prompt, prompt.contains("￥39.00"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        Taps.tap(page.findViewById(R.id.ll_menu));
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 40, 0));
        Taps.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy));
        Intent buy = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("0", buy.getStringExtra("coursetype"));
    }

    @Test
    public void theTextCourseScreenOpensAtALessonOfTheStudyHistoryOnlyWhenItMayBeRead() {
        WebView free = openRoot("104", "10403").findViewById(R.id.wv_text);
        Await.until("the lesson", () -> (PAGES + "course-104-3.html").equals(Shadows.shadowOf(free).getLastLoadedUrl()));
        WebView paid = openRoot("901", "90103").findViewById(R.id.wv_text);
        Await.until("the trial lesson", () -> (PAGES + "course-901-2.html").equals(Shadows.shadowOf(paid).getLastLoadedUrl()));
    }

    /** The chapter table fragment, as its route builds it (nothing in the app routes to it yet): a text lesson opens for reading. */
    @Test
    public void theChapterTableRouteOpensATextLessonForReading() {
        com.meltelix.business.school.activity.course.CourseBean course = new com.meltelix.business.school.activity.course.CourseBean();
        course.id = "901";
        course.price = "39.00";
        androidx.fragment.app.Fragment table = (androidx.fragment.app.Fragment) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/module_course/CourseItemTableActivity").withString("cid", "901").withString("course_type", "文本课程")
                .withSerializable("courseBean", course).navigation();
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, table).commitNow();
        ListView chapters = host.findViewById(R.id.chapter_lv);
        Await.until("chapters", () -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 3);
        assertTrue(Screen.texts(host).contains("1.2 结构"));
        chapters.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        WatchTextCourseActivity reader = reader();
        assertEquals(PAGES + "course-901-3.html", Shadows.shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("90103", reader.getIntent().getStringExtra("sub_id"));
    }
}
