package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A student's documents: shown only once enrolled and paid; the agreement, the receipt and the model as PDFs. */
@RunWith(RobolectricTestRunner.class)
public class DataDownloadTest {

    /** zhangsan is an enrolled student who has paid; lisi is enrolled and has not. */
    @BeforeClass
    public static void students() throws Exception {
        Backend.restartWith("{\"enrolments\": [{\"userId\": \"10001\", \"studentId\": \"S2024001\", \"studentType\": \"1\","
                + " \"isMoney\": \"1\", \"receipt\": \"media/pdf/receipt-S2024001.pdf\"},"
                + " {\"userId\": \"10002\", \"studentId\": \"S2024002\", \"studentType\": \"1\", \"isMoney\": \"0\"}]}");
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void storageAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static DataDownload documents() {
        return Robolectric.buildActivity(DataDownload.class).setup().get();
    }

    /** The PDF page the tap opened, once its file is in. */
    static <T extends Activity> T downloaded(Class<T> type) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, intent).setup().get();
        Button done = page.findViewById(R.id.confirm_btn);
        Await.until("the PDF", done::isEnabled);
        assertEquals(100, ((ProgressBar) page.findViewById(R.id.progress)).getProgress());
        assertEquals("下载成功", Screen.toast());
        return page;
    }

    static void assertPdf(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
    }

    @Test
    public void aPaidStudentDownloadsTheAgreementAndTheReceipt() throws Exception {
        Session.signInZhangsan();
        DataDownload page = documents();
        Await.until("the enrolment", () -> page.findViewById(R.id.Ll_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.Ll_Patterninterpretation).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.zanwushuju_data).getVisibility());

        page.findViewById(R.id.image_Agreement).performClick();
        Await.until("the agreement's path", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PaymentgetPdf agreement = downloaded(PaymentgetPdf.class);
        assertTrue(Screen.texts(agreement).contains("示例知识产品服务协议PDF资料下载"));
        assertPdf("示例学堂支付协议/demoschool.pdf");
        agreement.findViewById(R.id.confirm_btn).performClick();
        assertTrue(agreement.isFinishing());

        page.findViewById(R.id.image_book).performClick();
        Await.until("the receipt's path", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        downloaded(GetPdf.class);
        assertPdf("示例学院收款确认书/demoacademy.pdf");

        page.findViewById(R.id.rlPay).performClick();
        Intent agreementPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Zhifuxieyi web = Robolectric.buildActivity(Zhifuxieyi.class, agreementPage).setup().get();
        assertEquals("https://www.school.example//affbs/agreement/propertyright_seragr.jspx",
                shadowOf((WebView) web.findViewById(R.id.fuwuWeb)).getLastLoadedUrl());
    }

    @Test
    public void theDocumentsStayHiddenUntilEnrolmentIsPaid() {
        Session.signIn("10002", "lisi", "Lisi2024");
        DataDownload page = documents();
        Await.until("the enrolment's answer", () -> page.succes != null);
        assertEquals(View.GONE, page.findViewById(R.id.Ll_data).getVisibility());
        assertTrue(Screen.texts(page).contains("暂无数据"));
    }

    @Test
    public void theSchoolsModelDownloads() throws Exception {
        PatternPdf page = Robolectric.buildActivity(PatternPdf.class).setup().get();
        Button done = page.findViewById(R.id.confirm_btn);
        Await.until("the PDF", done::isEnabled);
        assertPdf("亚财商学院模式解读/yacaischool.pdf");
    }
}
