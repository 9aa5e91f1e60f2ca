package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.api.AppConstants;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.fragment.CommunityFragment;
import com.meltelix.business.school.fragment.FindFragment;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.fragment.MainFragment;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.module.base.manager.BaseActivityManager;
import com.module.course.course.VideoCourseActivity;
import com.module.user.page.PersonalCenterFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The start as a user meets it: launcher, first-run guide, main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesFromTheLauncherThroughTheGuideToTheMainScreen() {
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent guide = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(Guide.class.getName(), guide.getComponent().getClassName());

        Guide guideScreen = Robolectric.buildActivity(Guide.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_guide_start).performClick();
        Intent main = Shadows.shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guideScreen.isFinishing());
        assertSame(guideScreen, BaseActivityManager.getInstance().getCurrentActivity());
    }

    @Test
    public void laterRunsShowTheStartAdThenTheMainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("jike", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        ViewPager ads = welcome.findViewById(R.id.viewPagerStart);
        Await.until("the start ad", () -> ads.getAdapter() != null && ads.getAdapter().getCount() > 0);

        Intent next = null;
        for (int second = 0; second < 15 && next == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = Shadows.shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theVersionCheckAtStartGoesOverHttpsAndThenTheGuideOpens() {
        Backend.httpsOnly(() -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // an answer of "no newer release" lets the main screen go on to the guide of a first run
            Await.untilLater("the guide", () -> Started.intent(main, GuidepageActivity.class) != null);
        });
    }

    @Test
    public void theMyTabAsksALoggedOutUserToSignIn() {
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        Intent next;
        do {
            next = Shadows.shadowOf(main).getNextStartedActivity();
        } while (next != null && !SignInActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertTrue(shown(main) instanceof MainFragment);
    }

    @Test
    public void eachTabOfTheMainScreenOpens() {
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId("10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MainFragment);
        // the home feed: the recommended page first, then the categories the backend gives the identity
        ViewPager feed = main.findViewById(R.id.viewpager);
        Await.until("home feed pages", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 1);
        assertEquals("推荐", feed.getAdapter().getPageTitle(0));

        ((RadioButton) main.findViewById(R.id.tab_rb_expert)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MallFragment);

        ((RadioButton) main.findViewById(R.id.tab_rb_find)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof FindFragment);

        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof PersonalCenterFragment);

        ((RadioButton) main.findViewById(R.id.tab_rb_home)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MainFragment);
    }

    @Test
    public void theRecommendedPageShowsEachSectionWithTheCoursesOfTheStandIn() {
        Session.signInZhangsan();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until("the recommended page's last section", () -> main.findViewById(R.id.id_listview) != null
                && allTexts(main.findViewById(R.id.id_listview)).contains("合作高校"));
        String shown = allTexts(main.findViewById(R.id.id_listview));
        // a section's title and course names from getNewPages and getPersonalCourse (zhangsan's categories 1, 3)
        for (String text : new String[]{"主推系列课程", "管理者进阶系列", "最新课程", "私人订制", "热门推荐", "精选课程",
                "战略管理入门", "合作高校", "管理学院"}) {
            assertTrue(text + " in:\n" + shown, shown.contains(text));
        }

        // a tap on a course opens it the way the app routes it (a single video course)
        RecyclerView feed = main.findViewById(R.id.id_listview);
        feed.scrollToPosition(0);
        ArrayList<View> found = new ArrayList<>();
        for (int step = 0; step < 40 && found.isEmpty(); step++) {
            feed.scrollBy(0, feed.getHeight() / 3);
            ShadowLooper.idleMainLooper();
            feed.findViewsWithText(found, "战略管理入门", View.FIND_VIEWS_WITH_TEXT);
        }
        View row = found.get(0);
        while (row.getParent() != feed) {
            row = (View) row.getParent();
        }
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // screens started before the tap
        }
        row.performClick();
        Intent course = app.getNextStartedActivity();
        assertEquals(VideoCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("course_id"));
    }

    @Test
    public void aCategoryPageListsTheCoursesOfItsCategory() {
        Session.signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.viewpager);
        Await.until("the category tabs", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1);
        assertEquals("管理", pages.getAdapter().getPageTitle(1));
        tab(main, "管理").performClick();
        Await.until("the courses of 管理", () -> {
            frame(main);
            ListView list = shownPage(main).findViewById(R.id.lv_myjifen);
            return list.getAdapter() != null && list.getAdapter().getCount() > 1;
        });
        ListView list = shownPage(main).findViewById(R.id.lv_myjifen);
        Set<String> shown = new LinkedHashSet<>();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            list.setSelection(row);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown.add(Screen.texts(list));
        }
        // category 1 (管理): its courses and package, and none of 营销 (category 2)
        String texts = String.join("\n", shown);
        assertTrue(texts, texts.contains("管理者进阶套餐") && texts.contains("战略管理入门"));
        assertFalse(texts, texts.contains("营销心理学"));

        // a tap opens the course the way the app routes it (OpenCourseService: a single video course)
        int row = 0;
        while (!"战略管理入门".equals(((SelBean) list.getAdapter().getItem(row)).SelName)) {
            row++;
        }
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // screens started before the tap
        }
        list.performItemClick(null, row, row);
        Intent course = app.getNextStartedActivity();
        assertEquals(VideoCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("course_id"));
    }

    @Test
    public void eachFindEntryOpensItsScreenOrAsksALoggedOutUserToSignIn() {
        Session.signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_find)).performClick();
        ShadowLooper.idleMainLooper();
        String shown = Screen.texts(main);
        for (String entry : new String[]{"社区", "证书查询", "风险测评", "在线考试"}) {
            assertTrue(entry + " in:\n" + shown, shown.contains(entry));
        }
        assertTrue(opens(main, R.id.find1).contains(CommunityFragment.class.getName()));
        assertTrue(opens(main, R.id.find2).contains(CertificateQueryActivity.class.getName()));
        assertTrue(opens(main, R.id.Im_Answer).contains(SignInActivity.class.getName()));
        assertFalse(opens(main, R.id.Risk).contains(RiskActivity.class.getName()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRiskTestAsksAUserWithoutACreditProfileToCompleteItFirst() {
        Session.signIn("10002", "lisi", "Lisi2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_find)).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(opens(main, R.id.Risk).contains(RiskActivity.class.getName()));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(Screen.texts(ask.getWindow().getDecorView()).contains("去完善"));
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // screens started before the tap
        }
        ask.findViewById(R.id.tv_perfect).performClick();
        ShadowLooper.idleMainLooper();
        Set<String> started = new LinkedHashSet<>();
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(CreditActivity.class.getName()));
        assertFalse(ask.isShowing());
    }

    @Test
    public void theMallTabLoadsTheMallPageOfTheStandIn() throws Exception {
        Session.signInZhangsan();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_expert)).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = ((MallFragment) shown(main)).getWebView();
        assertEquals(AppConstants.anon, Shadows.shadowOf(web).getLastLoadedUrl());
        try (InputStream page = new URL(AppConstants.anon).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("商城") && html.contains("管理者进阶系列"));
            // A product of the mall opens in the tab; a link to another site opens in the browser.
            Matcher product = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
            assertTrue(html, product.find());
            WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
            assertFalse(client.shouldOverrideUrlLoading(web, product.group(1)));
            assertTrue(client.shouldOverrideUrlLoading(web, "https://www.elsewhere.example/page.html"));
            Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://www.elsewhere.example/page.html", browser.getDataString());
        }
    }

    /** The texts of every row of a list, scrolled from top to bottom. */
    private static String allTexts(RecyclerView list) {
        Set<String> texts = new LinkedHashSet<>();
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        for (int step = 0; step < 40; step++) {
            texts.add(Screen.texts(list));
            if (!list.canScrollVertically(1)) {
                break;
            }
            list.scrollBy(0, list.getHeight() / 2);
            ShadowLooper.idleMainLooper();
        }
        return String.join("\n", texts);
    }

    private static View tab(MainActivity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.xTablayout).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("tab " + title, found.isEmpty());
        return found.get(0);
    }

    /** Draws the screen once, as the next frame would: a pager moving to a tapped tab gets there in frames. */
    private static void frame(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The page of the home feed's pager that is shown now. */
    private static View shownPage(MainActivity main) {
        ViewPager pages = main.findViewById(R.id.viewpager);
        return ((FragmentPagerItemAdapter) pages.getAdapter()).getPage(pages.getCurrentItem()).getView();
    }

    /** Taps a view that a user sees and returns the screens started since (the home feed may start its own). */
    private static Set<String> opens(MainActivity main, int id) {
        View entry = main.findViewById(id);
        assertTrue("shown: " + entry, entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        entry.performClick();
        ShadowLooper.idleMainLooper();
        Set<String> started = new LinkedHashSet<>();
        for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.tab_content) {
                return f;
            }
        }
        return null;
    }
}
