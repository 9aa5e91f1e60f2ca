package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Tap;
import com.module.fission.page.RecommendLecturerActivity;
import com.module.fission.page.RecommendRewardActivity;
import com.module.user.page.UserAssetsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recommending lecturers: the rewards page of the assets page, the records, the lecturers recommended. */
@RunWith(RobolectricTestRunner.class)
public class LecturerReferralTest {

    /** zhangsan recommended 李明, whose course bought by a student brought 10 AFCC and 5 yuan. */
    static final String REFERRALS = "{\"lecturerReferrals\": [{\"userId\":\"10001\",\"teacherName\":\"李明\",\"referTime\":\"2024-04-01\"}],"
            + " \"referRewards\": [{\"userId\":\"10001\",\"teacherName\":\"李明\",\"courseName\":\"财务管理入门\",\"packageName\":\"\","
            + "\"orderTime\":\"2024-04-10 10:00:00\",\"afcc\":\"10\",\"balance\":\"5.00\"}]}";

    @BeforeClass
    public static void zhangsanRecommended() throws Exception {
        Backend.restartWith(REFERRALS);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    static RecommendRewardActivity rewards() {
        UserAssetsActivity assets = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        Tap.on(assets.findViewById(R.id.item_recommend_lecturer));
        return Opened.open(RecommendRewardActivity.class);
    }

    @Test
    public void theAssetsPageOpensTheRewardsWhichOpenTheLecturers() {
        Session.signInZhangsan();
        RecommendRewardActivity rewards = rewards();
        ListView records = rewards.findViewById(R.id.lv_reward_record);
        Await.until("the rewards", () -> ((TextView) rewards.findViewById(R.id.tv_reward_balance)).getText().toString().equals("5.00")
                && records.getAdapter().getCount() == 1);
        assertEquals("10", ((TextView) rewards.findViewById(R.id.tv_reward_afcc)).getText().toString());
        String row = Screen.texts(records.getAdapter().getView(0, null, records));
        assertTrue(row, row.contains("李明 · 财务管理入门") && row.contains("+10 AFCC  +5.00元"));

        Tap.on(rewards.findViewById(R.id.tv_recommend_lecturer));
        RecommendLecturerActivity lecturers = Opened.open(RecommendLecturerActivity.class);
        TextView count = lecturers.findViewById(R.id.tv_recommend_lecturer_num);
        ListView list = lecturers.findViewById(R.id.lv_lecturer_list);
        Await.until("the lecturers", () -> count.getText().toString().equals("您已推荐1个讲师") && list.getAdapter().getCount() == 1);
        assertTrue(Screen.texts(list.getAdapter().getView(0, null, list)).contains("2024-04-01"));
    }

    @Test
    public void someoneWhoRecommendedNoneHasNoRecordsAndNoLecturers() {
        Session.signIn("10003", "wangwu", "Wangwu88");
        RecommendRewardActivity rewards = rewards();
        Await.until("the rewards", () -> ((TextView) rewards.findViewById(R.id.tv_reward_balance)).getText().toString().equals("0.00"));
        assertEquals(View.GONE, rewards.findViewById(R.id.tv_recommend_lecturer).getVisibility());
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.tv_reward_empty).getVisibility());

        RecommendLecturerActivity lecturers = Robolectric.buildActivity(RecommendLecturerActivity.class).setup().get();
        TextView count = lecturers.findViewById(R.id.tv_recommend_lecturer_num);
        Await.until("no more records", () -> "暂无更多记录".equals(Screen.toast()) && count.getText().toString().equals("您已推荐0个讲师"));
    }
}
