package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.harness.Tap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Lucky draw: the campaigns, a draw and its prize, the invited friends' purchases, rankings, the campaign poster. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LuckyDrawTest {

    /**
     * Two friends zhangsan invited bought a course (two draws in a campaign of one draw per purchase); campaign 603
     * always gives its coupon, 604 has not begun.
     */
    static final String DRAWS = "{\"promotionSales\": ["
            + "{\"promoterId\":\"10001\",\"username\":\"李四\",\"product_name\":\"管理者进阶系列\",\"product_price\":\"299\",\"create_date\":\"2024-05-01 10:00:00\"},"
            + "{\"promoterId\":\"10001\",\"username\":\"王五\",\"product_name\":\"管理者进阶系列\",\"product_price\":\"299\",\"create_date\":\"2024-05-02 10:00:00\"}],"
            + " \"luckyActivities\": ["
            + "{\"id\":\"603\",\"name\":\"必中回购券\",\"img\":\"media/img/lucky-603.png\",\"des\":\"每次必中\",\"startDate\":\"2024-01-01\",\"endDate\":\"2099-12-31\","
            + "\"participationCondition\":\"1\",\"limitedQuantity\":\"1\",\"showWinners\":true,\"prizes\":["
            + "{\"repoCoupinId\":\"801\",\"coupinName\":\"10元回购券\",\"rewardName\":\"一等奖\",\"level\":\"1\",\"weight\":1,\"stock\":\"5\"},"
            + "{\"repoCoupinId\":\"-1\",\"coupinName\":\"未中奖\",\"rewardName\":\"谢谢参与\",\"level\":\"0\",\"weight\":0,\"stock\":\"0\"}]},"
            + "{\"id\":\"604\",\"name\":\"明年的抽奖\",\"img\":\"media/img/lucky-604.png\",\"des\":\"尚未开始\",\"startDate\":\"2098-01-01\",\"endDate\":\"2099-12-31\","
            + "\"participationCondition\":\"1\",\"limitedQuantity\":\"1\",\"showWinners\":false,\"prizes\":["
            + "{\"repoCoupinId\":\"801\",\"coupinName\":\"10元回购券\",\"rewardName\":\"一等奖\",\"level\":\"1\",\"weight\":1,\"stock\":\"5\"},"
            + "{\"repoCoupinId\":\"-1\",\"coupinName\":\"未中奖\",\"rewardName\":\"谢谢参与\",\"level\":\"0\",\"weight\":1,\"stock\":\"0\"}]}]}";

    @BeforeClass
    public static void zhangsanInvitedFriends() throws Exception {
        Backend.restartWith(DRAWS);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signedIn() {
        Session.signInZhangsan();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A campaign as the list opens it. */
    static RepurchaseActivity openCampaign(String name) {
        LuckdrawActivity campaigns = Robolectric.buildActivity(LuckdrawActivity.class).setup().get();
        Await.until("the campaigns", () -> Screen.texts(campaigns).contains(name));
        ListView list = campaigns.findViewById(R.id.lv_up1);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(name)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                break;
            }
        }
        RepurchaseActivity campaign = Started.screen(campaigns, RepurchaseActivity.class);
        Await.until("the board", () -> !text(campaign, R.id.tv1).isEmpty() && !text(campaign, R.id.kecishu).isEmpty());
        return campaign;
    }

    /** Runs the board's lights until the result shows. */
    static Dialog drawn(RepurchaseActivity campaign) {
        Tap.on(campaign.findViewById(R.id.lltvStart));
        Await.until("the result", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theCampaignsShowWithWhatTheUserPromoted() {
        LuckdrawActivity campaigns = Robolectric.buildActivity(LuckdrawActivity.class).setup().get();
        Await.until("the campaigns", () -> Screen.texts(campaigns).contains("推荐好友购课抽回购券"));
        Await.until("the promotion", () -> text(campaigns, R.id.friTv).equals("我已推广销售课程金额598元，已推荐好友购买课程2次"));
        assertTrue(Screen.texts(campaigns).contains("推广销售满额抽奖"));
    }

    @Test
    public void aDrawWinsAPrizeThatJoinsMyPrizesAndTheWinners() {
        RepurchaseActivity campaign = openCampaign("必中回购券");
        String before = text(campaign, R.id.kecishu);
        assertTrue(before, before.startsWith("可抽奖"));
        Dialog result = drawn(campaign);
        assertEquals("一等奖", ((TextView) result.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals("10元回购券", ((TextView) result.findViewById(R.id.tvName)).getText().toString());
        Await.until("one draw less", () -> !before.equals(text(campaign, R.id.kecishu)));

        Tap.on(campaign.findViewById(R.id.myPrice));
        MyPriceActivity prizes = Started.screen(campaign, MyPriceActivity.class);
        Await.until("the prize", () -> Screen.texts(prizes).contains("10元回购券"));
        assertTrue(Screen.texts(prizes).contains("自动发放"));

        RepurchaseActivity again = openCampaign("必中回购券");
        Await.until("the winners", () -> Screen.texts(again).contains("张三"));
    }

    /** What a draw refuses: a campaign not yet begun; without draws left, the start button asks to invite. */
    @Test
    public void aDrawNeedsABegunCampaignAndDrawsLeft() {
        Dialog notYet = drawn(openCampaign("明年的抽奖"));
        assertEquals(View.VISIBLE, notYet.findViewById(R.id.DoneImS).getVisibility());
        assertEquals(View.GONE, notYet.findViewById(R.id.DoneIm).getVisibility());

        RepurchaseActivity bySales = openCampaign("推广销售满额抽奖");
        assertEquals("获取抽奖机会", text(bySales, R.id.kecishu));
        Tap.on(bySales.findViewById(R.id.lltvStart));
        assertNotNull(Started.intent(bySales, ShareValumeOther.class));
    }

    @Test
    public void theFriendsPurchasesAndTheRankingShow() {
        RepurchaseActivity byFriends = openCampaign("推荐好友购课抽回购券");
        Tap.on(byFriends.findViewById(R.id.LLyaoqing));
        // a pull up before the first page has come loads the next page
        ActivityController<FriendRecordActivity> opening = Robolectric.buildActivity(FriendRecordActivity.class,
                Started.intent(byFriends, FriendRecordActivity.class)).create();
        opening.get().onLoadMore(opening.get().findViewById(R.id.pull_view_up1));
        FriendRecordActivity friends = opening.start().resume().visible().get();
        Await.until("the purchases", () -> Screen.texts(friends).contains("已邀请好友购买主推系列产品2次"));
        assertTrue(Screen.texts(friends).contains("管理者进阶系列"));
        // two-character names are masked as the others are: the first character and a star
        assertTrue(Screen.texts(friends), Screen.texts(friends).contains("李*") && !Screen.texts(friends).contains("李四"));

        RepurchaseActivity bySales = openCampaign("推广销售满额抽奖");
        Tap.on(bySales.findViewById(R.id.LLtuiPaihang));
        RankingListsActivity ranking = Started.screen(bySales, RankingListsActivity.class);
        Await.until("the ranking", () -> Screen.texts(ranking).contains("当前排名第1名"));
        Await.until("the promoters", () -> Screen.texts(ranking).contains("598"));
    }

    @Test
    public void theRankingComesOverHttps() {
        Backend.httpsOnly(() -> {
            RankingListsActivity ranking = Robolectric.buildActivity(RankingListsActivity.class).setup().get();
            Await.until("my rank", () -> Screen.texts(ranking).contains("当前排名第1名"));
            ListView promoters = ranking.findViewById(R.id.lv_up1);
            Await.until("the promoters", () -> promoters.getAdapter() != null && promoters.getAdapter().getCount() > 2);
        });
    }

    @Test
    public void thePosterLinkOpensTheCampaign() {
        RepurchaseActivity campaign = openCampaign("必中回购券");
        Tap.on(campaign.findViewById(R.id.fenxiang));
        SharePicImgLuck poster = Started.screen(campaign, SharePicImgLuck.class);
        assertNotNull(((ImageView) poster.findViewById(R.id.ERweima)).getDrawable());
        Tap.on(poster.findViewById(R.id.fuzhiLL));
        assertEquals("复制成功", Screen.toast());
        String link = ((ClipboardManager) poster.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(RepurchaseActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        RepurchaseActivity opened = Robolectric.buildActivity(RepurchaseActivity.class, view).setup().get();
        Await.until("the campaign's board", () -> "10元回购券".equals(text(opened, R.id.tv1)));
    }
}
