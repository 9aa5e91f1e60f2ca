package com.meltelix.business.school.activity;

import static com.meltelix.business.school.activity.CourseBuyTest.awaitToast;
import static com.meltelix.business.school.activity.CourseBuyTest.dialogWith;
import static com.meltelix.business.school.activity.CourseBuyTest.started;
import static com.meltelix.business.school.activity.CourseBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltelix.business.school.R;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Membership: the counsellor's number, the tier, its agreement and order, paying it from the balance, the member card. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    private static final String PHONE = "13800000001";

    /** lisi enrolled as a student, counsellor number 20240001; and zhangsan's BALANCE. */
    private static String counsellorAnd(String balance) {
        return "{\"enrolments\":[{\"userId\":\"10002\",\"studentId\":\"20240001\",\"studentType\":\"VIP1会员\","
                + "\"isMoney\":\"1\",\"receipt\":\"\"}],\"balanceFlows\":[{\"userId\":\"10001\",\"num\":\"" + balance
                + "\",\"type\":\"1\",\"title\":\"充值\",\"status\":\"1\",\"createDate\":\"2024-06-01 10:00:00\"}]}";
    }

    @After
    public void seedAgain() throws Exception {
        Backend.restart();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The member screen a counsellor's number leads to, from the VIP screen. */
    static MemberActivity memberScreen(String counsellor) {
        VIPActivity vip = open(VIPActivity.class, new Intent());
        assertFalse(vip.findViewById(R.id.modify_bt_xiugai_num).isEnabled());
        ((EditText) vip.findViewById(R.id.modify_denglu_num)).setText(counsellor);
        vip.findViewById(R.id.modify_bt_xiugai_num).performClick();
        return started(vip, MemberActivity.class);
    }

    /** The pay screen of a VIP1 order: submitted from the member screen, on through the agreement. */
    static PayActivity payScreen(MemberActivity member) {
        member.findViewById(R.id.regi_registerssss).performClick();
        Payment agreement = started(member, Payment.class);
        assertTrue(lastUrl(agreement, R.id.fuwuWeb).endsWith("/affbs/agreement/propertyright_seragr.jspx"));
        agreement.findViewById(R.id.payment_button).performClick();
        PayActivity pay = started(agreement, PayActivity.class);
        Await.until("the balance", () -> text(pay, R.id.tv_kecheng).length() > 0);
        return pay;
    }

    static String lastUrl(Activity screen, int webView) {
        return Shadows.shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    /** The page the stand-in answers for a URL, as the WebView would load it. */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps "get code" and returns the code the phone receives. */
    static String code(PayActivity pay) {
        pay.findViewById(R.id.Verificationcodea123).performClick();
        String[] code = new String[1];
        Await.until("the SMS code", () -> {
            try {
                code[0] = Backend.smsCode(PHONE);
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        return code[0];
    }

    static void pay(PayActivity pay, String code, String password) {
        ((EditText) pay.findViewById(R.id.bind_code_bind)).setText(code);
        ((EditText) pay.findViewById(R.id.tv_jy)).setText(password);
        pay.findViewById(R.id.bt_pay).performClick();
    }

    @Test
    public void aMembershipPaidFromTheBalanceGivesAStudentNumber() throws Exception {
        Backend.restartWith(counsellorAnd("60000.00"));
        Session.signInZhangsan();
        MemberActivity member = memberScreen("20240001");
        assertEquals("20240001", text(member, R.id.TextView_num));
        member.findViewById(R.id.im_vip2).performClick();
        assertEquals("100000", text(member, R.id.vip_money));
        member.findViewById(R.id.im_vip1).performClick();
        assertEquals("50000", text(member, R.id.TextView_yue));

        PayActivity pay = payScreen(member);
        assertEquals("50000", text(pay, R.id.tv_je));
        assertEquals("60000", text(pay, R.id.tv_kecheng));
        assertTrue(text(pay, R.id.textView17).endsWith("1001"));
        pay(pay, code(pay), "123456");
        assertTrue(dialogWith("恭喜！支付成功").contains("查看我的学号"));
        assertEquals("支付成功", Screen.toast());

        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sends).performClick();
        MyMemberActivity card = started(pay, MyMemberActivity.class);
        Await.until("the member card", () -> text(card, R.id.tv_numAF).length() > 0 && text(card, R.id.getname).length() > 0);
        assertEquals("学号：20240002", text(card, R.id.tv_numAF));
        assertEquals("身份：VIP1会员", text(card, R.id.tv_MyMember));
        assertEquals("张三", text(card, R.id.getname));
        card.findViewById(R.id.btn_invite).performClick();
        Intent invite = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(Share2Other.class.getName(), invite.getComponent().getClassName());
        assertEquals("yes", invite.getStringExtra("isMember"));
    }

    @Test
    public void eachStepChecksTheNumberTheAgreementTheCodeAndTheBalance() throws Exception {
        Backend.restartWith(counsellorAnd("100.00"));
        Session.signInZhangsan();
        VIPActivity vip = open(VIPActivity.class, new Intent());
        ((EditText) vip.findViewById(R.id.modify_denglu_num)).setText("99999999");
        vip.findViewById(R.id.modify_bt_xiugai_num).performClick();
        awaitToast("该学号不存在");

        MemberActivity member = memberScreen("20240001");
        ((CheckBox) member.findViewById(R.id.cbxieyi)).setChecked(false);
        member.findViewById(R.id.regi_registerssss).performClick();
        assertEquals("是否同意移动支付协议", Screen.toast());
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(member).getNextStartedActivity());

        ((CheckBox) member.findViewById(R.id.cbxieyi)).setChecked(true);
        PayActivity pay = payScreen(member);
        pay.findViewById(R.id.bt_pay).performClick();
        assertEquals("验证码不能为空", Screen.toast());
        String code = code(pay);
        ((EditText) pay.findViewById(R.id.bind_code_bind)).setText(code);
        pay.findViewById(R.id.bt_pay).performClick();
        assertEquals("交易密码不能为空", Screen.toast());

        pay(pay, "000000".equals(code) ? "111111" : "000000", "123456");
        awaitToast("验证码错误");
        pay(pay, code, "123456");
        awaitToast("余额不足");
        assertTrue(dialogWith("抱歉！ 余额不足").contains("去充值"));
    }

    @Test
    public void theAgreementsAndTheSchoolModePageAreTheStandInsPages() throws Exception {
        Backend.restartWith(counsellorAnd("0"));
        Session.signInZhangsan();
        MemberActivity member = memberScreen("20240001");
        member.findViewById(R.id.yidoongzhifuxieyi).performClick();
        String url = lastUrl(started(member, Zhifuxieyi.class), R.id.fuwuWeb);
        assertEquals("https://www.school.example//affbs/agreement/propertyright_seragr.jspx", url);
        assertTrue(page(url).contains("知识产品服务协议"));

        Intent order = new Intent().putExtra("orderId", "1").putExtra("affZuhe", "3").putExtra("money", "129.00");
        SurePayClassActivity confirm = open(SurePayClassActivity.class, order);
        confirm.findViewById(R.id.tv_xieyi).performClick();
        url = lastUrl(started(confirm, ZhiFuXieYiActivity.class), R.id.yacaifuwu);
        assertTrue(page(url).contains("支付协议"));

        Intent vip = new Intent().putExtra("tmp_money", "50000").putExtra("num", "A1").putExtra("notifyUrl", "n");
        Confirmation mode = open(Confirmation.class, vip);
        WebView web = mode.findViewById(R.id.modelWeb);
        assertTrue(page(lastUrl(mode, R.id.modelWeb)).contains("商学院模式"));
        assertEquals(View.GONE, mode.findViewById(R.id.webButton).getVisibility());
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, lastUrl(mode, R.id.modelWeb));
        mode.findViewById(R.id.webButton).performClick();
        Payment agreement = started(mode, Payment.class);
        agreement.findViewById(R.id.payment_button).performClick();
        PayActivity pay = started(agreement, PayActivity.class);
        assertEquals("A1", text(pay, R.id.textView17));
        assertEquals("50000", text(pay, R.id.tv_je));

        PaymentActivity plain = open(PaymentActivity.class, new Intent());
        plain.findViewById(R.id.regi).performClick();
        started(plain, PayActivity.class);
        assertTrue(plain.isFinishing());
    }
}
