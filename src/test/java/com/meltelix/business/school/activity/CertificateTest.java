package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;
import com.module.course.course.VideoCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The exam and certificate hub of the "my" tab (answer records and their analysis, my certificates), viewing and
 * saving a certificate, and the find tab's certificate query by name and identity card number. zhangsan passed the
 * seed's first paper with 80 and holds its certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    private static final String ZHANGSAN_CID = "110101199005201230";

    @Before
    public void signIn() {
        Session.signInZhangsan();
        Taps.enable();
    }

    @Test
    public void theAnswerRecordsOfTheHubOpenARecordsAnalysis() {
        CertificaterelatedActivity hub = openHub();
        Taps.tap(hub.findViewById(R.id.rl_dati));
        DatiJiLuListActivity records = Opened.open(DatiJiLuListActivity.class);
        ListView list = records.findViewById(R.id.lv_up);
        Await.until("the records", () -> list.getAdapter() != null && list.getCount() > 2);
        String shown = Screen.texts(records);
        assertTrue(shown, shown.contains("答题记录：\n1\n") && shown.contains("管理基础测试")
                && shown.contains("成绩：80 / 100") && shown.contains("2024-04-01 10:30:00"));

        list.performItemClick(null, 1, 1); // the first record, below the header
        AnswerRecordAnalysisActivity analysis = Opened.open(AnswerRecordAnalysisActivity.class);
        ViewPager pages = analysis.findViewById(R.id.ans_viewpager);
        Await.until("the record's questions", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        String page = Screen.texts(pages.getChildAt(0));
        assertTrue(page, page.contains("战略首先回答的问题是") && page.contains("正确答案：\nA")
                && page.contains("战略的本质是取舍") && page.contains("战略管理入门"));

        Taps.tap(analysis.findViewById(R.id.ll_answer_card));
        String card = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(card, card.contains("答对 \n3\n") && card.contains("答错 \n1\n"));
        ShadowDialog.getLatestDialog().dismiss();

        // a related course opens the way the app opens courses
        ListView courses = pages.getChildAt(0).findViewById(R.id.listJiexi);
        courses.performItemClick(null, 0, 0);
        assertEquals("101", Opened.next(VideoCourseActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void myCertificatesShowTheCertificateWhichALongPressSavesAndTheShareButtonShares() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CertificaterelatedActivity hub = openHub();
        Taps.tap(hub.findViewById(R.id.rl_zhengshu));
        ZhengShuListActivity mine = Opened.open(ZhengShuListActivity.class);
        ListView list = mine.findViewById(R.id.lv_up);
        Await.until("the certificates", () -> list.getAdapter() != null && list.getCount() > 2);
        String shown = Screen.texts(mine);
        assertTrue(shown, shown.contains("已获得证书：\n1\n") && shown.contains("管理能力初级证书")
                && shown.contains("成绩：80 / 100"));

        list.performItemClick(null, 1, 1);
        GetCertificateActivity certificate = Opened.open(GetCertificateActivity.class);
        View loading = certificate.findViewById(R.id.loadings);
        Await.until("the certificate's picture", () -> loading.getVisibility() == View.GONE);
        assertFalse(certificate.findViewById(R.id.emptRl).isShown());

        certificate.findViewById(R.id.imPic).performLongClick();
        assertEquals("保存图片成功", Screen.toast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "BusinessSchool").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // 分享 hands the certificate's picture to the share screen
        Taps.tap(certificate.findViewById(R.id.Rl_fenxiang));
        Intent share = Opened.next(Share2Other.class);
        assertEquals("https://www.school.example/media/img/certificate-1.png", share.getStringExtra("imgPath"));
        assertTrue(share.getBooleanExtra("isSharePic", false));
    }

    @Test
    public void theFindTabsQueryFindsTheCertificatesOfANameAndIdentityNumber() {
        CertificateQueryActivity query = openQuery();
        type(query, "张三", ZHANGSAN_CID);
        Taps.tap(query.findViewById(R.id.bt_query));
        CertificateQueryListActivity found = Opened.open(CertificateQueryListActivity.class);
        ListView list = found.findViewById(R.id.lv_up);
        Await.until("the certificates found", () -> list.getAdapter() != null && list.getCount() > 2);
        String shown = Screen.texts(found);
        assertTrue(shown, shown.contains("张三\n 的证书：\n1\n") && shown.contains("管理能力初级证书"));

        list.performItemClick(null, 1, 1);
        assertEquals("media/img/certificate-1.png", Opened.next(GetCertificateActivity.class).getStringExtra("pic"));
    }

    @Test
    public void theQueryChecksTheNameAndTheIdentityNumberAndFindsNothingForSomeoneElse() {
        CertificateQueryActivity query = openQuery();
        View button = query.findViewById(R.id.bt_query);
        assertFalse(button.isEnabled());
        type(query, "张三", "");
        assertFalse(button.isEnabled());

        type(query, "张", ZHANGSAN_CID);
        assertTrue(button.isEnabled());
        assertEquals("您输入的姓名不符合要求，请重新输入", message(query, button));
        type(query, "张三丰张三丰", ZHANGSAN_CID);
        assertEquals("您输入的姓名不符合要求，请重新输入", message(query, button));
        type(query, "张三", "110101199005201231"); // wrong check digit
        assertEquals("您输入的身份证号错误，请重新输入", message(query, button));
        assertEquals(null, Opened.next(CertificateQueryListActivity.class));

        // a valid number that is not zhangsan's: the list says there is nothing
        type(query, "张三", "110101198001010002");
        Taps.tap(button);
        CertificateQueryListActivity found = Opened.open(CertificateQueryListActivity.class);
        View nothing = found.findViewById(R.id.zanwushuju_up);
        Await.until("the empty list", nothing::isShown);
        assertTrue(Screen.texts(found).contains("暂无数据"));
    }

    /** The "my" tab's certificate entry. */
    private static CertificaterelatedActivity openHub() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        Taps.tap(main.findViewById(R.id.item_my_certificate));
        CertificaterelatedActivity hub = Opened.open(CertificaterelatedActivity.class);
        assertTrue(Screen.texts(hub).contains("证书列表"));
        return hub;
    }

    /** The find tab's 证书查询 entry. */
    private static CertificateQueryActivity openQuery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_find)).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.find2).performClick();
        return Opened.open(CertificateQueryActivity.class);
    }

    private static void type(CertificateQueryActivity query, String name, String number) {
        ((EditText) query.findViewById(R.id.edQuery)).setText(name);
        ((EditText) query.findViewById(R.id.edQueryNum)).setText(number);
    }

    /** Taps the query button and returns the message of the dialog it shows, closing the dialog. */
    private static String message(CertificateQueryActivity query, View button) {
        Taps.tap(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String text = Screen.texts(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.dailog_doit).performClick();
        return text.split("\n")[0];
    }
}
