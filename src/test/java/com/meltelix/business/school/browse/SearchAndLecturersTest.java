package com.meltelix.business.school.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.LecturerActivity;
import com.meltelix.business.school.activity.Lecturerdetails;
import com.meltelix.business.school.activity.SearchActivity;
import com.meltelix.business.school.activity.SearchresultspageActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.module.course.lecturer.LecturerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Search with hot words and history, its course and lecturer results; the lecturers and a lecturer's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndLecturersTest {

    @Before
    public void guest() {
        Session.signOut();
    }

    private static ListView tabList(ViewPager pages, int page, int id) {
        return ((Fragment) pages.getAdapter().instantiateItem(pages, page)).getView().findViewById(id);
    }

    @Test
    public void aSearchShowsCoursesAndLecturersAndIsKeptInTheHistory() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hotWords = search.findViewById(R.id.flowLayout);
        Await.until("the hot words", () -> hotWords.getChildCount() == 6);
        assertEquals("团队管理", ((TextView) hotWords.getChildAt(1)).getText().toString());

        EditText input = search.findViewById(R.id.world_shopping_search_input);
        input.setText("管理");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchresultspageActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("管理", results.getStringExtra("title"));

        SearchActivity back = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(Screen.texts((ViewGroup) back.findViewById(R.id.flowLayouthis)).contains("管理"));

        SearchresultspageActivity found = Robolectric.buildActivity(SearchresultspageActivity.class, results).setup().get();
        ViewPager pages = found.findViewById(R.id.vp_pager);
        ListView courses = tabList(pages, 0, R.id.lv_up);
        Lists.awaitRows("the courses found", courses, 5);
        shadowOf(courses).performItemClick(0);
        assertTrue(Lists.opened().startsWith("VideoPackageActivity package_id=501"));
        assertTrue(Screen.texts(found).contains("共5门相关课程"));
        assertTrue(Screen.rows(courses).contains("绩效管理"));
        ListView lecturers = tabList(pages, 1, R.id.lv_lec);
        Lists.awaitRows("the lecturers found", lecturers, 3);
        assertTrue(Screen.rows(lecturers).contains("刘建国"));

        EditText again = found.findViewById(R.id.eidtrestul);
        again.setText("营销");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Lists.awaitRows("the courses of the new search", courses, 2);
        Lists.awaitRows("the lecturers of the new search", lecturers, 1);
        assertTrue(Screen.rows(lecturers).contains("陈思雨"));
        shadowOf(lecturers).performItemClick(0);
        Intent lecturer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("202", lecturer.getStringExtra("lecturer_id"));
    }

    @Test
    public void aLecturersPageShowsTagsAndFiltersTheirCourses() {
        LecturerActivity all = Robolectric.buildActivity(LecturerActivity.class).setup().get();
        ListView list = all.findViewById(R.id.lv_lec);
        Lists.awaitRows("the lecturers", list, 4);
        shadowOf(list).performItemClick(0);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LecturerDetailActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("201", route.getStringExtra("lecturer_id"));

        LecturerDetailActivity page = Robolectric.buildActivity(LecturerDetailActivity.class, route).setup().get();
        ListView courses = page.findViewById(R.id.lv_course_list);
        Lists.awaitRows("the lecturer's courses", courses, 4);
        String shown = Screen.texts(page);
        assertTrue(shown, shown.contains("王明远") && shown.contains("TA的课程(4)") && shown.contains("战略管理")
                && shown.contains("咨询辅导") && shown.contains("示例机构管理学院"));

        page.findViewById(R.id.tv_screen).performClick();
        ShadowLooper.idleMainLooper();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.textview03).performClick();
        Lists.awaitRows("the lecturer's free courses", courses, 2);
        assertTrue(Screen.texts(page).contains("免费"));

        shadowOf(courses).performItemClick(1);
        assertTrue(Lists.opened().matches("(Music|Video)CourseActivity course_id=10[17]"));
    }

    @Test
    public void aLecturersOwnPageListsTheirCourses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Lecturerdetails.class).putExtra("cid", "202");
        Lecturerdetails page = Robolectric.buildActivity(Lecturerdetails.class, intent).setup().get();
        ListView courses = page.findViewById(R.id.lv_teacher);
        Lists.awaitRows("the lecturer's courses", courses, 4);
        View header = courses.getAdapter().getView(0, null, courses);
        assertTrue(Screen.texts(header).contains("陈思雨"));
        shadowOf(courses).performItemClick(courses.getHeaderViewsCount());
        assertEquals("MusicCourseActivity course_id=103", Lists.opened());
    }
}
