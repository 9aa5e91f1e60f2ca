package com.meltelix.business.school.activity;

import static com.meltelix.business.school.activity.CourseBuyTest.buyOrStudy;
import static com.meltelix.business.school.activity.CourseBuyTest.confirm;
import static com.meltelix.business.school.activity.CourseBuyTest.coursePage;
import static com.meltelix.business.school.activity.CourseBuyTest.dialogWith;
import static com.meltelix.business.school.activity.CourseBuyTest.started;
import static com.meltelix.business.school.activity.CourseBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.MyOrderbean;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.module.course.course.VideoCourseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** My orders and my courses as the "my" tab opens them: each state's tab, paying and cancelling, a detail, what was bought. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** zhangsan's orders: 108 paid (and so bought), 105 to pay, 103 closed; and 500.00 to pay with. */
    static final String ORDERS = "{\"orders\":["
            + order("1001", "108", "高效沟通", "129.00", "1", "2024-06-01 09:00:00", "2024-06-01 09:01:00", "") + ","
            + order("1002", "105", "看懂财务报表", "299.00", "0", "2024-06-02 09:00:00", "", "") + ","
            + order("1003", "103", "营销心理学", "99.00", "3", "2024-06-03 09:00:00", "", "用户取消订单") + "],"
            + "\"purchases\":[{\"userId\":\"10001\",\"itemId\":\"108\"}],"
            + CourseBuyTest.BALANCE_500.substring(1);

    private static String order(String id, String course, String name, String money, String state, String created,
                                String paid, String closed) {
        return "{\"id\":\"" + id + "\",\"showid\":\"" + created.replaceAll("\\D", "") + id + "\",\"userId\":\"10001\","
                + "\"ordertype\":\"0\",\"itemId\":\"" + course + "\",\"productname\":\"" + name + "\","
                + "\"img\":\"media/img/course-" + course + ".png\",\"price\":\"" + money + "\",\"actprice\":\"\","
                + "\"ordermoney\":\"" + money + "\",\"afccPrice\":\"0\",\"surplusPrice\":\"" + money + "\","
                + "\"typeid\":\"3\",\"orderstate\":\"" + state + "\",\"createtime\":\"" + created + "\","
                + "\"paytime\":\"" + paid + "\",\"closeremarks\":\"" + closed + "\"}";
    }

    @After
    public void seedAgain() throws Exception {
        Backend.restart();
    }

    /** The "my" tab of the main screen, where a signed-in user finds orders and courses. */
    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static MyOrderActivity myOrders() {
        MainActivity main = myTab();
        main.findViewById(R.id.item_my_order).performClick();
        return started(main, MyOrderActivity.class);
    }

    static ListView list(MyOrderActivity orders, int tab) {
        androidx.viewpager.widget.ViewPager pages = orders.findViewById(R.id.viewpager);
        pages.setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
        return ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView().findViewById(R.id.list);
    }

    /** The orders a tab lists, once it has loaded some. */
    static List<MyOrderbean> rows(MyOrderActivity orders, int tab) {
        ListView list = list(orders, tab);
        Await.until("orders of tab " + tab, () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        List<MyOrderbean> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            rows.add((MyOrderbean) list.getAdapter().getItem(i));
        }
        return rows;
    }

    static View row(MyOrderActivity orders, int tab, int position) {
        ListView list = list(orders, tab);
        return list.getAdapter().getView(position, null, list);
    }

    private static String names(List<MyOrderbean> rows) {
        StringBuilder names = new StringBuilder();
        for (MyOrderbean row : rows) {
            names.append(row.productname).append(';');
        }
        return names.toString();
    }

    @Test
    public void myOrdersShowEachOrderInTheTabOfItsState() throws Exception {
        Backend.restartWith(ORDERS);
        Session.signInZhangsan();
        MyOrderActivity orders = myOrders();
        assertTrue(Screen.texts(orders).contains("全部\n已完成\n待付款\n已取消"));
        assertEquals("营销心理学;看懂财务报表;高效沟通;", names(rows(orders, 0)));
        String toPay = Screen.texts(row(orders, 0, 1));
        assertTrue(toPay, toPay.contains("20240602090000" + "1002") && toPay.contains("￥299.00") && toPay.contains("去付款")
                && toPay.contains("取消订单"));
        assertTrue(Screen.texts(row(orders, 0, 0)).contains("已取消"));
        assertTrue(Screen.texts(row(orders, 0, 2)).contains("已完成"));

        assertEquals("高效沟通;", names(rows(orders, 1)));
        assertEquals("看懂财务报表;", names(rows(orders, 2)));
        assertEquals("营销心理学;", names(rows(orders, 3)));
    }

    @Test
    public void anOrderToPayIsPaidFromMyOrders() throws Exception {
        Backend.restartWith(ORDERS);
        Session.signInZhangsan();
        MyOrderActivity orders = myOrders();
        rows(orders, 2);
        row(orders, 2, 0).findViewById(R.id.rl_btn).performClick();
        SurePayClassActivity pay = started(orders, SurePayClassActivity.class);
        assertEquals("299.00", text(pay, R.id.et_jine));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_yzm).getVisibility());
        confirm(pay, "123456");
        dialogWith("恭喜！支付成功");
        assertEquals("去学习", buyOrStudy(coursePage("105")).getText().toString());
    }

    @Test
    public void aLearningProductOrderIsPaidFromMyOrdersOnItsOwnScreen() throws Exception {
        Backend.restartWith("{\"orders\":[{\"id\":\"1004\",\"showid\":\"202406040900001004\",\"userId\":\"10001\","
                + "\"ordertype\":\"2\",\"itemId\":\"1\",\"productname\":\"学习类理财A\",\"img\":\"media/img/class-product-1.png\","
                + "\"price\":\"10000.00\",\"actprice\":\"\",\"ordermoney\":\"9500.00\",\"points\":\"500\",\"typeid\":\"5\","
                + "\"orderstate\":\"0\",\"createtime\":\"2024-06-04 09:00:00\",\"paytime\":\"\",\"closeremarks\":\"\"}],"
                + "\"pointFlows\":[{\"userId\":\"10001\",\"account\":\"classProfit\",\"amount\":500,\"kind\":\"1\","
                + "\"title\":\"推广\",\"time\":\"2024-06-01 10:00:00\"}],"
                + CourseBuyTest.BALANCE_500.substring(1).replace("500.00", "9500.00"));
        Session.signInZhangsan();
        MyOrderActivity orders = myOrders();
        rows(orders, 2);
        row(orders, 2, 0).findViewById(R.id.rl_btn).performClick();
        SurePayActivity pay = started(orders, SurePayActivity.class);
        Await.until("the order", () -> text(pay, R.id.et_jine).length() > 0);
        assertEquals("现金：9500.00", text(pay, R.id.et_jine));
        assertEquals("类理财交易积分：500", text(pay, R.id.et_jyjf));
        assertEquals("余额支付", text(pay, R.id.tv_yingfu));
        ((CheckBox) pay.findViewById(R.id.cbxieyi_cb)).setChecked(true);
        ((EditText) pay.findViewById(R.id.editText2)).setText("123456");
        pay.findViewById(R.id.button_sure).performClick();
        assertTrue(dialogWith("恭喜！支付成功").contains("我的类理财"));
        assertEquals("学习类理财A;", names(rows(myOrders(), 1)));
    }

    @Test
    public void anOrderToPayIsCancelled() throws Exception {
        Backend.restartWith(ORDERS);
        Session.signInZhangsan();
        MyOrderActivity orders = myOrders();
        rows(orders, 0);
        row(orders, 0, 1).findViewById(R.id.rl_can).performClick();
        dialogWith("确定取消该订单吗？");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tels).performClick();
        CourseBuyTest.awaitToast("订单取消成功");
        Await.until("the order closed", () -> "3".equals(rows(orders, 0).get(1).orderstate));
        assertTrue(Screen.texts(row(orders, 0, 1)).contains("已取消"));
    }

    @Test
    public void anOrderShowsItsDetail() throws Exception {
        Backend.restartWith(ORDERS);
        Session.signInZhangsan();
        MyOrderActivity orders = myOrders();
        rows(orders, 0);
        ListView list = list(orders, 0);
        list.performItemClick(row(orders, 0, 2), 2, 2);
        OrderDetailsActivity detail = started(orders, OrderDetailsActivity.class);
        Await.until("the order", () -> text(detail, R.id.tv_orderstate).length() > 0);
        assertEquals("202406010900001001", text(detail, R.id.tv_order_num));
        assertEquals("交易成功", text(detail, R.id.tv_orderstate));
        assertEquals("课程", text(detail, R.id.tv_ordertype));
        assertEquals("高效沟通", text(detail, R.id.tv_productname));
        assertEquals("129.00元", text(detail, R.id.tv_price));
        assertEquals("余额支付:129.00 元", text(detail, R.id.tv_type_2));
        assertEquals(View.GONE, detail.findViewById(R.id.tr_close).getVisibility());
    }

    @Test
    public void myCoursesListWhatWasBoughtAndOpenIt() throws Exception {
        Backend.restartWith(ORDERS);
        Session.signInZhangsan();
        MainActivity main = myTab();
        main.findViewById(R.id.item_my_course).performClick();
        PurchasedActivity mine = started(main, PurchasedActivity.class);
        ListView list = mine.findViewById(R.id.lv_lec);
        // one course, and the list's footer
        Await.until("my courses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        String shown = Screen.texts(list.getAdapter().getView(0, null, list));
        assertTrue(shown, shown.contains("高效沟通") && shown.contains("￥129.00"));

        list.performItemClick(null, 0, 0);
        VideoCourseActivity page = started(mine, VideoCourseActivity.class);
        Await.until("the course", () -> buyOrStudy(page).getText().length() > 0);
        assertEquals("去学习", buyOrStudy(page).getText().toString());
    }

    @Test
    public void withNothingBoughtMyCoursesAndMyOrdersAreEmpty() {
        Session.signInZhangsan();
        MainActivity main = myTab();
        main.findViewById(R.id.item_my_course).performClick();
        PurchasedActivity mine = started(main, PurchasedActivity.class);
        Await.until("no courses", () -> Screen.texts(mine).contains("暂无数据"));

        MyOrderActivity orders = myOrders();
        View tab = ((androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                orders.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        Await.until("no orders", () -> Screen.texts(tab).contains("暂无数据"));
    }
}
