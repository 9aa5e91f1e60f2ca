package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.PointBean;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.net.RequestNet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The learning class: who it opens for, its products and their tasks, buying one through a referrer. */
@RunWith(RobolectricTestRunner.class)
public class LearningClassTest {

    /** zhangsan holds product A with two tasks; one stage of the course task is done. */
    static final String PRODUCT = "{\"userFproducts\": [{\"id\":\"9001\",\"userId\":\"10001\",\"name\":\"学习类理财A\",\"startime\":\"2024-01-01\","
            + "\"endtime\":\"2025-01-01\",\"status\":\"进行中\",\"tasks\":["
            + "{\"groupid\":\"71\",\"actionName\":\"学习课程\",\"rewardmax\":\"1000\",\"rewardnum\":\"200\",\"cycle\":\"12\",\"day\":\"30\",\"todos\":3},"
            + "{\"groupid\":\"72\",\"actionName\":\"推广学员并绑手机\",\"rewardmax\":\"500\",\"rewardnum\":\"100\",\"cycle\":\"12\",\"day\":\"30\",\"todos\":1}]}],"
            + " \"taskFinishes\": [{\"userId\":\"10001\",\"groupid\":\"71\",\"typeid\":\"1\",\"taskstage\":\"第1阶段\",\"taskstate\":\"已完成\","
            + "\"completestage\":\"1\",\"taskreward\":\"200\",\"count\":\"3\",\"rewardstate\":\"已发放\"}]}";

    @BeforeClass
    public static void zhangsanHoldsAProduct() throws Exception {
        Backend.restartWith(PRODUCT);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    static <T extends android.app.Activity> T next(android.app.Activity from, int view, Class<T> type) {
        from.findViewById(view).performClick();
        return Started.screen(from, type);
    }

    @Test
    public void aHolderReachesTheClassItsProductsTasksAndWhatWasDone() {
        Session.signInZhangsan();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RequestNet.initData(main);
        LearningclassActivity hub = Started.screen(main, LearningclassActivity.class);
        MyFinancialManagementActivity products = next(hub, R.id.leiProduct, MyFinancialManagementActivity.class);
        ListView list = products.findViewById(R.id.list);
        Await.until("the products", () -> Screen.texts(products).contains("学习类理财A"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ProducttaskdetailsActivity tasks = Started.screen(products, ProducttaskdetailsActivity.class);
        ViewPager pager = tasks.findViewById(R.id.viewPager);
        Await.until("the two tasks", () -> pager.getAdapter() != null && Screen.texts(tasks).contains("1000"));

        pager.findViewById(R.id.bt_jilu).performClick();
        TaskcompletionrecordActivityB done = Started.screen(tasks, TaskcompletionrecordActivityB.class);
        Await.until("what was done", () -> Screen.texts(done).contains("第1阶段"));
    }

    @Test
    public void someoneWithoutAProductGetsTheIntroductionAndBuysThroughAReferrer() {
        Session.signIn("10003", "wangwu", "Wangwu88");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RequestNet.initData(main);
        Started.screen(main, IsbiedActivity.class);

        LearningclassActivity hub = Robolectric.buildActivity(LearningclassActivity.class).setup().get();
        Await.until("the points", () -> ((TextView) hub.findViewById(R.id.jiaoyi_jifen)).getText().length() > 0);
        PromotionpurchasingActivity search = next(hub, R.id.class_btBuy, PromotionpurchasingActivity.class);
        assertTrue(Screen.texts(search).contains("推广购买\n查询"));
        ((EditText) search.findViewById(R.id.neck_name)).setText("nobody");
        search.findViewById(R.id.neck_bt).performClick();
        Await.until("the refusal", () -> "该用户不存在".equals(Screen.toast()));
        ((EditText) search.findViewById(R.id.neck_name)).setText("lisi");
        search.findViewById(R.id.neck_bt).performClick();
        QueryActivityy referrer = Started.screen(search, QueryActivityy.class);
        assertEquals("138****0002", ((TextView) referrer.findViewById(R.id.studentPhone)).getText().toString());
        FinancialPurchaseActivity buy = next(referrer, R.id.Query_btn, FinancialPurchaseActivity.class);
        Await.until("the two products", () -> Screen.texts(buy).contains("学习类理财A") && Screen.texts(buy).contains("学习类理财B"));
        assertTrue("the points go on to the purchase", buy.getIntent().getSerializableExtra("bean") instanceof PointBean);
    }
}
