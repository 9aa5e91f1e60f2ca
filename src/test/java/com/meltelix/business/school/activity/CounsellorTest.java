package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.RecordActivity;
import com.meltelix.business.school.StuStructureActivity;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** The counsellor's pages: student structure, counsellor tree, a student, study records, the base and its rewards, the custom machines. */
@RunWith(RobolectricTestRunner.class)
public class CounsellorTest {

    static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    /** zhangsan (VIP2, base 31) counsels lisi (VIP2, 2017), who counsels wangwu (GP1); a reward period of this year; two machines. */
    static final String STUDENTS = "{\"enrolments\": ["
            + "{\"userId\":\"10001\",\"studentId\":\"S10001\",\"studentType\":\"VIP2\",\"counsellorId\":\"\",\"price\":\"100000\",\"enrolDate\":\"2016-06-01\",\"areaId\":\"31\"},"
            + "{\"userId\":\"10002\",\"studentId\":\"S10002\",\"studentType\":\"VIP2\",\"counsellorId\":\"S10001\",\"price\":\"100000\",\"enrolDate\":\"2017-03-10\",\"areaId\":\"31\"},"
            + "{\"userId\":\"10003\",\"studentId\":\"S10003\",\"studentType\":\"GP1\",\"counsellorId\":\"S10002\",\"price\":\"50000\",\"enrolDate\":\"2017-05-20\",\"areaId\":\"31\"}],"
            + " \"areaRewards\": [{\"id\":\"3190\",\"areaId\":\"31\",\"rewardtype\":\"1\",\"rewardquarter\":\"4\",\"beginTime\":\"" + YEAR + "-10-01\","
            + "\"endTime\":\"" + YEAR + "-12-31\",\"withdrawPonit\":\"300\",\"porfitPonit\":\"200\",\"totalPoint\":\"500\","
            + "\"members\":[{\"name\":\"赵六\",\"identity\":\"常委\",\"quanzhong\":\"1\",\"factdhjf\":\"300\",\"factsyjf\":\"200\"}]}],"
            + " \"miners\": [{\"userId\":\"10001\",\"title\":\"定制机A\",\"counts\":\"3\",\"dt\":\"2024-05-01\",\"fromtype\":\"1\"},"
            + "{\"userId\":\"10001\",\"title\":\"定制机B\",\"counts\":\"1\",\"dt\":\"2024-05-02\",\"fromtype\":\"0\"}]}";

    @BeforeClass
    public static void zhangsanCounsels() throws Exception {
        Backend.restartWith(STUDENTS);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signIn() {
        Session.signInZhangsan();
    }

    static MyCoachActivity structure() {
        MyCoachActivity screen = Robolectric.buildActivity(MyCoachActivity.class).setup().get();
        Await.until("the rows", () -> screen.findViewById(R.id.lt_record).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.lt_base_data).getVisibility() == View.VISIBLE);
        return screen;
    }

