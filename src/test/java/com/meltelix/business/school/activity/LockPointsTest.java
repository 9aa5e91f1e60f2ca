package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.harness.Tap;
import com.meltelix.business.school.weight.PayPwdEditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Locking points for a number of years behind the pay password and the lock agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LockPointsTest {

    @BeforeClass
    public static void zhangsanHasPoints() throws Exception {
        Backend.restartWith(PointsTest.POINTS);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signedIn() {
        Session.signInZhangsan();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void typePayPassword(android.app.Activity dialog, String password) {
        ((EditText) ((PayPwdEditText) dialog.findViewById(R.id.ppe_pwd)).getChildAt(1)).setText(password);
    }

    static DiaLogQianBao lockDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaLogQianBao.class)
                .putExtra("cycle", "1").putExtra("locknum", "50").putExtra("type", "1");
        return Robolectric.buildActivity(DiaLogQianBao.class, intent).setup().get();
    }

    @Test
    public void lockedPointsLeaveTheBalanceAndJoinTheLockRecords() {
        MyJIfenActivity points = PointsTest.openMyPoints();
        Tap.on(points.findViewById(R.id.Tv_SuoDing));
        LockingIntegralAc locking = Started.screen(points, LockingIntegralAc.class);
        Await.until("the balances", () -> "400".equals(text(locking, R.id.duihuanVip)) && "80".equals(text(locking, R.id.jiaoyilei)));
        assertEquals("80", text(locking, R.id.jiaoyilei));

        Tap.on(locking.findViewById(R.id.llduiVIP));
        DiaoLogAc amount = Started.screen(locking, DiaoLogAc.class);
        assertEquals("VIP兑换积分", text(amount, R.id.tv_name));
        ((EditText) amount.findViewById(R.id.tv_counts)).setText("150");
        Tap.on(amount.findViewById(R.id.im2));
        Tap.on(amount.findViewById(R.id.doJiaoyi));
        assertTrue(amount.isFinishing());

        DiaLogQianBao confirm = Started.screen(amount, DiaLogQianBao.class);
        ((CheckBox) confirm.findViewById(R.id.cbxieyi_cb)).setChecked(true);
        typePayPassword(confirm, "123456");
        Tap.on(confirm.findViewById(R.id.doen));
        Await.until("the lock", confirm::isFinishing);
        assertEquals("锁定成功", Screen.toast());

        Await.until("the new balance", () -> "250".equals(text(locking, R.id.duihuanVip)));
        Await.until("the lock record", () -> Screen.texts(locking).contains("-150"));
        assertTrue(Screen.texts(locking).contains("VIP兑换积分"));
    }

    /** DiaoLogAc's checks, in their order: an amount, not zero, not above the balance, a period. */
    @Test
    public void theAmountDialogRefusesWhatCannotBeLocked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoLogAc.class)
                .putExtra("ll", "VIP收益积分").putExtra("count", "300");
        DiaoLogAc amount = Robolectric.buildActivity(DiaoLogAc.class, intent).setup().get();
        EditText count = amount.findViewById(R.id.tv_counts);

        Tap.on(amount.findViewById(R.id.doJiaoyi));
        assertEquals("请选择锁定数量", Screen.toast());
        count.setText("0");
        Tap.on(amount.findViewById(R.id.doJiaoyi));
        assertEquals("输定数量不能为零", Screen.toast());
        count.setText("301");
        Tap.on(amount.findViewById(R.id.doJiaoyi));
        assertEquals("不能大于当前积分", Screen.toast());
        count.setText("300");
        Tap.on(amount.findViewById(R.id.doJiaoyi));
        assertEquals("请选择锁定周期", Screen.toast());

        assertNull(Started.intent(amount, DiaLogQianBao.class));
        assertFalse(amount.isFinishing());
    }

    @Test
    public void theLockNeedsTheAgreementAndTheRightPayPassword() {
        DiaLogQianBao confirm = lockDialog();
        typePayPassword(confirm, "123456");
        Tap.on(confirm.findViewById(R.id.doen));
        assertEquals("是否同意锁定协议", Screen.toast());

        Tap.on(confirm.findViewById(R.id.suodingxieyi));
        ActivitySuoDing agreement = Started.screen(confirm, ActivitySuoDing.class);
        assertTrue(Screen.texts(agreement).contains("锁定协议"));

        ((CheckBox) confirm.findViewById(R.id.cbxieyi_cb)).setChecked(true);
        typePayPassword(confirm, "654321");
        Tap.on(confirm.findViewById(R.id.doen));
        Await.until("the refusal", () -> "支付密码错误".equals(Screen.toast()));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void moreThanTheBalanceIsRefusedByTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaLogQianBao.class)
                .putExtra("cycle", "5").putExtra("locknum", "81").putExtra("type", "3");
        DiaLogQianBao confirm = Robolectric.buildActivity(DiaLogQianBao.class, intent).setup().get();
        ((CheckBox) confirm.findViewById(R.id.cbxieyi_cb)).setChecked(true);
        typePayPassword(confirm, "123456");
        Tap.on(confirm.findViewById(R.id.doen));
        Await.until("the refusal", () -> "锁定数量不能大于当前积分".equals(Screen.toast()));
        assertFalse(confirm.isFinishing());
    }
}
