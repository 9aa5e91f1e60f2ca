package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.fragment.CommunityFragment;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The community from the find tab: topics and activities, a topic's page with its comments and likes. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @After
    public void forgetCommentsAndLikes() throws Exception {
        Backend.restart();
    }

    /** Taps the row of a list that shows the text; fails when no row does. */
    static void tapRow(ListView list, String text) {
        Await.until(text + " in the list", () -> list.getAdapter() != null && position(list, text) >= 0);
        int row = position(list, text);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static int position(ListView list, String text) {
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            if (Screen.texts(list.getAdapter().getView(row, null, list)).contains(text)) {
                return row;
            }
        }
        return -1;
    }

    /** The page loaded in the screen's WebView, which the stand-in serves; then the page reports it has finished. */
    private static String pageOf(WebView web) throws Exception {
        Await.until("the page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return Backend.get(url);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ListView list(CommunityFragment community, int page, int id) {
        return community.getSupportFragmentManager().getFragments().get(page).getView().findViewById(id);
    }

    @Test
    public void aTopicOfTheCommunityShowsItsPageAndTakesALikeAndAComment() throws Exception {
        Session.signInZhangsan();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_find)).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.find1).performClick();
        CommunityFragment community = Opened.open(CommunityFragment.class);

        tapRow(list(community, 0, R.id.lv), "你的团队如何做年度复盘？");
        CommentActivity topic = Opened.open(CommentActivity.class);
        assertTrue(pageOf(topic.findViewById(R.id.wv_show)).contains("复盘时先对照年初目标"));
        ListView comments = topic.findViewById(R.id.lv_comment);
        Await.until("the comments", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertTrue(Screen.texts(comments.getAdapter().getView(0, null, comments)).contains("我们按季度复盘，效果不错。"));
        assertEquals("1", text(topic, R.id.tv_support_num));

        topic.findViewById(R.id.rl_dianzans).performClick();
        Await.until("the like", () -> "2".equals(text(topic, R.id.tv_support_num)));
        ((EditText) topic.findViewById(R.id.et_txt)).setText("复盘要落到下一步行动上。");
        topic.findViewById(R.id.btn_send).performClick();
        Await.until("the comment", () -> "评论成功".equals(Screen.toast()) && comments.getAdapter().getCount() == 2);
        assertTrue(Screen.texts(comments.getAdapter().getView(0, null, comments)).contains("张三"));
        Await.until("the new count", () -> "2".equals(text(topic, R.id.tv_commet_num)));
    }

    @Test
    public void theOnlineAndOfflineActivitiesOpenTheirPages() throws Exception {
        CommunityFragment community = Robolectric.buildActivity(CommunityFragment.class).setup().get();
        community.findViewById(R.id.txt_sencod2).performClick();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) community.findViewById(R.id.view_pager)).getCurrentItem());
        ListView online = list(community, 1, R.id.online_up_listview);
        ListView offline = list(community, 2, R.id.online_up_listview);
        Await.until("both lists", () -> online.getAdapter() != null && offline.getAdapter() != null);
        assertEquals(-1, position(online, "线下沙龙：中小企业融资"));
        tapRow(online, "线上读书会：《财务思维》");
        CommentActivity reading = Opened.open(CommentActivity.class);
        assertTrue(pageOf(reading.findViewById(R.id.wv_show)).contains("每周三晚八点直播共读"));

        tapRow(offline, "线下沙龙：中小企业融资");
        CommentActivity salon = Opened.open(CommentActivity.class);
        assertTrue(pageOf(salon.findViewById(R.id.wv_show)).contains("与三位企业家面对面交流融资经验。"));

        // the online activities of a line on their own screen
        Intent line = new Intent(RuntimeEnvironment.getApplication(), Up_Activity.class)
                .putExtra("line", "1").putExtra("name", "线上活动");
        Up_Activity activities = Robolectric.buildActivity(Up_Activity.class, line).setup().get();
        assertEquals("线上活动", text(activities, R.id.tv_intent_up));
        tapRow(activities.findViewById(R.id.online_up_listview), "线上读书会：《财务思维》");
        Intent opened = Opened.next(CommentActivity.class);
        assertEquals("2", opened.getStringExtra("cid"));
        assertEquals("2", opened.getStringExtra("type"));
    }

    @Test
    public void aSharedActivityLinkOpensItsDetailWithCommentsAndLikes() throws Exception {
        Session.signInZhangsan();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.school.example//bcollege/share_activity.jspx?cid=1&type=FunctionActiviy"));
        assertEquals(DetailsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DetailsActivity detail = Robolectric.buildActivity(DetailsActivity.class, link).setup().get();
        assertTrue(pageOf(detail.findViewById(R.id.wv_show_upss)).contains("复盘时先对照年初目标"));
        ListView comments = detail.findViewById(R.id.lv_online_up);
        Await.until("the comments", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_online).getVisibility());
        assertTrue(Screen.texts(comments.getAdapter().getView(0, null, comments)).contains("李四"));

        detail.findViewById(R.id.rl_dianzan).performClick();
        Await.until("the like", () -> "2".equals(text(detail, R.id.tv_dianzanshu)));
        // a second like is refused on the screen
        detail.findViewById(R.id.rl_dianzan).performClick();
        assertEquals("您已经赞过！", Screen.toast());

        ((EditText) detail.findViewById(R.id.et_txt_online)).setText("学到了。");
        detail.findViewById(R.id.onSend_online).performClick();
        Await.until("the comment", () -> "评论成功".equals(Screen.toast()) && comments.getAdapter().getCount() == 2);
        Await.until("the new count", () -> "2".equals(text(detail, R.id.tv_pinglun)));
    }

    @Test
    public void aGuestIsSentToSignInAndAnEmptyCommentIsRefused() throws Exception {
        Session.signOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("cid", "2");
        DetailsActivity detail = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        pageOf(detail.findViewById(R.id.wv_show_upss));
        Await.until("the counts", () -> "0".equals(text(detail, R.id.tv_dianzanshu)));
        detail.findViewById(R.id.rl_dianzan).performClick();
        assertNotNull(Opened.next(SignInActivity.class));
        detail.onSend(null);
        assertNotNull(Opened.next(SignInActivity.class));

        Session.signInZhangsan();
        DetailsActivity signedIn = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        ((EditText) signedIn.findViewById(R.id.et_txt_online)).setText("   ");
        signedIn.onSend(null);
        assertEquals("请输入评论内容！", Screen.toast());

        // a link to a topic that is gone: a tap on its like is not sent
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("cid", "99");
        DetailsActivity missing = Robolectric.buildActivity(DetailsActivity.class, gone).setup().get();
        missing.findViewById(R.id.rl_dianzan).performClick();
        assertEquals("", text(missing, R.id.tv_dianzanshu));
    }
}
