package com.meltelix.business.school.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CouresActivity;
import com.meltelix.business.school.activity.CourseOutActivity;
import com.meltelix.business.school.activity.MainActivity;
import com.meltelix.business.school.activity.SchoolActivity;
import com.meltelix.business.school.activity.SearchActivity;
import com.meltelix.business.school.activity.SearchresultspageActivity;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.fragment.StudyFrgament;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.module.course.lecturer.LecturerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The checks course browsing rests on: what a search accepts, its filter and an empty result, a lecturer's course pages, the sign-in gates, refusals and dead ends. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    @Test
    public void aSearchNeedsAWordWithoutSymbols() {
        Session.signOut();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.world_shopping_search_input);
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", Screen.toast());
        input.setText("管理!");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("非法字符", Screen.toast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void searchResultsFilterByPriceAndSayWhenNothingIsFound() {
        Session.signOut();
        SearchresultspageActivity found = Robolectric.buildActivity(SearchresultspageActivity.class,
                new Intent().putExtra("title", "管理")).setup().get();
        ViewPager pages = found.findViewById(R.id.vp_pager);
        View tab = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView();
        ListView courses = tab.findViewById(R.id.lv_up);
        Lists.awaitRows("the courses found", courses, 5);
        tab.findViewById(R.id.drop_down_list_view1).performClick();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.xcdropdown_list);
        choices.getAdapter().getView(2, null, choices).performClick(); // 付费
        Lists.awaitRows("the paid courses found", courses, 3);
        assertFalse(Screen.rows(courses).contains("免费"));
        assertTrue(Screen.texts(tab).contains("共3门相关课程"));

        SearchresultspageActivity none = Robolectric.buildActivity(SearchresultspageActivity.class,
                new Intent().putExtra("title", "不存在的课")).setup().get();
        ViewPager nonePages = none.findViewById(R.id.vp_pager);
        View noneTab = ((Fragment) nonePages.getAdapter().instantiateItem(nonePages, 0)).getView();
        Await.until("nothing found", () -> Screen.texts(noneTab).contains("共0门相关课程"));
        assertTrue(Screen.texts(noneTab).contains("暂无数据"));
    }

    @Test
    public void signedOutStudyEntriesAndPaidCollegeCoursesAskToSignIn() {
        Session.signOut();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudyFrgament study = new StudyFrgament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, study).commitNow();
        assertTrue(Screen.texts(host).contains("登录后查看学习内容"));
        study.getView().findViewById(R.id.Course).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Intent college = new Intent(RuntimeEnvironment.getApplication(), SchoolActivity.class).putExtra("id", "301");
        SchoolActivity page = Robolectric.buildActivity(SchoolActivity.class, college).setup().get();
        ListView courses = page.findViewById(R.id.lv_myjifen);
        Lists.awaitRows("the college's courses", courses, 7);
        shadowOf(courses).performItemClick(0); // 管理者进阶套餐, paid
        assertEquals(SignInActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unfollowingNothingIsRefused() {
        Session.signInZhangsan();
        CouresActivity followed = Robolectric.buildActivity(CouresActivity.class).setup().get();
        ListView list = followed.findViewById(R.id.course_listview);
        Lists.awaitRows("the followed courses", list, 3);
        followed.findViewById(R.id.Administration).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete).performClick();
        assertEquals("您还没有选择", Screen.toast());
    }

    @Test
    public void anUnknownLecturerEndsInAnErrorTip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LecturerDetailActivity.class)
                .putExtra("lecturer_id", "999");
        LecturerDetailActivity page = Robolectric.buildActivity(LecturerDetailActivity.class, intent).setup().get();
        Await.until("the error tip", () -> Screen.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("网络错误"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLecturersCoursesComeThirtyAPageAndMoreAtTheEnd() throws Exception {
        StringBuilder talks = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            talks.append(i == 0 ? "" : ",").append("{\"id\": \"9").append(100 + i).append("\", \"name\": \"讲座").append(i)
                    .append("\", \"lecturerId\": \"201\", \"isfree\": \"1\", \"price\": \"0\",")
                    .append(" \"createTime\": \"2023-01-01 10:00:00\"}");
        }
        try {
            Backend.restartWith("{\"courses\": [" + talks + "]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LecturerDetailActivity.class)
                    .putExtra("lecturer_id", "201");
            LecturerDetailActivity page = Robolectric.buildActivity(LecturerDetailActivity.class, intent).setup().get();
            ListView courses = page.findViewById(R.id.lv_course_list);
            Lists.awaitRows("the first page", courses, 30);
            ScrollView scroll = page.findViewById(R.id.srl_refresh);
            ShadowLooper.idleMainLooper(); // laid out with its 30 rows
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
            Lists.awaitRows("the second page", courses, 32);
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void leavingTheOffShelfPageGoesHomeOnlyWhenAsked() {
        CourseOutActivity plain = Robolectric.buildActivity(CourseOutActivity.class).setup().get();
        plain.onBackPressed();
        assertNull(shadowOf(plain).getNextStartedActivity());

        Intent fromCourse = new Intent(RuntimeEnvironment.getApplication(), CourseOutActivity.class).putExtra("state", "1");
        CourseOutActivity asked = Robolectric.buildActivity(CourseOutActivity.class, fromCourse).setup().get();
        asked.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(asked).getNextStartedActivity().getComponent().getClassName());
    }
}
