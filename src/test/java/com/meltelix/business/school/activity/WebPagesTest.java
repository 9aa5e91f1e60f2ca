package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.TestActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app's web pages, answered by the stand-in, the bridge its pages call, and its one-purpose screens. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The URL the screen's WebView loaded, after checking that the stand-in answers it with a page holding TEXT. */
    private static String loaded(Activity screen, int web, String text) throws Exception {
        String url = Shadows.shadowOf((WebView) screen.findViewById(web)).getLastLoadedUrl();
        assertTrue(url + " holds " + text, Backend.get(url).contains(text));
        return url;
    }

    @Test
    public void eachFixedPageLoadsThePageTheStandInServes() throws Exception {
        Object[][] pages = {
                {DiyigeActivity.class, R.id.web_frist, "新手指引一"},
                {DiergeActivity.class, R.id.web_item, "新手指引二"},
                {DisangeActivity.class, R.id.web_disange, "新手指引三"},
                {DisigeActivity.class, R.id.web_disige, "新手指引四"},
                {JieShaoActivity.class, R.id.web_jieshao, "商学院为企业管理者提供在线课程"},
                {ModelActivity.class, R.id.web_model, "推荐好友学习可获得积分"},
                {IsbiedActivity.class, R.id.fuwuWeb, "学习型理财产品把课程学习与积分收益结合在一起"},
                {MelteLixFuWuActivity.class, R.id.yacaifuwu, "使用本应用即表示你同意本服务协议"},
                {FinalncialProtocolActivity.class, R.id.yacaifuwu, "购买前请阅读本协议"},
                {HtmlActivit.class, R.id.EnterpriseWebView, "学员共学习一千二百小时"},
                {StartpagerActivity.class, R.id.EnterpriseWebView, "学员共学习一千二百小时"},
        };
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) page[0], new Intent());
            loaded(screen, (Integer) page[1], (String) page[2]);
        }
        assertTrue(Screen.texts(open(StartpagerActivity.class, new Intent())).contains("重新加载"));
        // the learning-type product's page has its buy button
        IsbiedActivity product = open(IsbiedActivity.class, new Intent());
        product.findViewById(R.id.payment_button).performClick();
        assertNotNull(Opened.next(FinancialPurchaseActivity.class));
    }

    @Test
    public void aPushMessageOpensItsPageUnderItsTitleAndLeadsBackToTheMainScreen() throws Exception {
        Intent push = new Intent().putExtra("url", "https://www.school.example/media/page/notice-2.html")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "五一课程上新");
        JPushWebActivity page = open(JPushWebActivity.class, push);
        assertTrue(Screen.texts(page).contains("五一课程上新"));
        loaded(page, R.id.web, "五一期间新上线三门课程。");
        page.findViewById(R.id.im).performClick();
        assertNotNull(Opened.next(MainActivity.class));
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePagesBridgeOpensTheScreensItNames() throws Exception {
        Session.signOut();
        WebActivity web = open(WebActivity.class, new Intent()
                .putExtra("url", "https://www.school.example//html/app/discovery/jfzd/integral.html").putExtra("title", "积分制度"));
        assertTrue(Screen.texts(web).contains("积分制度"));
        JavaScriptinterface android = (JavaScriptinterface) Shadows.shadowOf((WebView) web.findViewById(R.id.web_webview))
                .getJavascriptInterface("android");
        android.toAppbangzhu("");
        assertNotNull(Opened.next(HelpActivity.class));
        android.toAppLogin("https://www.school.example/media/page/notice-1.html");
        Intent signIn = Opened.next(SignInActivity.class);
        assertEquals("https://www.school.example/media/page/notice-1.html", signIn.getStringExtra("webUrl"));
        android.toAppBoundPhone("");
        assertNotNull(Opened.next(SigninActivity_bind.class));
        android.back_app();
        assertTrue(web.isFinishing());

        // a series product's page: the list of the home page's series, its H5 page with the same bridge
        AcSeriesCourse series = open(AcSeriesCourse.class, new Intent());
        ListView products = series.findViewById(R.id.lv_lec);
        Await.until("the series", () -> products.getAdapter() != null && products.getAdapter().getCount() > 1);
        View row = products.getAdapter().getView(0, null, products);
        assertTrue(Screen.texts(row).contains("管理者进阶系列") && Screen.texts(row).contains("查看详情"));
        row.findViewById(R.id.button_context).performClick();
        AcHtmlCourse course = Opened.open(AcHtmlCourse.class);
        WebView h5 = course.findViewById(R.id.htm_course);
        Await.until("the product's page", () -> Shadows.shadowOf(h5).getLastLoadedUrl() != null);
        loaded(course, R.id.htm_course, "三门课程组成的管理者进阶系列");
        ((JavaScriptinterface) Shadows.shadowOf(h5).getJavascriptInterface("android")).toAppbangzhu("");
        assertNotNull(Opened.next(HelpActivity.class));
    }

    @Test
    public void withoutANetworkTheIntroductionsShowTheirNoteAndTheOneScreenPagesOpen() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        JieShaoActivity about = open(JieShaoActivity.class, new Intent());
        assertEquals(View.VISIBLE, about.findViewById(R.id.zanwushuju_jieshao).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.web_jieshao).getVisibility());
        ModelActivity model = open(ModelActivity.class, new Intent());
        assertEquals(View.VISIBLE, model.findViewById(R.id.zanwushuju_model).getVisibility());
        IsbiedActivity product = open(IsbiedActivity.class, new Intent());
        assertEquals(View.VISIBLE, product.findViewById(R.id.zanwushuju_vip2).getVisibility());
        assertTrue(Screen.texts(open(AnswerActivity.class, new Intent().putExtra("about", "1"))).contains("重新加载"));

        assertTrue(Screen.texts(open(MyClassActivitty.class, new Intent())).contains("我的班级"));
        assertTrue(Screen.texts(open(SqliteActivity.class, new Intent())).contains("风险测评"));
        assertTrue(Screen.texts(open(Acdetails.class, new Intent())).contains("播放详情"));
        assertNotNull(open(TestActivity.class, new Intent()));
        assertTrue(Screen.texts(open(HuoDeActivity.class, new Intent())).contains("积分获取方式"));
        assertTrue(Screen.texts(open(SureDuiActivity.class, new Intent())).contains("兑换确认"));
        assertNotNull(open(VideoPackageZhuActivity.class, new Intent()));
        assertTrue(Screen.texts(open(GuiZeiShuoMingActivity.class, new Intent())).contains("规则说明"));
        OnlineActivity realName = open(OnlineActivity.class, new Intent().putExtra("relname", "张三"));
        assertTrue(Screen.texts(realName).contains("张三"));
        realName.findViewById(R.id.bind).performClick();
        assertNotNull(Opened.next(Paymentsettings.class));
        OnlineDialogActivity note = open(OnlineDialogActivity.class, new Intent().putExtra("list", "[]"));
        Tap.on(note.findViewById(R.id.llFinsh));
        assertTrue(note.isFinishing());
    }

    @Test
    public void theBankLimitsAreListedAndKept() {
        LimitDescriptionActivity limits = open(LimitDescriptionActivity.class, new Intent());
        ListView banks = limits.findViewById(R.id.list);
        Await.until("the banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
        String first = Screen.texts(banks.getAdapter().getView(0, null, banks));
        assertTrue(first, first.contains("银行"));
    }

    @Test
    public void whatAUserBoughtForOthersIsListed() throws Exception {
        Backend.restartWith("{\"insteadBuys\":[{\"id\":\"1\",\"userId\":\"10001\",\"username\":\"李四\","
                + "\"datetime\":\"2024-05-01 10:00:00\",\"productname\":\"管理者进阶系列\",\"tgtype\":\"1\",\"paytype\":\"1\"}]}");
        try {
            Session.signInZhangsan();
            InsteadofothersActivity bought = open(InsteadofothersActivity.class, new Intent());
            ListView list = bought.findViewById(R.id.lv_lec);
            Await.until("the purchase for 李四", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                    && Screen.texts(list.getAdapter().getView(0, null, list)).contains("管理者进阶系列"));
            assertTrue(Screen.texts(list.getAdapter().getView(0, null, list)).contains("李四"));
        } finally {
            Backend.restart();
        }
    }
}
