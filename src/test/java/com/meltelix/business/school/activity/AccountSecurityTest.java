package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.module.user.page.AccountSecurityActivity;
import com.module.user.page.BindPhoneActivity;
import com.module.user.page.CancellationFinishActivity;
import com.module.user.page.CancellationNoticeActivity;
import com.module.user.page.CancellationVerifyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Account security: cancelling an account with an SMS code, and binding the phone it needs first. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Users of this class: 10031 with a phone, 10032 without. */
    @BeforeClass
    public static void usersToCancel() throws Exception {
        Backend.restartWith("{\"users\":["
                + "{\"id\":\"10031\",\"username\":\"leaver\",\"password\":\"Pass1234\",\"mobile\":\"13700000031\",\"status\":\"1\"},"
                + "{\"id\":\"10032\",\"username\":\"nophone\",\"password\":\"Pass1234\",\"mobile\":\"\",\"status\":\"1\"}]}");
    }

    @AfterClass
    public static void seedAccountsAgain() throws Exception {
        Backend.restart();
    }

    /** The screen the app starts next (through ARouter, from the application). */
    private <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    private static Intent started(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        Await.until(type.getSimpleName(), () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static String code(String phone) {
        try {
            return Backend.smsCode(phone);
        } catch (Exception e) {
            return null;
        }
    }

    /** Lets the shown tip dialog go away by itself. */
    private static void tipGoes() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static Dialog dialogSaying(String text) {
        Await.until(text, () -> ShadowDialog.getLatestDialog() != null
                && Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAccountIsCancelledFromTheSettingsWithTheCodeSentToItsPhone() {
        Session.signIn("10031", "leaver", "Pass1234");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_account_security).performClick();
        AccountSecurityActivity security = next(AccountSecurityActivity.class);
        security.findViewById(R.id.rl_cancellation_account).performClick();

        CancellationNoticeActivity notice = next(CancellationNoticeActivity.class);
        notice.findViewById(R.id.tv_cancellation).performClick();
        CancellationVerifyActivity verify = next(CancellationVerifyActivity.class);
        assertEquals("137****0031", ((TextView) verify.findViewById(R.id.tv_user_phone)).getText().toString());
        verify.findViewById(R.id.tv_obtain_code).performClick();
        dialogSaying("发送成功");
        ((EditText) verify.findViewById(R.id.ed_code)).setText(code("13700000031"));
        verify.findViewById(R.id.btn_submit).performClick();
        dialogSaying("注销成功");
        tipGoes();

        CancellationFinishActivity finish = next(CancellationFinishActivity.class);
        finish.findViewById(R.id.btn_finish).performClick();
        assertTrue(app.getSharedPreferences("SHARE_LOCAL_USER", 0).getAll().isEmpty());
        started(MainActivity.class);

        SignInActivity login = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etusername)).setText("leaver");
        ((EditText) login.findViewById(R.id.etpassword)).setText("Pass1234");
        login.findViewById(R.id.denglu_bt).performClick();
        Await.until("the refusal", () -> "账号已注销".equals(Screen.toast()));
    }

    @Test
    public void aUserWithoutAPhoneBindsOneBeforeCancelling() {
        Session.signIn("10032", "nophone", "Pass1234");
        CancellationNoticeActivity notice = Robolectric.buildActivity(CancellationNoticeActivity.class).setup().get();
        notice.findViewById(R.id.tv_cancellation).performClick();
        Await.until("the bind question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_right) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();

        BindPhoneActivity bind = next(BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.ed_phone)).setText("13700000032");
        bind.findViewById(R.id.tv_obtain_code).performClick();
        dialogSaying("发送成功");
        ((EditText) bind.findViewById(R.id.ed_code)).setText(code("13700000032"));
        bind.findViewById(R.id.btn_bind).performClick();
        dialogSaying("绑定成功");
        tipGoes();
        assertTrue(bind.isFinishing());
        assertEquals("13700000032", app.getSharedPreferences("SHARE_LOCAL_USER", 0).getString("ueser_bind_phone", ""));
    }

    @Test
    public void wechatAccountsWrongCodesAndCancelledAccountsAreTurnedAway() {
        Session.signInZhangsan();
        app.getSharedPreferences("SHARE_LOCAL_USER", 0).edit().putString("passwordwxtype", "WECHAT").commit();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.rl_cancellation_account).performClick();
        assertEquals("暂不支持注销第三方登录账号", ShadowToast.getTextOfLatestToast());

        Session.signInZhangsan();
        CancellationVerifyActivity verify = Robolectric.buildActivity(CancellationVerifyActivity.class).setup().get();
        verify.findViewById(R.id.btn_submit).performClick();
        dialogSaying("手机验证码不能为空");
        ((EditText) verify.findViewById(R.id.ed_code)).setText("000000");
        verify.findViewById(R.id.btn_submit).performClick();
        dialogSaying("验证码错误");

        Session.signIn("10099", "gone", "Pass1234");
        AccountSecurityActivity gone = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        gone.findViewById(R.id.rl_cancellation_account).performClick();
        dialogSaying("此账号已经被注销");
        assertFalse(app.getSharedPreferences("SHARE_LOCAL_USER", 0).contains("user_id"));

        // the phone lookup fails for an account the server doesn't know: no phone is taken from it
        Session.signIn("10099", "gone", "Pass1234");
        Robolectric.buildActivity(CancellationNoticeActivity.class).setup().get().findViewById(R.id.tv_cancellation).performClick();
        dialogSaying(app.getString(R.string.module_user_dialog_bind));
        assertFalse(app.getSharedPreferences("SHARE_LOCAL_USER", 0).contains("ueser_bind_phone"));
    }
}
