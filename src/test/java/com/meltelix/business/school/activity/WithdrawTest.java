package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.pop.PayPassDialog;
import com.module.user.page.UserBalanceActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawal, behind the pay password, with its records. The seed gives no one a balance: this test adds one
 * (a settled recharge of 120 and an earlier withdrawal of 20) to the stand-in for zhangsan.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @BeforeClass
    public static void aBalanceOf100() throws Exception {
        Backend.restartWith("{\"balanceFlows\": ["
                + "{\"id\": \"9001\", \"userId\": \"10001\", \"num\": \"120.00\", \"type\": \"1\", \"title\": \"充值\","
                + " \"status\": \"1\", \"createDate\": \"2024-05-01 10:00:00\"},"
                + "{\"id\": \"9002\", \"userId\": \"10001\", \"num\": \"-20.00\", \"type\": \"3\", \"title\": \"提现\","
                + " \"status\": \"1\", \"createDate\": \"2024-05-02 09:00:00\"}],"
                + " \"withdrawals\": [{\"id\": \"9101\", \"userId\": \"10001\", \"money\": \"20\", \"bankName\": \"工商银行\","
                + " \"serialNo\": \"TX20240502\", \"withdrawPoint\": \"100\", \"withdrawType\": \"银行卡提现\","
                + " \"withdrawStatus\": \"已发放\", \"remarks\": \"\", \"date\": \"2024-05-02 09:00:00\"},"
                + " {\"id\": \"9102\", \"userId\": \"10001\", \"money\": \"35\", \"bankName\": \"工商银行\","
                + " \"serialNo\": \"TX20240401\", \"withdrawPoint\": \"120\", \"withdrawType\": \"银行卡提现\","
                + " \"withdrawStatus\": \"已发放\", \"remarks\": \"\", \"date\": \"2024-04-01 09:00:00\"}]}");
    }

    @AfterClass
    public static void noBalanceAgain() throws Exception {
        Backend.restart();
    }

    @Before
    public void signIn() {
        Session.signInZhangsan();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The last code sent to zhangsan's phone, or null before one was sent. */
    static String smsCode() {
        try {
            return Backend.smsCode("13800000001");
        } catch (Exception none) {
            return null;
        }
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The withdrawal screen, opened from the balance page once the account checks pass. */
    private static ExtractActivity extractWithCard() {
        UserBalanceActivity page = Robolectric.buildActivity(UserBalanceActivity.class,
                new Intent().putExtra("balance", "100.00")).setup().get();
        tap(page, R.id.tv_withdraw);
        Intent[] opened = new Intent[1];
        Await.until("the account checks", () -> (opened[0] = Opened.next(ExtractActivity.class)) != null);
        ExtractActivity extract = Robolectric.buildActivity(ExtractActivity.class, opened[0]).setup().get();
        TextView balance = extract.findViewById(R.id.tv_my_balance);
        TextView card = extract.findViewById(R.id.tv_bank_name);
        Await.until("the balance and the card", () -> balance.getText().toString().startsWith("当前余额：")
                && card.getText().toString().equals("工商银行"));
        return extract;
    }

    /** Types the pay password into the dialog the withdrawal opened. */
    private static void payPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayPassDialog && dialog.isShowing());
        ViewGroup boxes = dialog.findViewById(R.id.ppe_pay_pwd);
        ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(password);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWithdrawalWithThePayPasswordIsFiledAndShowsInTheRecords() {
        ExtractActivity extract = extractWithCard();
        ((EditText) extract.findViewById(R.id.et_recharge_price)).setText("10");
        tap(extract, R.id.sureRec);
        payPassword("123456");
        Await.until("the withdrawal records", () -> Opened.next(RecordActivity.class) != null);

        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.listView_list);
        Await.until("the withdrawals", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertTrue(Screen.texts(list.getChildAt(0)).contains("审核中"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        BalanceActivity detail = Opened.open(BalanceActivity.class);
        TextView fee = detail.findViewById(R.id.CounterFee);
        Await.until("the withdrawal's details", () -> fee.getText().length() > 0);
        String texts = Screen.texts(detail);
        assertTrue(texts, texts.contains("10元") && texts.contains("0.1元") && texts.contains("9.9元")
                && texts.contains("审核中") && texts.contains("银行卡提现"));
    }

    @Test
    public void theWithdrawalScreenShowsItsTipsThenFilesTheWithdrawal() {
        Withdrawals withdrawals = Robolectric.buildActivity(Withdrawals.class).setup().get();
        Intent tips = Opened.next(TipsActivity.class);
        assertEquals(TipsActivity.Withdrawals, tips.getStringExtra(TipsActivity.FROM_ACTIVITY));
        TipsActivity tipsScreen = Robolectric.buildActivity(TipsActivity.class, tips).setup().get();
        assertTrue(Screen.texts(tipsScreen).contains("提现收取1%的手续费"));
        tap(tipsScreen, R.id.btn_confirm);
        assertTrue(tipsScreen.isFinishing());

        TextView phone = withdrawals.findViewById(R.id.textview_withdra);
        TextView card = withdrawals.findViewById(R.id.tv_banknameCar);
        TextView balance = withdrawals.findViewById(R.id.text_duixian);
        Await.until("the phone, the card and the balance", () -> phone.getText().toString().equals("138****0001")
                && card.getText().toString().equals("工商银行") && balance.getText().length() > 0);
        ((EditText) withdrawals.findViewById(R.id.edit_num)).setText("5");
        tap(withdrawals, R.id.button_with);
        String[] code = new String[1];
        Await.until("the code on the phone", () -> (code[0] = smsCode()) != null);
        ((EditText) withdrawals.findViewById(R.id.edit_mima)).setText("123456");
        ((EditText) withdrawals.findViewById(R.id.et_withdra)).setText(code[0]);
        tap(withdrawals, R.id.button_done);
        Await.until("the withdrawal filed", () -> toasted("提现申请已提交"));
        assertNotNull(Opened.next(RecordActivity.class));
    }

    @Test
    public void theAmountRulesAndThePayPasswordStopAWithdrawal() {
        ExtractActivity extract = extractWithCard();
        EditText amount = extract.findViewById(R.id.et_recharge_price);
        assertFalse(extract.findViewById(R.id.sureRec).isEnabled());
        amount.setText("12");
        tap(extract, R.id.sureRec);
        assertTrue(toasted("提现金额为5元的整数倍"));
        amount.setText("100");
        tap(extract, R.id.sureRec);
        assertTrue(toasted("需要保留5元"));
        amount.setText("5");
        tap(extract, R.id.sureRec);
        payPassword("111111");
        Await.until("the stand-in's refusal", () -> toasted("支付密码错误"));
        assertFalse(extract.isFinishing());
    }

    @Test
    public void aWithdrawalsDetailsShowOnBothDetailScreens() {
        BalanceActivity detail = Robolectric.buildActivity(BalanceActivity.class,
                new Intent().putExtra("applyid", "9101")).setup().get();
        TextView state = detail.findViewById(R.id.Auditstatus);
        Await.until("the paid-out state", () -> state.getText().toString().equals("审核成功"));
        assertEquals("100.00元", ((TextView) detail.findViewById(R.id.surplus)).getText().toString());
        // a fee of 1% that a double cannot hold exactly
        BalanceActivity of35 = Robolectric.buildActivity(BalanceActivity.class,
                new Intent().putExtra("applyid", "9102")).setup().get();
        TextView fee = of35.findViewById(R.id.CounterFee);
        Await.until("the fee", () -> fee.getText().length() > 0);
        assertEquals("0.35元", fee.getText().toString());
        assertEquals("34.65元", ((TextView) of35.findViewById(R.id.actual)).getText().toString());

        RecordBalanceActivity other = Robolectric.buildActivity(RecordBalanceActivity.class,
                new Intent().putExtra("applyid", "9101")).setup().get();
        TextView serial = other.findViewById(R.id.Serialnumber);
        Await.until("the serial number", () -> serial.getText().toString().equals("TX20240502"));
        assertEquals("审核成功", ((TextView) other.findViewById(R.id.Auditstatus)).getText().toString());
        RecordBalanceActivity other35 = Robolectric.buildActivity(RecordBalanceActivity.class,
                new Intent().putExtra("applyid", "9102")).setup().get();
        TextView fee35 = other35.findViewById(R.id.CounterFee);
        Await.until("the other screen's fee", () -> fee35.getText().length() > 0);
        assertEquals("0.35元", fee35.getText().toString());
        assertEquals("34.65元", ((TextView) other35.findViewById(R.id.actual)).getText().toString());

        Robolectric.buildActivity(BalanceActivity.class, new Intent().putExtra("applyid", "404")).setup();
        Await.until("no such withdrawal", () -> toasted("您还没有提现记录！"));
    }
}
