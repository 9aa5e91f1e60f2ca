package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.value.AuthenticationProvider;
import com.meltelix.business.school.weight.Code;
import com.module.config.provide.VerifyInfoService;
import com.module.user.page.UserAssetsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The identity checks before money steps, and the steps they send a user to. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    /** Users of this class: 10021 and 10023 with a phone only, 10022 and 10024 with nothing, 10025 with a real name. */
    @BeforeClass
    public static void usersMissingSteps() throws Exception {
        StringBuilder users = new StringBuilder();
        for (String[] u : new String[][]{{"10021", "13700000021"}, {"10022", ""}, {"10023", "13700000023"}, {"10024", ""}}) {
            users.append(users.length() == 0 ? "" : ",").append("{\"id\":\"").append(u[0]).append("\",\"username\":\"user")
                    .append(u[0]).append("\",\"password\":\"Pass1234\",\"mobile\":\"").append(u[1]).append("\",\"status\":\"1\"}");
        }
        users.append(",{\"id\":\"10025\",\"username\":\"user10025\",\"password\":\"Pass1234\",\"mobile\":\"13700000025\","
                + "\"realname\":\"钱七\",\"cid\":\"320102198801010030\",\"status\":\"1\"}");
        Backend.restartWith("{\"users\":[" + users + "]}");
    }

    @AfterClass
    public static void seedAccountsAgain() throws Exception {
        Backend.restart();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String code(String phone) {
        try {
            return Backend.smsCode(phone);
        } catch (Exception e) {
            return null;
        }
    }

    private static String codeSentBy(Activity screen, int button, String phone) {
        String before = code(phone);
        screen.findViewById(button).performClick();
        Await.until("the code to " + phone, () -> code(phone) != null && !code(phone).equals(before));
        return code(phone);
    }

    /** The dialog a check shows once its answer is back. */
    private static Dialog dialogSaying(String text) {
        Await.until(text, () -> ShadowDialog.getLatestDialog() != null
                && Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        Await.until("the next screen", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theAssetsSendAUserWithoutRealNameThroughTheRealNameAndPayPasswordSteps() throws Exception {
        Session.signIn("10021", "user10021", "Pass1234");
        UserAssetsActivity assets = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        assets.findViewById(R.id.item_exchange).performClick();
        dialogSaying("您尚未实名认证").findViewById(R.id.tv_right).performClick();

        Intent intent = nextStarted();
        assertEquals(InformationActivity.class.getName(), intent.getComponent().getClassName());
        InformationActivity steps = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, steps.findViewById(R.id.inc_name).getVisibility());
        type(steps, R.id.bind_shiming, "赵六");
        type(steps, R.id.bind_shiming_num, "440106199508150023");
        steps.findViewById(R.id.bt_renzhen).performClick();
        Await.until("the pay password step", () -> steps.findViewById(R.id.inc_password).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, steps.findViewById(R.id.inc_name).getVisibility());

        type(steps, R.id.bind_password, "135790");
        type(steps, R.id.bind_passwordsu, "135790");
        type(steps, R.id.EtNumJiaoyi, codeSentBy(steps, R.id.bt_hanjianguo, "13700000021"));
        steps.findViewById(R.id.bt_set).performClick();
        Await.until("the bank card step", () -> steps.findViewById(R.id.inc_bindcar).getVisibility() == View.VISIBLE);
        assertEquals("持卡人：赵六", ((TextView) steps.findViewById(R.id.holdCar)).getText().toString());
    }

    @Test
    public void aUserWithEverythingInPlacePassesTheChecks() throws Exception {
        Session.signInZhangsan();
        UserAssetsActivity assets = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        boolean[] passed = new boolean[1];
        ARouter.getInstance().navigation(VerifyInfoService.class).verifyUserInfo(assets, "10001", () -> passed[0] = true);
        Await.until("the checks", () -> passed[0]);

        // with the network down the user is told so
        Backend.stop();
        try {
            ARouter.getInstance().navigation(VerifyInfoService.class).verifyUserInfo(assets, "10001", () -> {
            });
            Await.until("the network message", () -> "网络异常".equals(Screen.toast()));
        } finally {
            usersMissingSteps();
        }
    }

    @Test
    public void theRechargeCheckSendsAUserWithoutAPhoneToBindOne() {
        Session.signIn("10022", "user10022", "Pass1234");
        UserAssetsActivity host = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        AuthenticationProvider provider = (AuthenticationProvider) ARouter.getInstance().build("/common_provsssider/valid").navigation();
        provider.authenticationInfo(host, () -> {
        });
        dialogSaying("请先绑定手机号").findViewById(R.id.dailog_doit).performClick();

        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        InformationActivity steps = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, steps.findViewById(R.id.inc_bind).getVisibility());
        type(steps, R.id.EtPhone, "13900000005");
        type(steps, R.id.EtTu, Code.getInstance().getCode());
        type(steps, R.id.EtNum, codeSentBy(steps, R.id.bt_yanzhen, "13900000005"));
        steps.findViewById(R.id.info_phone).performClick();
        Await.until("the real name step", () -> steps.findViewById(R.id.inc_name).getVisibility() == View.VISIBLE);
        assertEquals("绑定成功", Screen.toast());
    }

    @Test
    public void theRealNameIsShownAgainFromTheProfileAndSentAgain() {
        Session.signInZhangsan();
        Personalinformation profile = Robolectric.buildActivity(Personalinformation.class).setup().get();
        Await.until("the profile", () -> ((TextView) profile.findViewById(R.id.isbounds)).length() > 0);
        profile.findViewById(R.id.shiming).performClick();
        Intent intent = Shadows.shadowOf(profile).getNextStartedActivity();
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        EditText cid = screen.findViewById(R.id.et_shenfen);
        Await.until("the stored real name", () -> cid.length() > 0);
        assertEquals("张三", ((EditText) screen.findViewById(R.id.et_shiming)).getText().toString());
        assertEquals("110101199005201230", cid.getText().toString());
        screen.findViewById(R.id.bt_done_button).performClick();
        Await.until("the answer", screen::isFinishing);
        assertEquals("实名认证成功", Screen.toast());
    }

    @Test
    public void namesWithSignsAndBadOrTakenCardNumbersAreRefused() {
        Session.signInZhangsan();
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        Await.until("the stored real name", () -> ((EditText) screen.findViewById(R.id.et_shenfen)).length() > 0);
        type(screen, R.id.et_shiming, "李四!");
        type(screen, R.id.et_shenfen, "440106199508150023");
        screen.findViewById(R.id.bt_done_button).performClick();
        assertEquals("姓名不能为特殊字符！", Screen.toast());
        type(screen, R.id.et_shiming, "李 四");
        screen.findViewById(R.id.bt_done_button).performClick();
        assertEquals("姓名格式不正确！", Screen.toast());

        type(screen, R.id.et_shiming, "李四");
        type(screen, R.id.et_shenfen, "440106199508150024");
        screen.findViewById(R.id.bt_done_button).performClick();
        Await.until("the refusal", () -> "身份证号格式不正确".equals(Screen.toast()));
        type(screen, R.id.et_shenfen, "320102198801010030");
        screen.findViewById(R.id.bt_done_button).performClick();
        Await.until("the refusal", () -> "该身份证号已被认证".equals(Screen.toast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theChecksStopAtTheFirstStepMissingInTheirOrder() {
        Session.signIn("10024", "user10024", "Pass1234");
        UserAssetsActivity assets = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        boolean[] passed = new boolean[1];
        VerifyInfoService checks = ARouter.getInstance().navigation(VerifyInfoService.class);
        checks.verifyUserInfo(assets, "10024", () -> passed[0] = true);
        dialogSaying("您尚未绑定手机").findViewById(R.id.tv_left).performClick();

        checks.verifyUserInfo(assets, "10023", () -> passed[0] = true);
        Dialog realName = dialogSaying("您尚未实名认证");
        assertTrue(realName.isShowing());
        assertFalse(passed[0]);
    }
}
