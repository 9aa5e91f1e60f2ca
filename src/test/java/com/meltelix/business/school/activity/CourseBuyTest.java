package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.MyOrderbean;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.module.config.provide.OpenCourseService;
import com.module.course.course.VideoCourseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Buying a course from its course page: the buy screen, the ways to pay, the confirm screen, and what is then open. */
@RunWith(RobolectricTestRunner.class)
public class CourseBuyTest {

    /** zhangsan's recharge of 500.00, which no seed user has. */
    static final String BALANCE_500 = "{\"balanceFlows\":[{\"userId\":\"10001\",\"num\":\"500.00\",\"type\":\"1\","
            + "\"title\":\"充值\",\"status\":\"1\",\"createDate\":\"2024-06-01 10:00:00\"}]}";

    @After
    public void forgetTheOrders() throws Exception {
        Backend.restart();
    }

    /** The next screen of TYPE that FROM, or the app (ARouter starts from it), started; created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        Await.until(type.getSimpleName() + " to start", () -> {
            for (Intent i = Shadows.shadowOf(from).getNextStartedActivity(); i != null && next[0] == null;
                 i = Shadows.shadowOf(from).getNextStartedActivity()) {
                next[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                 i != null && next[0] == null; i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                next[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog shown last, once one is shown whose texts contain WHAT. */
    static String dialogWith(String what) {
        Await.until("a dialog with " + what, () -> ShadowDialog.getLatestDialog() != null
                && Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(what));
        return Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void awaitToast(String text) {
        Await.until("the toast " + text, () -> text.equals(Screen.toast()));
    }

    /** A course page, opened by course type the way the course lists open it. */
    static VideoCourseActivity coursePage(String id) {
        ARouter.getInstance().navigation(OpenCourseService.class).openCoursePage("0", "2", id);
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoCourseActivity page = Robolectric.buildActivity(VideoCourseActivity.class, intent).setup().get();
        Await.until("the course detail", () -> buyOrStudy(page).getText().length() > 0);
        return page;
    }

    static TextView buyOrStudy(VideoCourseActivity page) {
        return page.findViewById(com.module.course.R.id.tv_buy_or_study);
    }

    /** The buy screen of an unbought course, opened by its course page's buy button. */
    static CourseBuyActivity buyScreen(String courseId) {
        VideoCourseActivity page = coursePage(courseId);
        assertTrue(buyOrStudy(page).getText().toString().startsWith("学习¥"));
        buyOrStudy(page).performClick();
        CourseBuyActivity buy = started(page, CourseBuyActivity.class);
        Await.until("the balance", () -> text(buy, R.id.tv_ye).contains("当前可用余额"));
        return buy;
    }

    /** Ticks a way to pay and taps buy; the confirm screen that the order leads to. */
    static SurePayClassActivity order(CourseBuyActivity buy, int way) {
        ((CheckBox) buy.findViewById(way)).performClick();
        assertTrue(buy.findViewById(R.id.goumai_bt).isEnabled());
        buy.findViewById(R.id.goumai_bt).performClick();
        return started(buy, SurePayClassActivity.class);
    }

    /** The agreement ticked, the pay password typed, confirm tapped. */
    static void confirm(SurePayClassActivity pay, String password) {
        ((CheckBox) pay.findViewById(R.id.cbxieyi_cb)).setChecked(true);
        ((EditText) pay.findViewById(R.id.editText2)).setText(password);
        pay.findViewById(R.id.button_sure).performClick();
    }

    @Test
    public void aCourseOnPromotionBoughtWithTheBalanceCostsThePromotionsPriceAndOpensAsBought() throws Exception {
        Backend.restartWith(BALANCE_500);
        Session.signInZhangsan();
        CourseBuyActivity buy = buyScreen("102");
        String shown = Screen.texts(buy);
        assertTrue(shown, shown.contains("团队管理实战") && shown.contains("(当前可用余额：500元)"));
        assertEquals("￥149.00", text(buy, R.id.tv_money));
        assertEquals("￥199.00", text(buy, R.id.jian_money));
        assertEquals("￥149.00", text(buy, R.id.text_hj));
        assertEquals(View.GONE, buy.findViewById(R.id.cb_afcc).getVisibility());
        assertFalse(buy.findViewById(R.id.goumai_bt).isEnabled());

        SurePayClassActivity pay = order(buy, R.id.cb_ye);
        assertEquals("149.00", text(pay, R.id.et_jine));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_yzm).getVisibility());
        confirm(pay, "123456");
        assertTrue(dialogWith("恭喜！支付成功").contains("已购课程"));

        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.bt_sends).performClick();
        PurchasedActivity mine = started(pay, PurchasedActivity.class);
        Await.until("my courses", () -> Screen.texts(mine).contains("团队管理实战"));

        assertEquals("去学习", buyOrStudy(coursePage("102")).getText().toString());
        // the stand-in charged what the screens asked for: 500 - 149
        assertTrue(Screen.texts(buyScreen("105")).contains("(当前可用余额：351元)"));
    }

    /** How many pay requests the app handed to WeChat's SDK (WeChat itself is not on the device: it takes none). */
    static long weChatPayRequests() {
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> l.msg.startsWith("sendReq")).count();
    }

    @Test
    public void aWeChatPaymentIsHandedToWeChatAndTheOrderStaysToPay() {
        Session.signInZhangsan();
        CourseBuyActivity buy = buyScreen("105");
        ((CheckBox) buy.findViewById(R.id.cb_wx)).performClick();
        buy.findViewById(R.id.goumai_bt).performClick();
        awaitToast("正在支付中...");
        Await.until("the prepay handed to WeChat", () -> weChatPayRequests() == 1);

        // the order waits in my orders; a page's JS bridge may start its WeChat payment again
        MyOrderActivity orders = OrdersTest.myOrders();
        MyOrderbean order = OrdersTest.rows(orders, 0).get(0);
        assertEquals("看懂财务报表", order.productname);
        assertEquals("0", order.orderstate);
        ShadowToast.reset();
        Backend.httpsOnly(() -> {
            new JavaScriptinterface(orders).WXtoPay(order.id, "购买课程");
            awaitToast("正在支付中...");
            Await.until("the bridge's prepay handed to WeChat", () -> weChatPayRequests() == 2);
        });
        assertEquals("学习¥299.00", buyOrStudy(coursePage("105")).getText().toString());
    }

    @Test
    public void theBalanceIsOfferedOnlyWhenItCoversThePrice() {
        Session.signInZhangsan();
        CourseBuyActivity buy = buyScreen("108");
        assertTrue(Screen.texts(buy).contains("(当前可用余额：0.00元)"));
        CheckBox balance = buy.findViewById(R.id.cb_ye);
        balance.performClick();
        assertEquals("余额不足！", Screen.toast());
        assertFalse(balance.isChecked());
        assertFalse(buy.findViewById(R.id.goumai_bt).isEnabled());
        TextView recharge = buy.findViewById(R.id.tv_do_rechaege);
        assertEquals(View.VISIBLE, recharge.getVisibility());
        recharge.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theConfirmScreenWantsTheAgreementAndThePayPassword() throws Exception {
        Backend.restartWith(BALANCE_500);
        Session.signInZhangsan();
        SurePayClassActivity pay = order(buyScreen("108"), R.id.cb_ye);
        pay.findViewById(R.id.button_sure).performClick();
        assertEquals("请阅读《充值代扣委托服务协议条款》", Screen.toast());

        ((CheckBox) pay.findViewById(R.id.cbxieyi_cb)).setChecked(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pay.findViewById(R.id.button_sure).performClick();
        assertEquals("请输入交易密码", Screen.toast());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        confirm(pay, "654321");
        awaitToast("支付密码错误");
        assertEquals("学习¥129.00", buyOrStudy(coursePage("108")).getText().toString());
    }

    @Test
    public void aCardPaymentNeedsItsCodeAndTheBankNeverConfirmsIt() throws Exception {
        Session.signInZhangsan();
        CourseBuyActivity buy = buyScreen("108");
        Await.until("the bank card", () -> text(buy, R.id.tv_changeBank).equals("更换银行卡"));
        SurePayClassActivity pay = order(buy, R.id.cb_yh);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_yzm).getVisibility());
        Await.until("the bank card", () -> text(pay, R.id.tv_banknameCar).equals("工商银行"));
        assertEquals("1234", text(pay, R.id.tv_bandCode_tv));
        assertEquals("13800000001", text(pay, R.id.et_phone));

        ((CheckBox) pay.findViewById(R.id.cbxieyi_cb)).setChecked(true);
        ((EditText) pay.findViewById(R.id.editText2)).setText("123456");
        pay.findViewById(R.id.button_sure).performClick();
        assertEquals("请输入验证码", Screen.toast());

        pay.findViewById(R.id.btn_yzm).performClick();
        awaitToast("验证码已发送");
        ((EditText) pay.findViewById(R.id.et_yzm)).setText(Backend.smsCode("13800000001"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pay.findViewById(R.id.button_sure).performClick();
        assertTrue(dialogWith("抱歉！支付失败").contains("查看我的订单"));
        assertEquals("银行未确认扣款，订单未支付", Screen.toast());
        assertEquals("学习¥129.00", buyOrStudy(coursePage("108")).getText().toString());
    }
}
