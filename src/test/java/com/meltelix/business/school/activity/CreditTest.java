package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.fragment.FindFragment;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The credit questionnaire the find tab's risk entry asks for, and the risk evaluation it then opens. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {

    @AfterClass
    public static void restoreTheStandIn() throws Exception {
        Backend.restart();
    }

    @Test
    public void anAnswerChosenInTheQuestionnaireIsKept() {
        Session.signIn("10002", "lisi", "Lisi2024");
        CreditActivity credit = openQuestionnaire();
        assertTrue(Screen.texts(credit).contains("征信信息"));
        CredListActivity answers = openAnswers(credit, R.id.lt_educational);
        assertTrue(Screen.texts(answers).contains("学历"));
        ListView list = answers.findViewById(R.id.lv_list);
        assertEquals(5, list.getCount());
        list.performItemClick(null, 2, 2);
        Await.until("the answer kept", answers::isFinishing);
        assertEquals("保存成功", Screen.toast());

        ShadowActivity shown = Shadows.shadowOf(answers);
        assertEquals(Activity.RESULT_OK, shown.getResultCode());
        Shadows.shadowOf(credit).receiveResult(new Intent(credit, CredListActivity.class), shown.getResultCode(),
                shown.getResultIntent());
        assertTrue(Screen.texts(credit).contains("本科"));
        // the stand-in has it: the questionnaire opened again shows it
        CreditActivity again = Robolectric.buildActivity(CreditActivity.class).setup().get();
        Await.until("lisi's answers", () -> Screen.texts(again.findViewById(R.id.lt_educational)).contains("本科"));
    }

    @Test
    public void theAnswersListMarksTheAnswerGivenAndAnAnswerNotSavedKeepsItOpen() {
        Session.signInZhangsan();
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        Await.until("zhangsan's answers", () -> Screen.texts(credit).contains("制造业"));
        String shown = Screen.texts(credit);
        for (String answer : new String[]{"30-40岁", "本科", "已婚", "3-5年", "朋友推荐", "1年以内"}) {
            assertTrue(answer + " in:\n" + shown, shown.contains(answer));
        }
        CredListActivity answers = openAnswers(credit, R.id.lt_industry);
        ListView list = answers.findViewById(R.id.lv_list);
        for (int row = 0; row < list.getCount(); row++) {
            View mark = list.getChildAt(row).findViewById(R.id.chebox);
            boolean given = Screen.texts(list.getChildAt(row)).trim().equals("制造业");
            assertEquals(given ? R.drawable.gender : R.color.transparent,
                    Shadows.shadowOf(mark.getBackground()).getCreatedFromResId());
        }

        // signed out meanwhile: the stand-in refuses, the message shows and the list stays
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId(null);
        list.performItemClick(null, 0, 0);
        Await.until("the refusal", () -> "请先登录".equals(Screen.toast()));
        assertFalse(answers.isFinishing());
    }

    @Test
    public void aCompleteQuestionnaireOpensTheRiskEvaluationWhoseAnswersGiveALevel() throws Exception {
        Session.signInZhangsan();
        MainActivity main = findTab();
        FindFragment find = (FindFragment) shownTab(main);
        Field rate = FindFragment.class.getDeclaredField("body");
        rate.setAccessible(true);
        Await.until("the credit rate", () -> {
            try {
                return "100".equals(rate.get(find));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        main.findViewById(R.id.Risk).performClick();
        RiskActivity risk = Opened.open(RiskActivity.class);
        String page = "https://www.school.example//evaluation/start.jspx?userId=10001";
        assertEquals(page, Shadows.shadowOf((WebView) risk.findViewById(R.id.WebSqlite)).getLastLoadedUrl());

        // the page's form, filled in and sent as the WebView would send it
        String form = call(page, null);
        assertTrue(form, form.contains("您的投资经验有多久？") && form.contains("action=\"/evaluation/submit.jspx\""));
        String result = call("https://www.school.example/evaluation/submit.jspx", "userId=10001&q1=2&q2=1&q3=3");
        assertTrue(result, result.contains("得分：9") && result.contains("稳健型") && result.contains("android.back_app()"));
        assertTrue(call(page, null).contains("上次测评：稳健型"));
        // unanswered questions give no level
        assertTrue(call("https://www.school.example/evaluation/submit.jspx", "userId=10001&q1=2").contains("请回答全部题目"));
        // the result page's android.back_app() closes the evaluation
        ((JavaScriptinterface) Shadows.shadowOf((WebView) risk.findViewById(R.id.WebSqlite))
                .getJavascriptInterface("android")).back_app();
        assertTrue(risk.isFinishing());
    }

    private static MainActivity findTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_find)).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.tab_content) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The find tab's risk entry asks a user without a complete questionnaire to fill it in first. */
    private static CreditActivity openQuestionnaire() {
        MainActivity main = findTab();
        main.findViewById(R.id.Risk).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_perfect).performClick();
        CreditActivity credit = Opened.open(CreditActivity.class);
        Await.until("the questionnaire's answers", () -> Screen.texts(credit).contains("学历"));
        return credit;
    }

    private static CredListActivity openAnswers(CreditActivity credit, int row) {
        credit.findViewById(row).performClick();
        Intent ask = Shadows.shadowOf(credit).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CredListActivity.class, ask).setup().get();
    }

    /** A page of the stand-in as the WebView fetches it: GET, or POST of a form. */
    private static String call(String url, String form) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            call.setDoOutput(true);
            try (OutputStream out = call.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = call.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
