package com.meltelix.business.school.activity;

import static com.meltelix.business.school.activity.CourseBuyTest.dialogWith;
import static com.meltelix.business.school.activity.CourseBuyTest.started;
import static com.meltelix.business.school.activity.CourseBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.PointBean;
import com.meltelix.business.school.bean.ProductBean;
import com.meltelix.business.school.fragment.FinacialFragment;
import com.meltelix.business.school.fragment.FinacialFragmentB;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Buying a learning-type product: the two products, the trade points and the balance, the confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class LearningProductBuyTest {

    /** zhangsan's BALANCE and class-finance trade points (PointsApi's classProfit), which no seed user has. */
    private static String moneyAndPoints(String balance, long points) {
        return "{\"balanceFlows\":[{\"userId\":\"10001\",\"num\":\"" + balance + "\",\"type\":\"1\",\"title\":\"充值\","
                + "\"status\":\"1\",\"createDate\":\"2024-06-01 10:00:00\"}],\"pointFlows\":[{\"userId\":\"10001\","
                + "\"account\":\"classProfit\",\"amount\":" + points + ",\"kind\":\"1\",\"title\":\"推广\","
                + "\"time\":\"2024-06-01 10:00:00\"}]}";
    }

    @After
    public void seedAgain() throws Exception {
        Backend.restart();
    }

    /** The products as the learning-class page's buy button opens them, once the page has read the user's points. */
    static FinancialPurchaseActivity products() {
        LearningclassActivity learning = Robolectric.buildActivity(LearningclassActivity.class).setup().get();
        Await.until("the points", () -> text(learning, R.id.jiaoyi_jifen).length() > 0);
        learning.findViewById(R.id.buy).performClick();
        FinancialPurchaseActivity products = started(learning, FinancialPurchaseActivity.class);
        ViewPager pages = products.findViewById(R.id.viewPager);
        Await.until("the products", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        return products;
    }

    static View page(FinancialPurchaseActivity products, int index) {
        ViewPager pages = products.findViewById(R.id.viewPager);
        pages.setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
        for (Fragment f : products.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && (index == 0 ? f instanceof FinacialFragment : f instanceof FinacialFragmentB)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Product A's buy screen. */
    static SureBuyActivity buyA() {
        FinancialPurchaseActivity products = products();
        page(products, 0).findViewById(R.id.button_buy).performClick();
        SureBuyActivity buy = started(products, SureBuyActivity.class);
        Await.until("the balance", () -> text(buy, R.id.tv_ye).contains("当前可用余额"));
        return buy;
    }

    /** Types into a field as a user does, a character at a time at the cursor. */
    static void type(EditText field, String text) {
        field.setSelection(field.length());
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    @Test
    public void aLearningProductIsBoughtWithTradePointsAndTheBalance() throws Exception {
        Backend.restartWith(moneyAndPoints("10000.00", 1000));
        Session.signInZhangsan();
        FinancialPurchaseActivity products = products();
        View a = page(products, 0);
        assertEquals("学习类理财A", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10000元", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("一年", ((TextView) a.findViewById(R.id.tv_year)).getText().toString());
        assertEquals(3, ((ListView) a.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(Screen.texts(page(products, 1)).contains("学习类理财B"));

        page(products, 0).findViewById(R.id.button_buy).performClick();
        SureBuyActivity buy = started(products, SureBuyActivity.class);
        Await.until("the balance", () -> text(buy, R.id.tv_ye).equals("(当前可用余额：10000元)"));
        assertEquals("学习类理财A", text(buy, R.id.tv_name));
        assertEquals("当前可用类理财交易积分：1000", ((EditText) buy.findViewById(R.id.et_llcjy)).getHint().toString());
        ((CheckBox) buy.findViewById(R.id.cb_jy)).performClick();
        type(buy.findViewById(R.id.et_llcjy), "500");
        assertEquals("9500.0", text(buy, R.id.tv_amount));
        buy.findViewById(R.id.cb_ye).performClick();
        buy.findViewById(R.id.bt_done).performClick();

        SurePayActivity pay = started(buy, SurePayActivity.class);
        assertEquals("余额支付", text(pay, R.id.tv_yingfu));
        assertEquals("9500.0", text(pay, R.id.et_jine));
        assertEquals("500", text(pay, R.id.et_jyjf));
        assertEquals(View.GONE, pay.findViewById(R.id.rl_yzm).getVisibility());
        ((CheckBox) pay.findViewById(R.id.cbxieyi_cb)).setChecked(true);
        ((EditText) pay.findViewById(R.id.editText2)).setText("123456");
        pay.findViewById(R.id.button_sure).performClick();
        assertTrue(dialogWith("恭喜！支付成功").contains("我的类理财"));

        assertEquals("学习类理财A", OrdersTest.rows(OrdersTest.myOrders(), 1).get(0).productname);
        MyFinancialManagementActivity mine = Robolectric.buildActivity(MyFinancialManagementActivity.class).setup().get();
        Await.until("the product held", () -> Screen.texts(mine).contains("学习类理财A"));
    }

    @Test
    public void tradePointsPayAtMostHalfThePriceAndWhatTheUserHolds() throws Exception {
        Backend.restartWith(moneyAndPoints("1000.00", 1000));
        Session.signInZhangsan();
        SureBuyActivity buy = buyA();
        buy.findViewById(R.id.bt_done).performClick();
        assertEquals("请选择支付方式", Screen.toast());

        EditText points = buy.findViewById(R.id.et_llcjy);
        ((CheckBox) buy.findViewById(R.id.cb_jy)).performClick();
        type(points, "1200");
        assertEquals("类理财交易积分积分不足", Screen.toast());
        assertEquals("120", points.getText().toString());
        points.setText("");
        type(points, "6000");
        assertEquals("类理财交易积分使用超出限额", Screen.toast());
        assertEquals("600", points.getText().toString());

        ((CheckBox) buy.findViewById(R.id.cb_jy)).performClick();
        buy.findViewById(R.id.cb_ye).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        buy.findViewById(R.id.bt_done).performClick();
        assertEquals("余额不足！！！", Screen.toast());
    }

    @Test
    public void theAmountDueKeepsTheCentsOfThePrice() {
        Session.signInZhangsan();
        ProductBean product = new ProductBean();
        product.id = "1";
        product.tv_name = "学习类理财A";
        product.tv_money = "99.95";
        PointBean points = new PointBean();
        points.withdrawpoint = "1000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureBuyActivity.class)
                .putExtra("bean", points).putExtra("product", product).putExtra("from", "A");
        SureBuyActivity buy = Robolectric.buildActivity(SureBuyActivity.class, intent).setup().get();
        ((CheckBox) buy.findViewById(R.id.cb_jy)).performClick();
        type(buy.findViewById(R.id.et_llcjy), "10");
        assertEquals("89.95", text(buy, R.id.tv_amount));
    }
}
