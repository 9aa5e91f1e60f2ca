package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.module.user.page.UserBalanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Recharge: the third-party payment is a billing stand-in that never takes the money. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void signIn() {
        Session.signInZhangsan();
    }

    /** Set by a test that leaves a recharge in the stand-in's store. */
    private boolean recharged;

    @After
    public void forgetTheRecharges() throws Exception {
        if (recharged) {
            Backend.restart();
        }
    }

    /** Taps a view and lets the main looper run (ButterKnife takes no second click before that). */
    private static void tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static RechargeActivity rechargeFromTheBalancePage() {
        UserBalanceActivity balance = Robolectric.buildActivity(UserBalanceActivity.class,
                new Intent().putExtra("balance", "0.00")).setup().get();
        tap(balance, R.id.tv_recharge);
        RechargeActivity recharge = Opened.open(RechargeActivity.class);
        TextView card = recharge.findViewById(R.id.tv_bank_name);
        TextView shown = recharge.findViewById(R.id.tv_show_price);
        Await.until("the balance and the card", () -> card.getText().toString().equals("工商银行 | 尾号：1234")
                && shown.getText().toString().equals("当前余额：¥0.00"));
        return recharge;
    }

    @Test
    public void aWeChatRechargeIsRecordedAndStaysUnpaid() {
        RechargeActivity recharge = rechargeFromTheBalancePage();
        ((EditText) recharge.findViewById(R.id.et_recharge_price)).setText("20");
        tap(recharge, R.id.ll_wchar_recharge);
        recharged = true;
        tap(recharge, R.id.sureRec);
        Await.until("the payment handed to WeChat", () -> toasted("正在支付中..."));

        RechargeRecord records = Robolectric.buildActivity(RechargeRecord.class).setup().get();
        ListView list = records.findViewById(R.id.lv_obtain_inter);
        Await.until("the recharge in the records", () -> list.getChildCount() > 0);
        String texts = Screen.texts(list);
        assertTrue(texts, texts.contains("充值金额 20.00元") && texts.contains("支付失败"));
    }

    @Test
    public void aBankRechargeGoesThroughTheCodeAndTheBankLeavesItUnpaid() {
        RechargeActivity recharge = rechargeFromTheBalancePage();
        ((EditText) recharge.findViewById(R.id.et_recharge_price)).setText("50");
        tap(recharge, R.id.ll_bank_recharge);
        tap(recharge, R.id.sureRec);
        Intent[] sure = new Intent[1];
        Await.until("the account checks, then the confirmation", () -> (sure[0] = Opened.next(SureRecharge.class)) != null);
        assertEquals("50", sure[0].getStringExtra("chongzhi"));

        SureRecharge confirm = Robolectric.buildActivity(SureRecharge.class, sure[0]).setup().get();
        recharged = true;
        tap(confirm, R.id.btn_recharge_code);
        Await.until("the code sent", () -> toasted("验证码已发送至13800000001"));
        ((EditText) confirm.findViewById(R.id.et_recharge_code)).setText("000000");
        tap(confirm, R.id.btn_recharge_sure);
        Await.until("a wrong code refused", () -> toasted("验证码错误"));
        ((EditText) confirm.findViewById(R.id.et_recharge_code)).setText(WithdrawTest.smsCode());
        tap(confirm, R.id.btn_recharge_sure);
        Await.until("the bank's answer", () -> toasted("银行支付未完成，充值未到账"));
        assertTrue(!confirm.isFinishing());
    }

    @Test
    public void theAgreementAndNoticePagesShowAndClose() throws Exception {
        ChongzhiActivity agreement = Robolectric.buildActivity(ChongzhiActivity.class).setup().get();
        String url = Shadows.shadowOf((WebView) agreement.findViewById(R.id.yacaifuwu)).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("充值协议"));
        }
        RechActivity notice = Robolectric.buildActivity(RechActivity.class).setup().get();
        tap(notice, R.id.btn_confirm);
        assertTrue(notice.isFinishing());
        RechargeResults result = Robolectric.buildActivity(RechargeResults.class).setup().get();
        tap(result, R.id.button_result);
        assertTrue(result.isFinishing());
    }

    @Test
    public void theAmountAndTheCodeAreCheckedBeforeAnythingIsSent() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        EditText amount = recharge.findViewById(R.id.et_recharge_price);
        tap(recharge, R.id.ll_wchar_recharge);
        tap(recharge, R.id.sureRec);
        assertTrue(toasted("请输入充值金额"));
        amount.setText("0.5");
        tap(recharge, R.id.sureRec);
        assertTrue(toasted("输入的金额不能小于1元"));
        amount.setText("1.");
        amount.getText().delete(0, 1);
        tap(recharge, R.id.sureRec);
        assertTrue(toasted("请输入正确的充值金额"));
        amount.setText("");
        amount.getText().insert(0, "0");
        assertEquals("", amount.getText().toString());

        SureRecharge confirm = Robolectric.buildActivity(SureRecharge.class,
                new Intent().putExtra("chongzhi", "50").putExtra("money", "0.00")).setup().get();
        ((EditText) confirm.findViewById(R.id.et_recharge_code)).setText("123456");
        tap(confirm, R.id.btn_recharge_sure);
        ShadowLooper.idleMainLooper();
        assertTrue(toasted("请先获取验证码"));
    }
}
