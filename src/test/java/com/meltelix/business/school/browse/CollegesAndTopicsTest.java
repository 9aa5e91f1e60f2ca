package com.meltelix.business.school.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SchoolActivity;
import com.meltelix.business.school.activity.SpecialSubjectClassActivity;
import com.meltelix.business.school.activity.SpecialsubjectActivity;
import com.meltelix.business.school.activity.SpecialsubjectActivityTwo;
import com.meltelix.business.school.activity.UniversityActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.module.course.lecturer.LecturerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Colleges and a college's page; topics, their sub-topics and a topic's courses. */
@RunWith(RobolectricTestRunner.class)
public class CollegesAndTopicsTest {

    @Before
    public void guest() {
        Session.signOut();
        ShareNoUerId.getInstance(RuntimeEnvironment.getApplication()).addNoShen("1");
    }

    @Test
    public void aCollegeShowsItsCoursesAndLecturers() {
        UniversityActivity colleges = Robolectric.buildActivity(UniversityActivity.class).setup().get();
        RecyclerView list = colleges.findViewById(R.id.recycler);
        Await.until("the colleges", () -> list.getAdapter().getItemCount() == 4);
        assertTrue(Screen.texts(colleges).contains("财经学院"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(colleges).getNextStartedActivity();
        assertEquals(SchoolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("id"));

        SchoolActivity college = Robolectric.buildActivity(SchoolActivity.class, next).setup().get();
        Await.until("the college", () -> Screen.texts(college).contains("管理学院开设战略"));
        ListView courses = college.findViewById(R.id.lv_myjifen);
        Lists.awaitRows("the college's courses", courses, 7);
        assertTrue(Screen.rows(courses).contains("招聘与面试"));
        ListView lecturers = college.findViewById(R.id.lv_lec);
        Lists.awaitRows("the college's lecturers", lecturers, 2);
        assertTrue(Screen.rows(lecturers).contains("赵敏"));

        shadowOf(lecturers).performItemClick(1);
        Intent lecturer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("204", lecturer.getStringExtra("lecturer_id"));
    }

    @Test
    public void aTopicLeadsThroughItsSubTopicsToCourses() {
        SpecialsubjectActivity topics = Robolectric.buildActivity(SpecialsubjectActivity.class).setup().get();
        ListView list = topics.findViewById(R.id.lv_lec);
        Lists.awaitRows("the topics", list, 3);
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(SpecialsubjectActivityTwo.class.getName(), next.getComponent().getClassName());

        SpecialsubjectActivityTwo subTopics = Robolectric.buildActivity(SpecialsubjectActivityTwo.class, next).setup().get();
        assertTrue(Screen.texts(subTopics).contains("财务专题"));
        ListView subList = subTopics.findViewById(R.id.lv_lec);
        Lists.awaitRows("the sub-topics", subList, 2);
        shadowOf(subList).performItemClick(0);
        Intent courses = shadowOf(subTopics).getNextStartedActivity();
        assertEquals(SpecialSubjectClassActivity.class.getName(), courses.getComponent().getClassName());

        SpecialSubjectClassActivity topic = Robolectric.buildActivity(SpecialSubjectClassActivity.class, courses).setup().get();
        assertTrue(Screen.texts(topic).contains("财务报表"));
        ListView courseList = topic.findViewById(R.id.lv_lec);
        Lists.awaitRows("the topic's courses", courseList, 2);
        assertTrue(Screen.rows(courseList).contains("现金流管理"));
        shadowOf(courseList).performItemClick(1);
        assertEquals("MusicCourseActivity course_id=111", Lists.opened());
    }
}
