package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.module.config.provide.OpenCourseService;
import com.module.course.course.VideoPackageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Logging in from the "my" tab and out from the settings, and the login form's rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void nobodySignedIn() {
        Session.signOut();
    }

    /** The login screen as the "my" tab opens it for a logged-out user. */
    private SignInActivity openFromMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        Intent next;
        do {
            next = Shadows.shadowOf(main).getNextStartedActivity();
        } while (next != null && !SignInActivity.class.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(SignInActivity.class, next).setup().get();
    }

    private static void type(SignInActivity screen, String name, String password) {
        ((EditText) screen.findViewById(R.id.etusername)).setText(name);
        ((EditText) screen.findViewById(R.id.etpassword)).setText(password);
        screen.findViewById(R.id.denglu_bt).performClick();
    }

    @Test
    public void aUserLogsInFromTheMyTabAndBothStoresHoldHim() {
        SignInActivity screen = openFromMyTab();
        type(screen, "zhangsan", "Abc12345");
        Await.until("the login answer", screen::isFinishing);

        assertEquals("10001", app.getSharedPreferences("info", 0).getString("user", ""));
        assertEquals("zhangsan", app.getSharedPreferences("info", 0).getString("username", ""));
        assertEquals("10001", ShareUserInfo.getInstance(app).getUserId());
        assertEquals("登录成功", Screen.toast());
    }

    @Test
    public void logoutFromTheSettingsEmptiesBothStores() {
        Session.signInZhangsan();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(Screen.texts(settings).contains("退出登录"));
        settings.findViewById(R.id.clearcash).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("", app.getSharedPreferences("info", 0).getString("user", ""));
        assertNull(ShareUserInfo.getInstance(app).getUserId());
        assertTrue(settings.isFinishing());
        assertEquals("成功退出", Screen.toast());
    }

    @Test
    public void theFormRefusesWhatTheStandInWouldRefuseAndAWrongPasswordLeavesNoLogin() {
        SignInActivity screen = openFromMyTab();
        type(screen, "zhang san", "Abc12345");
        assertEquals("用户名格式不正确", Screen.toast());
        type(screen, "zhangsan", "Abc 12345");
        assertEquals("密码格式不正确", Screen.toast());

        type(screen, "zhangsan", "wrong-password");
        Await.until("the refusal", () -> "密码错误".equals(Screen.toast()));
        assertFalse(screen.isFinishing());
        assertNull(ShareUserInfo.getInstance(app).getUserId());

        type(screen, "nobody", "Abc12345");
        Await.until("the refusal", () -> "用户不存在".equals(Screen.toast()));
        assertEquals("", app.getSharedPreferences("info", 0).getString("user", ""));

        screen.findViewById(R.id.SingWx).performClick();
        assertEquals("用户未安装微信", Screen.toast());
    }

    @Test
    public void aCoursePackageSendsALoggedOutBuyerToTheLoginFirst() {
        ARouter.getInstance().navigation(OpenCourseService.class).openCoursePage("1", "2", "501");
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoPackageActivity page = Robolectric.buildActivity(VideoPackageActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_course_name);
        Await.until("the package", () -> name.length() > 0);

        page.findViewById(R.id.tv_buy_or_study).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("onJustFinish", false));
    }
}