    static <T extends android.app.Activity> T open(android.app.Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theCounsellorTreeShowsMyStudentsAndOpensOne() {
        CoachActivity coach = open(structure(), R.id.lt_coach, CoachActivity.class);
        ListView tree = coach.findViewById(R.id.id_tree);
        Await.until("the tree", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        String texts = Screen.texts(coach);
        assertTrue(texts, texts.contains("S10002       10万       辅导学员数  1人") && texts.contains("S10003       10万"));
        assertEquals("100000", ((TextView) coach.findViewById(R.id.textview_jianjie)).getText().toString());
        assertEquals("50000", ((TextView) coach.findViewById(R.id.jianjiexuefei)).getText().toString());

        tree.getOnItemLongClickListener().onItemLongClick(tree, tree.getAdapter().getView(0, null, tree), 0, 0);
        StudentIdActivity student = Robolectric.buildActivity(StudentIdActivity.class,
                Shadows.shadowOf(coach).getNextStartedActivity()).setup().get();
        TextView phone = student.findViewById(R.id.studentPhone);
        Await.until("the student", () -> phone.getText().toString().equals("13800000002"));
        assertEquals("S10002", ((TextView) student.findViewById(R.id.studentNum)).getText().toString());
    }

    @Test
    public void theStudyRecordsChartTheYearsNewVipStudents() {
        MyCoachActivity screen = structure();
        RecordActivity records = open(screen, R.id.lt_record, RecordActivity.class);
        TextView persons = records.findViewById(R.id.tv_record_person);
        TextView money = records.findViewById(R.id.tv_record_money);
        Await.until("the totals", () -> persons.getText().length() > 0 && money.getText().length() > 0);
        assertEquals("全年累计辅导人数  VIP1: 0人  VIP2: 1人", persons.getText().toString());
        assertEquals("全年累计辅导学费  VIP1: 0元  VIP2: 100000元", money.getText().toString());
        assertTrue(Screen.texts(open(screen, R.id.lt_stu_structure, StuStructureActivity.class)).contains("VIP2 学员"));
    }

    @Test
    public void theStudyRecordsShowTheTuitionAgainAfterTurningThePhone() {
        MyCoachActivity screen = structure();
        screen.findViewById(R.id.lt_record).performClick();
        ActivityController<RecordActivity> records = Robolectric.buildActivity(RecordActivity.class,
                Shadows.shadowOf(screen).getNextStartedActivity()).setup();
        records.recreate();
        TextView money = records.get().findViewById(R.id.tv_record_money);
        Await.until("the tuition", () -> money.getText().length() > 0);
        assertEquals("全年累计辅导学费  VIP1: 0元  VIP2: 100000元", money.getText().toString());
    }

    @Test
    public void theBasePagesShowTheBaseItsRewardsAndWhoGotThem() {
        JidiDataActivity base = open(structure(), R.id.lt_base_data, JidiDataActivity.class);
        BasedatajidiActivity info = open(base, R.id.jidi_info, BasedatajidiActivity.class);
        TextView people = info.findViewById(R.id.allpeople);
        Await.until("the base", () -> people.getText().toString().equals("3人"));
        String texts = Screen.texts(info);
        assertTrue(texts, texts.contains("北京朝阳基地") && texts.contains("王建国") && texts.contains("S10003"));

        BaseDataActivity rewards = open(base, R.id.jidi_cw, BaseDataActivity.class);
        ListView list = rewards.findViewById(R.id.lfs);
        Await.until("the reward periods", () -> list.getAdapter() != null && Screen.texts(rewards).contains("第4期"));
        int row = 0;
        while (!Screen.texts(list.getAdapter().getView(row, null, list)).contains("第4期")) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        DetalisJidActivity detail = Robolectric.buildActivity(DetalisJidActivity.class,
                Shadows.shadowOf(rewards).getNextStartedActivity()).setup().get();
        Await.until("who got them", () -> Screen.texts(detail).contains("赵六"));
        assertEquals("500", ((TextView) detail.findViewById(R.id.tv_zongjifen)).getText().toString());

        rewards.findViewById(R.id.ll_xia).performClick();
        Await.until("a year without rewards", () -> rewards.findViewById(R.id.ll_none_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theMachinesAreListedAndFiltered() {
        AcMiner machines = Robolectric.buildActivity(AcMiner.class).setup().get();
        ListView list = machines.findViewById(R.id.lv_up1);
        Await.until("the machines", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 2 + 1);
        assertEquals("2个", ((TextView) machines.findViewById(R.id.nums)).getText().toString());

        DiaMinerJilu filter = open(machines, R.id.ll_shuaixuan, DiaMinerJilu.class);
        filter.findViewById(R.id.txt_five).performClick();
        Await.until("one kind", () -> list.getAdapter().getCount() == 1 + 1 + 1);
        assertTrue(Screen.texts(machines).contains("定制机A"));
        filter.finish();
    }
}
