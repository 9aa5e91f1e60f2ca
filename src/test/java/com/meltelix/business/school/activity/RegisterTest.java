package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Registering from the login screen, with a recommender, and the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void nobodySignedIn() {
        Session.signOut();
    }

    @AfterClass
    public static void forgetTheNewUsers() throws Exception {
        Backend.restart();
    }

    /** The register screen as the login screen's link opens it. */
    private RegisterActivity openFromTheLoginScreen() {
        SignInActivity login = Robolectric.buildActivity(SignInActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private static void fill(RegisterActivity screen, String name, String password, String recommender) {
        ((EditText) screen.findViewById(R.id.regi_userName)).setText(name);
        ((EditText) screen.findViewById(R.id.regi_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_recommender)).setText(recommender);
        screen.findViewById(R.id.regi_register_button).performClick();
    }

    @Test
    public void aNewUserRegistersWithARecommenderAndIsLoggedIn() {
        RegisterActivity screen = openFromTheLoginScreen();
        fill(screen, "wangxiao", "Pass1234", "10002");
        Await.until("the registration", screen::isFinishing);

        String uid = app.getSharedPreferences("info", 0).getString("user", "");
        assertFalse(uid.isEmpty());
        assertEquals(uid, ShareUserInfo.getInstance(app).getUserId());
        assertEquals("wangxiao", ShareUserInfo.getInstance(app).getUserName());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the recommender went in with the registration: the profile names him
        Personalinformation profile = Robolectric.buildActivity(Personalinformation.class).setup().get();
        TextView referrer = profile.findViewById(R.id.text_tuijian);
        Await.until("the profile", () -> referrer.getText().length() > 0);
        assertEquals("李四", referrer.getText().toString());
    }

    @Test
    public void theFormChecksNameAndPasswordAndTheStandInRefusesATakenNameOrAnUnknownRecommender() {
        RegisterActivity screen = openFromTheLoginScreen();
        fill(screen, "1abc", "Pass1234", "");
        assertEquals("用户名格式不正确", Screen.toast());
        fill(screen, "abc", "Pass1234", "");
        assertEquals("用户名长度为4到12位，请重新填写", Screen.toast());
        fill(screen, "abcd", "12345", "");
        assertEquals("密码长度为6到20位，请重新填写", Screen.toast());
        ((CheckBox) screen.findViewById(R.id.cbxieyi_cb)).setChecked(false);
        fill(screen, "abcd", "Pass1234", "");
        assertEquals("是否同意蓝桥书院服务协议", Screen.toast());
        ((CheckBox) screen.findViewById(R.id.cbxieyi_cb)).setChecked(true);

        fill(screen, "abcd", "Pass1234", "99999");
        Await.until("the recommender check", () -> "推荐人不存在".equals(Screen.toast()));
        fill(screen, "zhangsan", "Pass1234", "");
        Await.until("the refusal", () -> "用户名已存在".equals(Screen.toast()));
        assertFalse(screen.isFinishing());
        assertNull(ShareUserInfo.getInstance(app).getUserId());
        assertTrue(app.getSharedPreferences("info", 0).getString("user", "").isEmpty());
    }
}
