package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The security centre, binding a first phone and changing a bound one with codes to both phones. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @AfterClass
    public static void seedPhonesAgain() throws Exception {
        Backend.restart();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Asks for an SMS code with the button and waits until the phone has a new one. */
    private static String codeSentBy(Activity screen, int button, String phone) {
        String before = code(phone);
        screen.findViewById(button).performClick();
        Await.until("the code to " + phone, () -> code(phone) != null && !code(phone).equals(before));
        return code(phone);
    }

    private static String code(String phone) {
        try {
            return Backend.smsCode(phone);
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void theSecurityCentreShowsTheMaskedPhoneAndRealName() {
        Session.signInZhangsan();
        SaveActivity centre = Robolectric.buildActivity(SaveActivity.class).setup().get();
        TextView phone = centre.findViewById(R.id.text_binds);
        Await.until("the phone", () -> phone.length() > 0);
        Await.until("the real name", () -> ((TextView) centre.findViewById(R.id.isbound)).length() > 0);
        assertEquals("138****0001", phone.getText().toString());
        assertEquals("张三", ((TextView) centre.findViewById(R.id.isbound)).getText().toString());
        assertEquals(View.GONE, centre.findViewById(R.id.image_binds).getVisibility());

        centre.findViewById(R.id.mima).performClick();
        assertEquals(ChangePassword.class.getName(),
                Shadows.shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAPhoneBindsOneFromTheSecurityCentre() {
        Session.signIn("10003", "wangwu", "Wangwu88");
        SaveActivity centre = Robolectric.buildActivity(SaveActivity.class).setup().get();
        Await.until("the phone check", () -> centre.findViewById(R.id.image_binds).getVisibility() == View.VISIBLE);
        centre.findViewById(R.id.shiming).performClick();
        assertEquals("请先绑定手机", Screen.toast());

        centre.findViewById(R.id.bind_phone_phone).performClick();
        SigninActivity_bind bind = opened(centre, SigninActivity_bind.class);
        type(bind, R.id.bind_phone_bind, "13900000003");
        type(bind, R.id.et_phoneCodes, Code.getInstance().getCode());
        type(bind, R.id.bind_code_bind, codeSentBy(bind, R.id.Verificationcodea123, "13900000003"));
        bind.findViewById(R.id.bt_done).performClick();
        Await.until("the binding", bind::isFinishing);

        assertEquals("13900000003", ShareUserInfo.getInstance(app).getBindPhone());
        SaveActivity again = Robolectric.buildActivity(SaveActivity.class).setup().get();
        Await.until("the new phone", () -> "139****0003".contentEquals(((TextView) again.findViewById(R.id.text_binds)).getText()));
    }

    @Test
    public void theBoundPhoneIsChangedFromTheProfileWithCodesToTheOldAndTheNewPhone() {
        Session.signIn("10002", "lisi", "Lisi2024");
        Personalinformation profile = Robolectric.buildActivity(Personalinformation.class).setup().get();
        Await.until("the profile", () -> ((TextView) profile.findViewById(R.id.text_bind)).length() > 0);
        profile.findViewById(R.id.bind_phone).performClick();
        SigninActivity_unbind unbind = opened(profile, SigninActivity_unbind.class);
        assertEquals("13800000002", ((TextView) unbind.findViewById(R.id.tv_phone)).getText().toString());
        type(unbind, R.id.et_phoneCodes, Code.getInstance().getCode());
        type(unbind, R.id.bind_code_bind, codeSentBy(unbind, R.id.Verificationcodea123, "13800000002"));
        unbind.findViewById(R.id.bt_done).performClick();
        Await.until("the old phone's check", unbind::isFinishing);

        SigninActivity_bind bind = opened(unbind, SigninActivity_bind.class);
        type(bind, R.id.et_phoneCodes, Code.getInstance().getCode());
        type(bind, R.id.bind_phone_bind, "13900000002");
        type(bind, R.id.bind_code_bind, codeSentBy(bind, R.id.Verificationcodea123, "13900000002"));
        bind.findViewById(R.id.bt_done).performClick();
        Await.until("the change", bind::isFinishing);

        Personalinformation again = Robolectric.buildActivity(Personalinformation.class).setup().get();
        Await.until("the new phone", () -> "139****0002".contentEquals(((TextView) again.findViewById(R.id.text_bind)).getText()));
    }

    @Test
    public void wrongNumbersPictureCodesAndSmsCodesStopTheBinding() {
        Session.signIn("10003", "wangwu", "Wangwu88");
        SigninActivity_bind bind = Robolectric.buildActivity(SigninActivity_bind.class).setup().get();
        type(bind, R.id.bind_phone_bind, "12800000000");
        type(bind, R.id.et_phoneCodes, "zzzz");
        type(bind, R.id.bind_code_bind, "123456");
        bind.findViewById(R.id.bt_done).performClick();
        assertEquals("手机号格式不正确!", Screen.toast());
        type(bind, R.id.bind_phone_bind, "13900000004");
        bind.findViewById(R.id.bt_done).performClick();
        assertEquals("图形验证错误!", Screen.toast());
        type(bind, R.id.et_phoneCodes, Code.getInstance().getCode());
        bind.findViewById(R.id.bt_done).performClick();
        Await.until("the refusal", () -> "验证码错误".equals(Screen.toast()));
        type(bind, R.id.bind_phone_bind, "13800000001");
        bind.findViewById(R.id.bt_done).performClick();
        Await.until("the refusal", () -> "该手机号已被绑定".equals(Screen.toast()));
        assertFalse(bind.isFinishing());
        assertTrue(ShareUserInfo.getInstance(app).getBindPhone().equals("0"));
    }
}
