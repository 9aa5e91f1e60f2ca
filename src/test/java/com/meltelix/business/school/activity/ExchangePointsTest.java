package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.fragment.ExchangeIntegralFragment;
import com.meltelix.business.school.fragment.ExchangeIntegralFragmentB;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.harness.Tap;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.TitleView;
import com.module.user.page.UserAssetsActivity;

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

import java.util.concurrent.TimeUnit;

/** Exchanging points for balance, behind the account checks and the pay password, and the exchange records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ExchangePointsTest {

    @BeforeClass
    public static void zhangsanHasPoints() throws Exception {
        Backend.restartWith(PointsTest.POINTS);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    /** Signed in, with the bound phone the app keeps once it has read zhangsan's details. */
    @Before
    public void signedIn() {
        Session.signInZhangsan();
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addBindPhone("13800000001");
    }

    /** The exchange screen as "my assets" opens it, once the account checks pass. */
    static ExchangeActivity openExchange() {
        UserAssetsActivity assets = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        Tap.on(assets.findViewById(R.id.item_exchange));
        return Started.screen(assets, ExchangeActivity.class);
    }

    static <T extends Fragment> View tab(ExchangeActivity exchange, Class<T> type) {
        for (Fragment f : exchange.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps "get code" on a tab and returns the new code that reaches zhangsan's phone. */
    static String code(View tab) {
        String before = WithdrawTest.smsCode();
        Tap.on(tab.findViewById(R.id.button_with));
        String[] code = new String[1];
        Await.until("the code on the phone", () -> (code[0] = WithdrawTest.smsCode()) != null && !code[0].equals(before));
        return code[0];
    }

    static void fill(View tab, String points, String code, String password) {
        ((EditText) tab.findViewById(R.id.et_jifen)).setText(points);
        ((EditText) tab.findViewById(R.id.et_withdra)).setText(code);
        ((EditText) tab.findViewById(R.id.mima)).setText(password);
    }

    @Test
    public void pointsBecomeBalanceAndShowInTheRecords() {
        ExchangeActivity exchange = openExchange();
        View points = tab(exchange, ExchangeIntegralFragment.class);
        Await.until("the exchangeable points", () -> "400".equals(text(points, R.id.tv_1)));
        assertEquals("0.1", text(points, R.id.tv_2));
        assertEquals("40", text(points, R.id.tv_3));

        String code = code(points);
        assertTrue("the backend's own code, not the app's: " + code, code.matches("\\d{6}"));
        fill(points, "100", code, "123456");
        assertEquals("10", text(points, R.id.keduinum));
        assertTrue(points.findViewById(R.id.bt_done).isEnabled());
        Tap.on(points.findViewById(R.id.bt_done));
        Await.until("the exchange", ExchangePointsTest::exchangeDone);

        Tap.on(((TitleView) exchange.findViewById(R.id.title)).getRightView());
        ExchangeRecordActivity records = Started.screen(exchange, ExchangeRecordActivity.class);
        Await.until("the record", () -> Screen.texts(records).contains("VIP兑换积分兑换余额10.00元"));
        assertTrue(Screen.texts(records).contains("－100"));
    }

    private static boolean exchangeDone() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void classFinancePointsExchangeAtTheirOwnRatio() {
        ExchangeActivity exchange = openExchange();
        Tap.on(((ViewGroup) ((ViewGroup) exchange.findViewById(R.id.tobIndicator)).getChildAt(0)).getChildAt(1));
        View cls = tab(exchange, ExchangeIntegralFragmentB.class);
        Await.until("the class-finance points", () -> "200".equals(text(cls, R.id.tv_1)));
        assertEquals("0.05", text(cls, R.id.tv_2));
        String code = code(cls);
        assertTrue("the backend's own code, not the app's: " + code, code.matches("\\d{6}"));
        ((EditText) cls.findViewById(R.id.et_jifen)).setText("100");
        assertEquals("5", text(cls, R.id.keduinum));
    }

    /** What the exchange refuses: more points than held (on the phone), a wrong pay password (on the server). */
    @Test
    public void tooManyPointsOrAWrongPayPasswordExchangeNothing() {
        ExchangeActivity exchange = openExchange();
        View points = tab(exchange, ExchangeIntegralFragment.class);
        Await.until("the exchangeable points", () -> !text(points, R.id.tv_2).isEmpty());
        int held = Integer.parseInt(text(points, R.id.tv_1));

        fill(points, String.valueOf(held + 1), "1234", "123456");
        Tap.on(points.findViewById(R.id.bt_done));
        assertEquals("不能大于当前兑换积分", Screen.toast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        fill(points, "100", "1234", "111111");
        Tap.on(points.findViewById(R.id.bt_done));
        Await.until("the refusal", () -> "支付密码错误".equals(Screen.toast()));
        assertFalse(exchangeDone());
    }
}
