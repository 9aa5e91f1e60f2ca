package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.Code;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The login password forgotten and changed, the pay password changed and found again. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void nobodySignedIn() {
        Session.signOut();
    }

    @AfterClass
    public static void seedPasswordsAgain() throws Exception {
        Backend.restart();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The screen the click on a view of from opens. */
    private static <T extends Activity> T next(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean logsIn(String name, String password) {
        SignInActivity login = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(login, R.id.etusername, name);
        type(login, R.id.etpassword, password);
        ShadowToast.reset();
        login.findViewById(R.id.denglu_bt).performClick();
        Await.until("the login answer", () -> Screen.toast() != null);
        return login.isFinishing();
    }

    @Test
    public void aForgottenLoginPasswordIsSetAgainWithTheCodeSentToTheUsersPhone() throws Exception {
        SignInActivity login = Robolectric.buildActivity(SignInActivity.class).setup().get();
        FrogetActivity screen = next(login, R.id.froget, FrogetActivity.class);
        type(screen, R.id.phone, "lisi");
        type(screen, R.id.et_phoneCodes1, Code.getInstance().getCode());
        screen.findViewById(R.id.forget_mima_map).performClick();
        Await.until("the code", () -> codeSent("13800000002"));
        type(screen, R.id.mapcode, Backend.smsCode("13800000002"));
        type(screen, R.id.newpassword, "Lisi2025");
        type(screen, R.id.surepassword, "Lisi2025");
        screen.findViewById(R.id.but_forgetpass_toSetCodes1).performClick();
        Await.until("the new password", screen::isFinishing);

        assertEquals("密码重置成功", Screen.toast());
        assertEquals(SignInActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(logsIn("lisi", "Lisi2024"));
        assertTrue(logsIn("lisi", "Lisi2025"));
    }

    @Test
    public void theLoginPasswordIsChangedFromTheProfile() {
        Session.signIn("10003", "wangwu", "Wangwu88");
        Personalinformation profile = Robolectric.buildActivity(Personalinformation.class).setup().get();
        ChangePassword screen = next(profile, R.id.Rl_mima, ChangePassword.class);
        type(screen, R.id.modify_denglu, "Wangwu88");
        type(screen, R.id.modify_et1, "Wangwu99");
        type(screen, R.id.modify_et1_again, "Wangwu99");
        screen.findViewById(R.id.modify_bt_xiugai).performClick();
        Await.until("the change", screen::isFinishing);

        assertEquals("修改成功", Screen.toast());
        assertEquals("Wangwu99", ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).getUserPassword());
        assertTrue(logsIn("wangwu", "Wangwu99"));
    }

    @Test
    public void thePayPasswordIsChangedAndFoundAgainFromTheProfilesPayPasswordMenu() throws Exception {
        Session.signInZhangsan();
        Personalinformation profile = Robolectric.buildActivity(Personalinformation.class).setup().get();
        Await.until("the profile", () -> "138****0001".contentEquals(
                ((TextView) profile.findViewById(R.id.text_bind)).getText()));
        SetPassIndexActivtiy menu = next(profile, R.id.rL_JIAOYI, SetPassIndexActivtiy.class);

        TransactionActivity change = next(menu, R.id.rl_set_ps, TransactionActivity.class);
        assertEquals("13800000001", ((TextView) change.findViewById(R.id.et_phone)).getText().toString());
        type(change, R.id.regi_userName_edit, "123456");
        type(change, R.id.regi_userName_edit1, "654321");
        type(change, R.id.regi_userName_edit2, "654321");
        change.findViewById(R.id.btn_yzm).performClick();
        Await.until("the code", () -> codeSent("13800000001"));
        type(change, R.id.et_yzm, Backend.smsCode("13800000001"));
        change.findViewById(R.id.button_jiaoyi).performClick();
        Await.until("the change", change::isFinishing);
        assertEquals("交易密码修改成功", Screen.toast());

        FoundPassActivity found = next(menu, R.id.rl_forget, FoundPassActivity.class);
        type(found, R.id.regi_userName_edit1, "112233");
        type(found, R.id.regi_userName_edit2, "112233");
        String before = Backend.smsCode("13800000001");
        found.findViewById(R.id.btn_yzm).performClick();
        Await.until("a new code", () -> codeSent("13800000001") && !before.equals(code("13800000001")));
        type(found, R.id.et_yzm, Backend.smsCode("13800000001"));
        found.findViewById(R.id.button_jiaoyi).performClick();
        Await.until("the new pay password", found::isFinishing);
        assertEquals("交易密码设置成功", Screen.toast());
    }

    @Test
    public void aWrongOldPasswordOrCodeIsRefusedAndMismatchedNewOnesNeverLeave() {
        Session.signInZhangsan();
        ChangePassword login = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(login, R.id.modify_denglu, "Abc12345");
        type(login, R.id.modify_et1, "Newpass1");
        type(login, R.id.modify_et1_again, "Newpass2");
        login.findViewById(R.id.modify_bt_xiugai).performClick();
        assertEquals("密码不一致，请重新填写", Screen.toast());
        type(login, R.id.modify_et1, "short");
        login.findViewById(R.id.modify_bt_xiugai).performClick();
        assertEquals("请输入6到20位", Screen.toast());
        type(login, R.id.modify_denglu, "Wrong123");
        type(login, R.id.modify_et1, "Newpass1");
        type(login, R.id.modify_et1_again, "Newpass1");
        login.findViewById(R.id.modify_bt_xiugai).performClick();
        Await.until("the refusal", () -> "原登录密码错误".equals(Screen.toast()));
        assertFalse(login.isFinishing());

        TransactionActivity pay = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        type(pay, R.id.regi_userName_edit, "123456");
        type(pay, R.id.regi_userName_edit1, "654321");
        type(pay, R.id.regi_userName_edit2, "654322");
        type(pay, R.id.et_yzm, "000000");
        pay.findViewById(R.id.button_jiaoyi).performClick();
        assertEquals("两次输入的密码不一致", Screen.toast());
        type(pay, R.id.regi_userName_edit2, "654321");
        pay.findViewById(R.id.button_jiaoyi).performClick();
        Await.until("the refusal", () -> "验证码错误".equals(Screen.toast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aForgottenPasswordNeedsAKnownUserWithAPhoneAndTheSameNewPasswordTwice() {
        FrogetActivity screen = Robolectric.buildActivity(FrogetActivity.class).setup().get();
        type(screen, R.id.phone, "nobody");
        // the check compares only a code's even-numbered characters, so a wrong code differs in one of them
        type(screen, R.id.et_phoneCodes1, Code.getInstance().getCode() + "b");
        screen.findViewById(R.id.forget_mima_map).performClick();
        assertEquals("图形验证错误！", Screen.toast());
        type(screen, R.id.et_phoneCodes1, Code.getInstance().getCode());
        screen.findViewById(R.id.forget_mima_map).performClick();
        Await.until("the refusal", () -> "此用户不存在".equals(Screen.toast()));
        type(screen, R.id.phone, "wangwu");
        screen.findViewById(R.id.forget_mima_map).performClick();
        Await.until("the refusal", () -> "用户未绑定手机！".equals(Screen.toast()));

        type(screen, R.id.mapcode, "123456");
        type(screen, R.id.newpassword, "Wangwu99");
        type(screen, R.id.surepassword, "Wangwu98");
        screen.findViewById(R.id.but_forgetpass_toSetCodes1).performClick();
        assertEquals("密码不一致", Screen.toast());
        assertFalse(screen.isFinishing());
    }

    private static String code(String phone) {
        try {
            return Backend.smsCode(phone);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean codeSent(String phone) {
        return code(phone) != null;
    }
}
