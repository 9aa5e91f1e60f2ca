package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The personal picks of the home page: the categories a signed-in user chose, changed and kept. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTailorTest {

    private static PersonaltailorActivity open() {
        Session.signInZhangsan();
        PersonaltailorActivity tailor = Robolectric.buildActivity(PersonaltailorActivity.class).setup().get();
        GridView grid = tailor.findViewById(R.id.grid);
        Await.until("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        return tailor;
    }

    private static void tap(PersonaltailorActivity tailor, int position) {
        GridView grid = tailor.findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void anAddedCategoryIsKept() throws Exception {
        PersonaltailorActivity tailor = open();
        try {
            // zhangsan chose 管理 and 财务; 营销 is added
            tap(tailor, 1);
            tailor.findViewById(R.id.bt_personal).performClick();
            assertTrue(tailor.isFinishing());
            Await.until("the new picks", () -> {
                try {
                    return Backend.get("https://www.school-api.example//api/v2/getPersonalSet.jspx?userid=10001")
                            .contains("1,3,2");
                } catch (Exception e) {
                    return false;
                }
            });
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void atLeastOneCategoryMustBeChosen() {
        PersonaltailorActivity tailor = open();
        tap(tailor, 0);
        tap(tailor, 2);
        assertTrue(Screen.texts(tailor).contains("确定"));
        tailor.findViewById(R.id.bt_personal).performClick();
        assertEquals("至少选择一个", Screen.toast());
        assertFalse(tailor.isFinishing());
    }
}
