package com.meltelix.business.school.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ClassificationActivity;
import com.meltelix.business.school.activity.CouresActivity;
import com.meltelix.business.school.activity.CourseOutActivity;
import com.meltelix.business.school.activity.LeanringActivity;
import com.meltelix.business.school.activity.MyClassActivitty;
import com.meltelix.business.school.fragment.StudyFrgament;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Collections;

/** A signed-in user's study: followed courses, study history, the study entries, a course taken off the shelf. */
@RunWith(RobolectricTestRunner.class)
public class MyStudyTest {

    @Before
    public void signIn() {
        Session.signInZhangsan();
    }

    /** Opens a screen by its route, as the "my" tab's entries do. */
    private static Intent route(String path) {
        ARouter.getInstance().build(path).navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void unfollow(CouresActivity screen, ListView list, int row) {
        screen.findViewById(R.id.Administration).performClick();
        shadowOf(list).performItemClick(row);
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        bar.findViewById(R.id.tv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dailog_doit).performClick();
        Await.until("the unfollow", () -> !ask.isShowing());
    }

    @Test
    public void followedCoursesOpenAndUnfollow() throws Exception {
        Intent intent = route("/module_integral/CouresActivity");
        assertEquals(CouresActivity.class.getName(), intent.getComponent().getClassName());
        CouresActivity screen = Robolectric.buildActivity(CouresActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.course_listview);
        Lists.awaitRows("the followed courses", list, 3);
        assertTrue(Screen.rows(list).startsWith("战略管理入门"));

        shadowOf(list).performItemClick(2);
        assertEquals("VideoPackageActivity package_id=501", Lists.opened());

        try {
            unfollow(screen, list, 0);
            assertEquals(2, Lists.rows(list));
            assertTrue(Screen.rows(list).startsWith("看懂财务报表"));

            // followed again on its course page, the list pulled down: the next unfollow sends its own choice only
            new URL("https://www.school.example//api/v2/actAttention.jspx?courseid=101&userid=10001&acttype=1")
                    .openStream().close();
            screen.onRefresh(screen.findViewById(R.id.pull_view_course));
            Lists.awaitRows("the course followed again", list, 3);
            unfollow(screen, list, 1);

            CouresActivity again = Robolectric.buildActivity(CouresActivity.class, intent).setup().get();
            ListView kept = again.findViewById(R.id.course_listview);
            Lists.awaitRows("the followed courses kept", kept, 2);
            assertTrue(Screen.rows(kept).startsWith("战略管理入门"));

            // a row picked in an earlier manage mode left with "done" is not unfollowed with the next choice
            again.findViewById(R.id.Administration).performClick();
            shadowOf(kept).performItemClick(1);
            again.findViewById(R.id.Administration).performClick();
            unfollow(again, kept, 0);
            CouresActivity third = Robolectric.buildActivity(CouresActivity.class, intent).setup().get();
            ListView left = third.findViewById(R.id.course_listview);
            Lists.awaitRows("the package still followed", left, 1);

            // a row picked by hand, then "select all": every row is unfollowed
            new URL("https://www.school.example//api/v2/actAttention.jspx?courseid=101&userid=10001&acttype=1")
                    .openStream().close();
            third.onRefresh(third.findViewById(R.id.pull_view_course));
            Lists.awaitRows("the course followed again", left, 2);
            third.findViewById(R.id.Administration).performClick();
            shadowOf(left).performItemClick(0);
            View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            bar.findViewById(R.id.lineChex).performClick();
            bar.findViewById(R.id.tv_delete).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            ask.findViewById(R.id.dailog_doit).performClick();
            Await.until("the unfollow", () -> !ask.isShowing());
            ListView none = Robolectric.buildActivity(CouresActivity.class, intent).setup().get()
                    .findViewById(R.id.course_listview);
            Lists.awaitRows("no followed course", none, 0);
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void studyHistoryShowsDaysCoursesAndLessonsAndClears() throws Exception {
        Intent intent = route("/module_integral/LeanringActivity");
        LeanringActivity screen = Robolectric.buildActivity(LeanringActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.Listview_leanring);
        Lists.awaitRows("the study history", list, 7);
        assertEquals("2024-05-06\n\n战略管理入门\n\n1.2 战略与运营\n\n1.1 战略的定义\n\n2024-05-05\n\n看懂财务报表\n\n1.1 资产负债表\n\n",
                Screen.rows(list));
        shadowOf(list).performItemClick(2);
        assertEquals("VideoCourseActivity course_id=101", Lists.opened());

        try {
            screen.findViewById(R.id.recentStudy).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dailog_doit).performClick();
            Await.until("the history cleared", () -> "学习记录已清空".equals(Screen.toast()));
            assertEquals(View.GONE, screen.findViewById(R.id.recentStudy).getVisibility());

            LeanringActivity again = Robolectric.buildActivity(LeanringActivity.class, intent).setup().get();
            ListView none = again.findViewById(R.id.Listview_leanring);
            Lists.awaitRows("an empty history", none, 0);
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void theStudyEntriesOpenTheirScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudyFrgament study = new StudyFrgament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, study).commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(Screen.texts(host).contains("学习记录"));

        study.getView().findViewById(R.id.study_im).performClick();
        assertEquals(LeanringActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        study.getView().findViewById(R.id.Course).performClick();
        assertEquals(CouresActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        study.getView().findViewById(R.id.mycalss).performClick();
        assertEquals(MyClassActivitty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClassCheckAnsweredAfterTheStudyTabWasLeftOpensNothing() throws Exception {
        Backend.restartWith("{\"userFproducts\": [{\"id\": \"9001\", \"userId\": \"10001\", \"name\": \"学习类理财A\", \"tasks\": []}]}");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            StudyFrgament study = new StudyFrgament();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, study).commitNow();
            study.getView().findViewById(R.id.iv_learn).performClick();
            // the user leaves the tab before the checks answer
            host.getSupportFragmentManager().beginTransaction().remove(study).commitNowAllowingStateLoss();

            Await.until("the class check", () -> !Backend.answered("/api/v2/getUserIsbied.jspx").isEmpty());
            Await.during(1000);
            assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("x_http"));
            assertNull(shadowOf(host).getNextStartedActivity());
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void aFollowedCourseTakenOffTheShelfLeadsToTheCategories() throws Exception {
        Backend.restartWith("{\"courses\": [{\"id\": \"199\", \"name\": \"旧版战略课\", \"type\": 2, \"categoryId\": \"1\","
                + " \"isfree\": \"1\", \"price\": \"0.00\", \"isup\": \"2\", \"views\": 5, \"createTime\": \"2023-01-01 10:00:00\","
                + " \"img\": \"media/img/course-101.png\", \"chapters\": []}],"
                + " \"follows\": [{\"id\": \"9\", \"userId\": \"10001\", \"itemId\": \"199\", \"time\": \"2024-06-01 09:00:00\"}]}");
        try {
            CouresActivity followed = Robolectric.buildActivity(CouresActivity.class).setup().get();
            ListView list = followed.findViewById(R.id.course_listview);
            Lists.awaitRows("the followed courses", list, 4);
            shadowOf(list).performItemClick(0);
            Intent out = shadowOf(followed).getNextStartedActivity();
            assertEquals(CourseOutActivity.class.getName(), out.getComponent().getClassName());

            CourseOutActivity gone = Robolectric.buildActivity(CourseOutActivity.class, out).setup().get();
            assertTrue(Screen.texts(gone).contains("该课程已下架"));
            gone.findViewById(R.id.tv_fl).performClick();
            assertEquals(ClassificationActivity.class.getName(), shadowOf(gone).getNextStartedActivity().getComponent().getClassName());
            assertTrue(gone.isFinishing());
        } finally {
            Backend.restart();
        }
    }
}
