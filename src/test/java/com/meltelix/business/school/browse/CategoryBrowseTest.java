package com.meltelix.business.school.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ClassificationActivity;
import com.meltelix.business.school.activity.UpActivty;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.module.course.course.VideoPackageActivity;
import com.meltelix.business.school.harness.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Course categories: the category grid, a category's course list and the list of all courses. */
@RunWith(RobolectricTestRunner.class)
public class CategoryBrowseTest {

    @Before
    public void guest() {
        Session.signOut();
    }


    @Test
    public void aCategoryListsItsCoursesAndATapOpensOne() {
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        GridView grid = categories.findViewById(R.id.my_gridView);
        Await.until("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        Await.until("the course count", () -> Screen.texts(categories).contains("14"));
        assertTrue(Screen.texts(categories).contains("管理"));

        shadowOf(grid).performItemClick(0);
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(UpActivty.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("cid"));

        UpActivty category = Robolectric.buildActivity(UpActivty.class, next).setup().get();
        ListView list = category.findViewById(R.id.lv_up);
        Lists.awaitRows("the category's courses", list, 3);
        String shown = Screen.rows(list);
        assertTrue(shown, shown.contains("管理者进阶套餐") && shown.contains("战略管理入门") && !shown.contains("营销心理学"));

        shadowOf(list).performItemClick(0);
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPackageActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("501", course.getStringExtra("package_id"));
        VideoPackageActivity opened = Robolectric.buildActivity(VideoPackageActivity.class, course).setup().get();
        Await.until("the package's page", () -> Screen.texts(opened).contains("管理者进阶套餐"));
    }

    @Test
    public void allCoursesListsEveryCategory() {
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        categories.findViewById(R.id.classs).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals("", next.getStringExtra("cid"));

        UpActivty all = Robolectric.buildActivity(UpActivty.class, next).setup().get();
        ListView list = all.findViewById(R.id.lv_up);
        Lists.awaitRows("all courses", list, 12);
        assertTrue(Screen.texts(all).contains("全部课程"));
    }
}
