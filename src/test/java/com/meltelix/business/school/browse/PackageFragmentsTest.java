package com.meltelix.business.school.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.bean.PackageBean;
import com.meltelix.business.school.fragment.DetailsPackageFragmnet;
import com.meltelix.business.school.fragment.SpecialFragment;
import com.meltelix.business.school.harness.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A package's detail and its course list, filled with the stand-in's package answer as their host hands it in. */
@RunWith(RobolectricTestRunner.class)
public class PackageFragmentsTest {

    private static PackageBean package501() throws Exception {
        try (InputStream in = new URL("https://www.school.example//api/v2/getPackageCourse.jspx"
                + "?packageid=501&userid=&pagesize=1000&pagenum=1").openStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), PackageBean.class);
        }
    }

    private static FragmentActivity host(Fragment page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    @Test
    public void aPackagesDetailShowsPricesAndOpensARelatedCourse() throws Exception {
        DetailsPackageFragmnet detail = new DetailsPackageFragmnet();
        FragmentActivity host = host(detail);
        PackageBean bean = package501();
        detail.setDataInfo(bean);
        ShadowLooper.idleMainLooper();
        String shown = Screen.texts(host);
        assertTrue(shown, shown.contains("管理者进阶套餐") && shown.contains("￥399.00") && shown.contains("共有3门课程"));

        RecyclerView related = host.findViewById(R.id.recyclerview_horizontal);
        assertEquals(bean.excourselist.size(), related.getAdapter().getItemCount());
        if (!bean.excourselist.isEmpty()) {
            related.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue(Lists.opened().endsWith("=" + bean.excourselist.get(0).id));
        }
    }

    @Test
    public void aPaidPackagesCoursesAskAGuestToSignIn() throws Exception {
        SpecialFragment courses = new SpecialFragment();
        FragmentActivity host = host(courses);
        courses.setData(package501());
        ListView list = host.findViewById(R.id.chapter_lv);
        String shown = Screen.rows(list);
        assertTrue(shown, shown.startsWith("战略管理入门") && shown.contains("团队管理实战") && shown.contains("高效沟通"));
        shadowOf(list).performItemClick(0);
        Intent signIn = shadowOf(host).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("finsh", signIn.getStringExtra("login_type"));
    }
}
