package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Online exams from the find tab: the papers, a paper's rules, answering it against the clock, its result. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Before
    public void signIn() {
        Session.signInZhangsan();
        Taps.enable();
    }

    @AfterClass
    public static void restoreTheStandIn() throws Exception {
        Backend.restart();
    }

    @Test
    public void theFindTabsExamEntryListsThePapersAndOpensAPapersRules() {
        OnlineExaminationAvtivity papers = openPapers();
        assertEquals("在线考试", ((TextView) papers.findViewById(R.id.appTitle)).getText().toString());
        ListView list = papers.findViewById(R.id.lv_up);
        assertEquals(3, list.getCount()); // two papers and the end-of-list footer

        ExaminationNotesActivity rules = openRules(papers, 0);
        String shown = Screen.texts(rules);
        for (String text : new String[]{"30分钟", "共4道题", "0~59为较差", "60~79为及格", "80~89为良好", "90~100为优秀",
                "80分以上者有资格获得"}) {
            assertTrue(text + " in:\n" + shown, shown.contains(text));
        }
    }

    @Test
    public void aPaperAnsweredInTimeIsScoredAndItsResultLeadsToTheCertificateAndTheRecord() {
        AnsweringSystemActivity exam = startPaper();
        assertTrue(clock(exam), clock(exam).matches("00:(29:\\d\\d|30:00)"));
        ViewPager pages = exam.findViewById(R.id.ans_viewpager);
        choose(pages, "做什么、不做什么");
        Taps.tap(exam.findViewById(R.id.nextLayout));
        choose(pages, "SMART");
        Taps.tap(exam.findViewById(R.id.nextLayout));
        choose(pages, "复述确认");
        Taps.tap(exam.findViewById(R.id.nextLayout));
        assertEquals("4/4", ((TextView) exam.findViewById(R.id.changePager)).getText().toString());
        choose(pages, "会前发出议程");
        choose(pages, "会后跟进结论");
        Taps.tap(exam.findViewById(R.id.nextLayoutTwo));

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains("提交后不可再进行修改，确定提交？"));
        confirm.findViewById(R.id.dailog_doit).performClick();
        Intent[] result = new Intent[1];
        Await.until("the result", () -> (result[0] = Opened.next(AnsweringSystemResultActivity.class)) != null);

        AnsweringSystemResultActivity screen = Robolectric.buildActivity(AnsweringSystemResultActivity.class, result[0])
                .setup().get();
        String shown = Screen.texts(screen);
        assertTrue(shown, shown.contains("100") && shown.contains("优秀") && shown.contains("(答对4,答错0)"));
        assertTrue(screen.findViewById(R.id.checkBook).isShown());
        Taps.tap(screen.findViewById(R.id.checkBook));
        assertEquals("media/img/certificate-1.png", Opened.next(GetCertificateActivity.class).getStringExtra("pic"));
        Taps.tap(screen.findViewById(R.id.llJu));
        assertEquals(result[0].getStringExtra("recordid"),
                Opened.next(AnswerRecordAnalysisActivity.class).getStringExtra("id"));
    }

    @Test
    public void whenTheTimeIsUpThePaperIsHandedInOnce() throws Exception {
        int before = recordCount();
        AnsweringSystemActivity exam = startPaper();
        ShadowLooper.idleMainLooper(25, TimeUnit.MINUTES);
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还有5分钟"));
        ShadowDialog.getLatestDialog().dismiss();

        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(timeUp.getWindow().getDecorView()).contains("您的答题时间已到"));
        timeUp.findViewById(R.id.dailog_doit).performClick();
        Intent[] result = new Intent[1];
        Await.until("the result", () -> (result[0] = Opened.next(AnsweringSystemResultActivity.class)) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(before + 1, recordCount());

        // nothing answered: the poor grade shows its message instead of a certificate
        AnsweringSystemResultActivity screen = Robolectric.buildActivity(AnsweringSystemResultActivity.class, result[0])
                .setup().get();
        assertTrue(Screen.texts(screen).contains("很遗憾，本次考试未及格"));
        assertFalse(screen.findViewById(R.id.checkBook).isShown());
    }

    @Test
    public void theAnswerCardShowsWhatIsAnsweredAndHandingInAsksAboutTheRestAndNeedsTheNetwork() {
        AnsweringSystemActivity exam = startPaper();
        ViewPager pages = exam.findViewById(R.id.ans_viewpager);
        choose(pages, "做什么、不做什么");
        // the answer card lights the answered question; a cell goes to its question
        Taps.tap(exam.findViewById(R.id.ll_answer_card));
        PopupWindow card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView cells = card.getContentView().findViewById(R.id.myAns_gridView);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.anxuan, Shadows.shadowOf(cells.getChildAt(0).findViewById(R.id.llbackgroud)
                .getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.anbu, Shadows.shadowOf(cells.getChildAt(1).findViewById(R.id.llbackgroud)
                .getBackground()).getCreatedFromResId());
        cells.performItemClick(null, 2, 2);
        assertEquals(2, pages.getCurrentItem());
        assertFalse(card.isShowing());

        Taps.tap(exam.findViewById(R.id.SubmitLayout));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(ask.getWindow().getDecorView()).contains("你还有3道题未答，确定提交？"));
        // 去答题 goes to the first question without an answer
        ask.findViewById(R.id.dailog_ikonw).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1, pages.getCurrentItem());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        Taps.tap(exam.findViewById(R.id.SubmitLayout));
        assertEquals("请检查您的网络设置", Screen.toast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPaperThatDoesNotLoadCanBeHandedInCheckedAndLeft() {
        AnsweringSystemActivity exam = Robolectric.buildActivity(AnsweringSystemActivity.class,
                new Intent().putExtra("paperid", "404")).setup().get();
        TextView page = exam.findViewById(R.id.changePager);
        Await.until("the refusal", () -> page.getText().toString().equals("1/0"));
        Taps.tap(exam.findViewById(R.id.SubmitLayout));
        Taps.tap(exam.findViewById(R.id.ll_answer_card));
        Taps.tap(exam.findViewById(R.id.BackAc));
        ShadowDialog.getLatestDialog().findViewById(R.id.dailog_ikonw).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void aPaperForBuyersOpensOnlyAfterItsCourseIsBought() throws Exception {
        OnlineExaminationAvtivity papers = openPapers();
        ListView list = papers.findViewById(R.id.lv_up);
        list.performItemClick(null, 1, 1);
        Await.until("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.typename) != null);
        String refusal = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(refusal, refusal.contains("目前考试系统仅对购买《团队管理实战》开放，你还没有权限哟~")
                && refusal.contains("《团队管理实战》系统讲解"));
        assertNull(Opened.next(ExaminationNotesActivity.class));

        // the package that holds the course is bought (a test's own seed addition)
        Backend.restartWith("{\"purchases\": [{\"userId\": \"10001\", \"itemId\": \"501\"}]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.llFinsh).performClick();
        ExaminationNotesActivity rules = openRules(papers, 1);
        assertTrue(Screen.texts(rules).contains("20分钟"));
    }

    /** The find tab's 在线考试 entry (zhangsan passes the account checks it asks for) and its list of papers. */
    private static OnlineExaminationAvtivity openPapers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_find)).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.Im_Answer).performClick();
        Intent[] opened = new Intent[1];
        Await.until("the paper list", () -> (opened[0] = Opened.next(OnlineExaminationAvtivity.class)) != null);
        OnlineExaminationAvtivity papers = Robolectric.buildActivity(OnlineExaminationAvtivity.class, opened[0])
                .setup().get();
        ListView list = papers.findViewById(R.id.lv_up);
        Await.until("the papers", () -> list.getAdapter() != null && list.getCount() > 1);
        return papers;
    }

    private static ExaminationNotesActivity openRules(OnlineExaminationAvtivity papers, int row) {
        ((ListView) papers.findViewById(R.id.lv_up)).performItemClick(null, row, row);
        Intent[] opened = new Intent[1];
        Await.until("the paper's rules", () -> (opened[0] = Opened.next(ExaminationNotesActivity.class)) != null);
        return Robolectric.buildActivity(ExaminationNotesActivity.class, opened[0]).setup().get();
    }

    /** The first paper's rules, then its start button: the paper's questions against its clock. */
    private static AnsweringSystemActivity startPaper() {
        ExaminationNotesActivity rules = openRules(openPapers(), 0);
        Taps.tap(rules.findViewById(R.id.buttonAnswer));
        AnsweringSystemActivity exam = Opened.open(AnsweringSystemActivity.class);
        ViewPager pages = exam.findViewById(R.id.ans_viewpager);
        Await.until("the questions", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        return exam;
    }

    private static String clock(AnsweringSystemActivity exam) {
        return ((TextView) exam.findViewById(R.id.appTitleFen)).getText().toString();
    }

    /** Taps the option with this text on the pages the pager holds. */
    private static void choose(ViewPager pages, String option) {
        ArrayList<View> found = new ArrayList<>();
        pages.findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(option, 1, found.size());
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The number of zhangsan's answer records, as the stand-in keeps them. */
    private static int recordCount() throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL("https://www.school.example//api/v2/getRecordList.jspx")
                .openConnection();
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write("userid=10001".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = call.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            return Integer.parseInt(reply.get("count").getAsString());
        }
    }
}
