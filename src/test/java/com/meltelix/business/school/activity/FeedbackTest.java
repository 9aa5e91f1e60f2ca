package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Feedback from the "my" tab: what the user writes reaches the stand-in; its rules. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackFromTheMyTabIsSentAndThanked() throws Exception {
        Session.signInZhangsan();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        Tap.on(main.findViewById(R.id.item_feedback));
        ShadowLooper.idleMainLooper();
        FeedbackActivity feedback = Opened.open(FeedbackActivity.class);
        try {
            ((EditText) feedback.findViewById(R.id.et_txt)).setText("希望增加更多财务课程");
            assertEquals("10", ((TextView) feedback.findViewById(R.id.tv_txt_count)).getText().toString());
            feedback.findViewById(R.id.button_feed).performClick();
            Await.until("the thanks", () -> "感谢您的反馈，我们会尽快处理".equals(Screen.toast()));
            assertTrue(feedback.isFinishing());
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void anEmptyOpinionIsRefusedAndAGuestIsSentToSignIn() {
        Session.signInZhangsan();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_txt)).setText("  ");
        feedback.findViewById(R.id.button_feed).performClick();
        assertEquals("请输入您的意见或建议！", Screen.toast());
        assertFalse(feedback.isFinishing());
        // the version code, for the one who knows the digits
        ((EditText) feedback.findViewById(R.id.et_txt)).setText("1234567890");
        assertEquals("1", Screen.toast());

        Session.signOut();
        feedback.findViewById(R.id.button_feed).performClick();
        assertNotNull(Opened.next(SignInActivity.class));
    }
}
