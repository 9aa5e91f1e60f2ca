package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Tap;
import com.module.user.page.UserAssetsActivity;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Promotion: posters, promotion rewards and their rules, the contribution, its detail and its ranking. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /** zhangsan (VIP2 in the base 31) earned 5 and 20 AFCC by promotion; zhangsan's and lisi's contributions in March 2024. */
    static final String PROMOTION = "{\"enrolments\": ["
            + "{\"userId\":\"10001\",\"studentId\":\"S10001\",\"studentType\":\"VIP2\",\"counsellorId\":\"\",\"price\":\"100000\",\"enrolDate\":\"2016-06-01\",\"areaId\":\"31\"},"
            + "{\"userId\":\"10002\",\"studentId\":\"S10002\",\"studentType\":\"VIP2\",\"counsellorId\":\"S10001\",\"price\":\"100000\",\"enrolDate\":\"2017-03-10\",\"areaId\":\"31\"}],"
            + " \"promotionRewards\": [{\"userId\":\"10001\",\"step\":\"注册\",\"afcc\":\"5\",\"time\":\"2024-05-01 10:00:00\"},"
            + "{\"userId\":\"10001\",\"step\":\"购课\",\"afcc\":\"20\",\"time\":\"2024-05-02 10:00:00\"}],"
            + " \"contributions\": [{\"userId\":\"10001\",\"date\":\"2024-03-01\",\"kind\":\"vip\",\"money\":\"100000\",\"degree\":\"50\",\"num\":\"1\"},"
            + "{\"userId\":\"10001\",\"date\":\"2024-03-01\",\"kind\":\"gp\",\"money\":\"20000\",\"degree\":\"10\",\"num\":\"1\"},"
            + "{\"userId\":\"10001\",\"date\":\"2024-03-05\",\"kind\":\"project\",\"money\":\"0\",\"degree\":\"6\",\"num\":\"3\"},"
            + "{\"userId\":\"10001\",\"date\":\"2025-01-05\",\"kind\":\"other\",\"money\":\"0\",\"degree\":\"40\",\"num\":\"0\"},"
            + "{\"userId\":\"10002\",\"date\":\"2024-03-02\",\"kind\":\"vip\",\"money\":\"50000\",\"degree\":\"34\",\"num\":\"1\"}]}";

    @BeforeClass
    public static void zhangsanPromotes() throws Exception {
        Backend.restartWith(PROMOTION);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signIn() {
        Session.signInZhangsan();
    }

    @Test
    public void theMyTabOpensThePostersWhichShareAndExplainHowToPromote() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        Tap.on(main.findViewById(R.id.item_my_promotion));
        MyPromotionActivity posters = Opened.open(MyPromotionActivity.class);
        ViewPager pager = posters.findViewById(R.id.id_viewpager);
        Await.until("the posters", () -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 2);
        File saved = new File(Environment.getExternalStorageDirectory(), "PromotionAppPic/1.png");
        Await.until("the first poster kept on the phone", saved::exists);

        posters.findViewById(R.id.Rl_fenxiang).performClick();
        Intent share = Shadows.shadowOf(posters).getNextStartedActivity();
        assertEquals(Share2Other.class.getName(), share.getComponent().getClassName());
        assertEquals("https://www.promotion.example/media/img/poster-1.png", share.getStringExtra("imgPath"));

        posters.findViewById(R.id.rl_tuiguang).performClick();
        Await.until("how to promote", () -> posters.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog") != null);
    }

    /** Without storage the posters still come from the network, and the next one is shown and shared. */
    @Test
    public void thePostersShowWithoutStorage() {
        MyPromotionActivity posters = Robolectric.buildActivity(MyPromotionActivity.class).setup().get();
        ViewPager pager = posters.findViewById(R.id.id_viewpager);
        Await.until("the posters", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        posters.findViewById(R.id.Rl_fenxiang).performClick();
        Intent share = Shadows.shadowOf(posters).getNextStartedActivity();
        assertEquals(Share2Other.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void theAssetsPageOpensThePromotionRewardsAndTheirRules() {
        UserAssetsActivity assets = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        Tap.on(assets.findViewById(R.id.item_promotion_award));
        AcExtension rewards = Opened.open(AcExtension.class);
        ListView list = rewards.findViewById(R.id.lv_up1);
        Await.until("the rewards", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 2);
        String texts = Screen.texts(rewards);
        assertTrue(texts, texts.contains("累计粉丝数: 1") && texts.contains("推广累计AFCC: 25") && texts.contains("购课"));

        rewards.findViewById(R.id.Tv_SuoDing).performClick();
        ExtensionRules rules = Robolectric.buildActivity(ExtensionRules.class,
                Shadows.shadowOf(rewards).getNextStartedActivity()).setup().get();
        assertTrue(Screen.texts(rules).contains("推广规则"));
        rules.findViewById(R.id.ll_body).performClick();
        assertTrue(rules.isFinishing());
    }

    static ContributionActivity contribution() {
        ContributionActivity screen = Robolectric.buildActivity(ContributionActivity.class).setup().get();
        Await.until("the contribution", () -> ((TextView) screen.findViewById(R.id.tv_type)).getText().length() > 0);
        return screen;
    }

    static void pick(ContributionActivity screen, int id, int year, int month, int day) {
        screen.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theContributionOfADateRangeIsShownItemByItem() {
        ContributionActivity screen = contribution();
        String texts = Screen.texts(screen);
        assertTrue(texts, texts.contains("VIP2学员") && texts.contains("第1名") && texts.contains("北京朝阳基地"));

        pick(screen, R.id.tv_star, 2024, 1, 1);
        pick(screen, R.id.tv_end, 2024, 12, 31);
        screen.findViewById(R.id.look).performClick();
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("2024-1-1", intent.getStringExtra("StartDate"));
        DrgreeActivity detail = Robolectric.buildActivity(DrgreeActivity.class, intent).setup().get();
        TextView total = detail.findViewById(R.id.zongji1);
        Await.until("the sum", () -> total.getText().toString().equals("66"));
        assertEquals("100000", ((TextView) detail.findViewById(R.id.vip)).getText().toString());
        assertEquals("100", ((TextView) detail.findViewById(R.id.jidi)).getText().toString());
        assertEquals("66%", ((TextView) detail.findViewById(R.id.wode1)).getText().toString());
        assertEquals("VIP2学员贡献度", ((TextView) detail.findViewById(R.id.mygongxian)).getText().toString());
    }

    @Test
    public void aRangeNeedsBothDatesInOrder() {
        ContributionActivity screen = contribution();
        screen.findViewById(R.id.look).performClick();
        assertEquals("请选择开始时间", Screen.toast());
        pick(screen, R.id.tv_star, 2024, 6, 1);
        screen.findViewById(R.id.look).performClick();
        assertEquals("请选择截止时间", Screen.toast());
        pick(screen, R.id.tv_end, 2024, 5, 1);
        screen.findViewById(R.id.look).performClick();
        assertEquals("开始时间不能大于截止时间", Screen.toast());
        screen.findViewById(R.id.about_contribution).performClick();
        assertEquals(AboutContributionActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** One day as start and end is a range, also when the start is picked a few milliseconds after the end. */
    @Test
    public void oneDayIsARangeOfItsOwn() throws InterruptedException {
        ContributionActivity screen = contribution();
        long first;
        long last;
        do {
            first = System.currentTimeMillis();
            pick(screen, R.id.tv_end, 2024, 3, 1);
            Thread.sleep(5);
            pick(screen, R.id.tv_star, 2024, 3, 1);
            last = System.currentTimeMillis();
        } while (first / 1000 != last / 1000);
        screen.findViewById(R.id.look).performClick();
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull("refused: " + Screen.toast(), intent);
        assertEquals(DrgreeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2024-3-1", intent.getStringExtra("EndDate"));
    }

    @Test
    public void theRankingListsEveryoneByContribution() {
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        ListView list = ranking.findViewById(R.id.list);
        Await.until("the ranking", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 + 1);
        String first = Screen.texts(list.getAdapter().getView(1, null, list));
        assertTrue(first, first.contains("S10001") && first.contains("106"));
        ranking.findViewById(R.id.web_jid).performClick();
        assertNotNull(Opened.next(AboutContributionActivity.class));
    }

    @Test
    public void theStudentNumberAndTheCardShowAndShare() {
        BusinesscardActivity card = Robolectric.buildActivity(BusinesscardActivity.class).setup().get();
        Await.until("the student number", () -> Screen.texts(card).contains("学号：S10001"));
        assertTrue(Screen.texts(card).contains("身份：VIP2"));
        card.findViewById(R.id.btn_invite).performClick();
        assertEquals("yes", Shadows.shadowOf(card).getNextStartedActivity().getStringExtra("isMember"));

        ((ViewPager) card.findViewById(R.id.vp_pager)).setCurrentItem(1);
        Await.until("the card", () -> {
            TextView name = card.findViewById(R.id.cardname);
            return name != null && name.getText().toString().equals("张三");
        });
        Await.until("the card's link", () -> {
            card.findViewById(R.id.iv_share).performClick();
            Intent share = Shadows.shadowOf(card).getNextStartedActivity();
            return share != null && "https://www.school.example/html/app/card.html?userid=10001".equals(share.getStringExtra("webUrlMyBusinessCard"));
        });
    }

    @Test
    public void theDividendAndTheFinanceIntroductionPagesShow() {
        assertTrue(Screen.texts(Robolectric.buildActivity(RedActivity.class).setup().get()).contains("分红"));
        LeixiJsActivity intro = Robolectric.buildActivity(LeixiJsActivity.class).setup().get();
        intro.findViewById(R.id.payment_button).performClick();
        assertEquals("home", Shadows.shadowOf(intro).getNextStartedActivity().getStringExtra("leilicia"));
    }
}
