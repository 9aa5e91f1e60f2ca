package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.fragment.QueryOrderFragment;
import com.meltelix.business.school.fragment.QueryOrderFragmentTwo;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.harness.Tap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The points mall: its goods by price band, exchanging goods for balance and AFCC, the exchange records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PointsMallTest {

    /** zhangsan holds 500.00 of balance and 300 AFCC (less what an exchange of another test spent). */
    static final String MONEY = "{\"balanceFlows\": [{\"userId\":\"10001\",\"num\":\"500.00\",\"type\":\"1\",\"title\":\"充值\",\"status\":\"1\",\"createDate\":\"2024-05-01 10:00:00\"}],"
            + " \"afccFlows\": [{\"userId\":\"10001\",\"num\":\"300\",\"title\":\"转入\",\"createDate\":\"2024-05-01 10:00:00\"}]}";

    @BeforeClass
    public static void zhangsanHasMoney() throws Exception {
        Backend.restartWith(MONEY);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signedIn() {
        Session.signInZhangsan();
    }

    /** The mall as the home feed's header opens it. */
    static ComExchangeActivity openMall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComExchangeActivity.class);
        ComExchangeActivity mall = Robolectric.buildActivity(ComExchangeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return mall;
    }

    static View page(androidx.fragment.app.FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of the page's list that shows name (a product, or a coupon's number). */
    static View row(View page, String name) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static NowActivity exchangeFromTheList(ComExchangeActivity mall, String name) {
        View all = page(mall, QueryOrderFragment.class);
        Await.until("the goods", () -> row(all, name) != null);
        Tap.on(row(all, name).findViewById(R.id.nowDuihuan));
        return Started.screen(mall, NowActivity.class);
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : Screen.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theMallShowsTheUsersMoneyAndTheGoodsOfEachPriceBand() {
        ComExchangeActivity mall = openMall();
        Await.until("the balance", () -> text(mall, R.id.textView30).matches("[1-9]\\d*\\.\\d\\d"));
        assertTrue(text(mall, R.id.textView39).matches("[1-9]\\d*"));
        View all = page(mall, QueryOrderFragment.class);
        Await.until("the goods", () -> row(all, "七天课程学习卡") != null);
        assertTrue(Screen.texts(row(all, "管理者进阶系列兑换券")).contains("￥199+100AFCC"));

        ((ViewPager) mall.findViewById(R.id.vp_pager)).setCurrentItem(2);
        View band = page(mall, QueryOrderFragmentTwo.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Await.until("the 100-499 band", () -> row(band, "管理者进阶系列兑换券") != null);
        assertNull(row(band, "蓝牙耳机"));
        assertNull(row(band, "七天课程学习卡"));
    }

    @Test
    public void exchangingGoodsSpendsBalanceAndAfccAndIsRecorded() {
        ComExchangeActivity mall = openMall();
        Await.until("the balance", () -> text(mall, R.id.textView30).contains("."));
        BigDecimal balance = new BigDecimal(text(mall, R.id.textView30));
        BigDecimal afcc = new BigDecimal(text(mall, R.id.textView39));
        NowActivity now = exchangeFromTheList(mall, "管理者进阶系列兑换券");
        assertEquals("￥199+100AFCC", text(now, R.id.textJiage));
        Tap.on(now.findViewById(R.id.jia));
        assertEquals("398.0", text(now, R.id.tv_yue));
        assertEquals("200.0", text(now, R.id.textAFFC));
        ((EditText) now.findViewById(R.id.etPassword)).setText("123456");
        Tap.on(now.findViewById(R.id.ButtonDdui));
        Await.until("the exchange", () -> !dialogTexts().isEmpty());
        // the result's "查看我的兑换" opens the records
        ArrayList<View> recordsButton = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(recordsButton, "查看我的兑换", View.FIND_VIEWS_WITH_TEXT);
        Tap.on((View) recordsButton.get(0).getParent());
        assertNotNull(Started.intent(now, ExchangJiLuActivity.class));

        Tap.on(mall.findViewById(R.id.Tv_SuoDing));
        ExchangJiLuActivity records = Started.screen(mall, ExchangJiLuActivity.class);
        Await.until("the record", () -> Screen.texts(records).contains("管理者进阶系列兑换券"));
        assertTrue(Screen.texts(records).contains("X2"));
        assertTrue(Screen.texts(records).contains("￥398+200AFCC"));

        ComExchangeActivity again = openMall();
        String left = balance.subtract(new BigDecimal("398")).setScale(2).toPlainString();
        Await.until("the balance left", () -> left.equals(text(again, R.id.textView30)));
        assertEquals(afcc.subtract(new BigDecimal("200")).toPlainString(), text(again, R.id.textView39));
    }

    @Test
    public void theExchangeWithTheTradePasswordGoesOverHttps() {
        NowActivity now = exchangeFromTheList(openMall(), "七天课程学习卡");
        ((EditText) now.findViewById(R.id.etPassword)).setText("123456");
        Backend.httpsOnly(() -> {
            Tap.on(now.findViewById(R.id.ButtonDdui));
            Await.until("the exchange", () -> dialogTexts().contains("恭喜！支付成功"));
        });
    }

    /** What an exchange refuses: no trade password (on the phone), more than the stock, a wrong password, too little money. */
    @Test
    public void anExchangeNeedsThePasswordTheStockAndTheMoney() {
        ComExchangeActivity mall = openMall();
        NowActivity now = exchangeFromTheList(mall, "商务笔记本电脑");
        Tap.on(now.findViewById(R.id.ButtonDdui));
        assertEquals("请输入交易密码", Screen.toast());
        Tap.on(now.findViewById(R.id.jia));
        Tap.on(now.findViewById(R.id.jia));
        assertEquals("大于商品数量", Screen.toast());
        assertEquals("2", ((EditText) now.findViewById(R.id.Et_num)).getText().toString());
        ((EditText) now.findViewById(R.id.Et_num)).setText("12345678901");
        assertEquals("2", ((EditText) now.findViewById(R.id.Et_num)).getText().toString());

        ((EditText) now.findViewById(R.id.etPassword)).setText("654321");
        Tap.on(now.findViewById(R.id.ButtonDdui));
        Await.until("the refusal", () -> "交易密码错误".equals(Screen.toast()));

        ((EditText) now.findViewById(R.id.etPassword)).setText("123456");
        Tap.on(now.findViewById(R.id.ButtonDdui));
        Await.until("the refusal", () -> "余额不足".equals(Screen.toast()));
        assertFalse(dialogTexts().contains("兑换成功"));
    }
}
