package com.meltelix.business.school.activity;

import static com.meltelix.business.school.activity.CourseBuyTest.buyOrStudy;
import static com.meltelix.business.school.activity.CourseBuyTest.confirm;
import static com.meltelix.business.school.activity.CourseBuyTest.coursePage;
import static com.meltelix.business.school.activity.CourseBuyTest.dialogWith;
import static com.meltelix.business.school.activity.CourseBuyTest.started;
import static com.meltelix.business.school.activity.CourseBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.module.config.bean.CousrseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Buying the package of a main product (series 901, package 501), as the product page's buy button opens it. */
@RunWith(RobolectricTestRunner.class)
public class PackageBuyTest {

    @After
    public void seedAgain() throws Exception {
        Backend.restart();
    }

    /** CourseBuyMainActivity as AcHtmlCourse's buy button opens it: the product's id and its package's. */
    static CourseBuyMainActivity buyScreen() {
        CousrseData product = new CousrseData();
        product.id = "901";
        product.pid = "501";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseBuyMainActivity.class).putExtra("data", product);
        CourseBuyMainActivity buy = Robolectric.buildActivity(CourseBuyMainActivity.class, intent).setup().get();
        Await.until("the package and the balance", () -> text(buy, R.id.person_title).length() > 0
                && text(buy, R.id.tv_ye).contains("当前可用余额"));
        return buy;
    }

    @Test
    public void aProductsPackageBoughtWithTheBalanceOpensItsCourses() throws Exception {
        Backend.restartWith(CourseBuyTest.BALANCE_500);
        Session.signInZhangsan();
        CourseBuyMainActivity buy = buyScreen();
        assertEquals("管理者进阶套餐", text(buy, R.id.person_title));
        Await.until("the referrer", () -> text(buy, R.id.tv_nameCourse).equals("推荐人:请添加推荐人"));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tv_change).getVisibility());
        assertTrue(Screen.texts(buy).contains("(当前可用余额：500元)"));
        // on promotion: the promotion's price is asked for, the full one struck through
        assertEquals("￥299.00", text(buy, R.id.tv_money));
        assertEquals("￥399.00", text(buy, R.id.jian_money));
        assertEquals("￥299.00", text(buy, R.id.text_hj));

        ((CheckBox) buy.findViewById(R.id.cb_ye)).performClick();
        buy.findViewById(R.id.goumai_bt).performClick();
        SurePayClassActivity pay = started(buy, SurePayClassActivity.class);
        assertEquals("299.00", text(pay, R.id.et_jine));
        confirm(pay, "123456");
        dialogWith("恭喜！支付成功");

        assertEquals("去学习", buyOrStudy(coursePage("102")).getText().toString());
        assertEquals("去学习", buyOrStudy(coursePage("108")).getText().toString());
        assertTrue(Screen.texts(CourseBuyTest.buyScreen("105")).contains("(当前可用余额：201元)"));
    }

    @Test
    public void aReferrerIsLookedUpByNameAndNotOneself() {
        Session.signInZhangsan();
        CourseBuyMainActivity buy = buyScreen();
        Await.until("the referrer", () -> buy.findViewById(R.id.tv_change).getVisibility() == View.VISIBLE);
        buy.findViewById(R.id.tv_change).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.neck_bt).performClick();
        assertEquals("请输入推荐人用户名", Screen.toast());

        ((EditText) dialog.findViewById(R.id.neck_name)).setText("zhangsan");
        dialog.findViewById(R.id.neck_bt).performClick();
        CourseBuyTest.awaitToast("不可添加本人为推荐人");

        buy.findViewById(R.id.tv_change).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.neck_name)).setText("lisi");
        dialog.findViewById(R.id.neck_bt).performClick();
        QueryActivityy found = started(buy, QueryActivityy.class);
        assertEquals("10002", found.getIntent().getStringExtra("useri"));
        assertEquals("type1", found.getIntent().getStringExtra("type"));
    }
}
