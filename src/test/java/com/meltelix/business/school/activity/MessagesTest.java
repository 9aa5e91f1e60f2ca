package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Tap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** My messages from the "my" tab: the messages and their replies, the notices and their pages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void forgetWhatWasRead() throws Exception {
        Backend.restart();
    }

    private static MyMessageActivity openMyMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        Tap.on(main.findViewById(R.id.item_my_message));
        ShadowLooper.idleMainLooper();
        return Opened.open(MyMessageActivity.class);
    }

    private static ListView list(MyMessageActivity page, int tab) {
        return page.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.system_listview_sys);
    }

    private static int index(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.sys_textview_titles)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(title + " not in the list");
    }

    private static View row(ListView list, String title) {
        return list.getAdapter().getView(index(list, title), null, list);
    }

    private static void tap(ListView list, String title) {
        int i = index(list, title);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void myMessagesShowTheMessagesAndTheirRepliesAndTheNoticesWithTheirPages() throws Exception {
        Session.signInZhangsan();
        MyMessageActivity page = openMyMessages();
        ListView messages = list(page, 0);
        Await.until("the messages", () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 3);
        // newest first; the unread ones carry the red dot
        assertEquals(0, index(messages, "课程可以开发票吗？"));
        assertEquals(View.VISIBLE, row(messages, "欢迎加入").findViewById(R.id.image_state).getVisibility());
        assertEquals(View.INVISIBLE, row(messages, "学习提醒").findViewById(R.id.image_state).getVisibility());

        // a reply to the user's question opens as one, any other message as a system message
        tap(messages, "课程可以开发票吗？");
        ReplayActivity reply = Opened.open(ReplayActivity.class);
        Await.until("the reply", () -> Screen.texts(reply).contains("可以，请在“我的订单”中申请电子发票。"));
        assertTrue(Screen.texts(reply).contains("您的问题：课程可以开发票吗？"));
        tap(messages, "欢迎加入");
        SystemActivity message = Opened.open(SystemActivity.class);
        ListView text = message.findViewById(R.id.system_listview);
        Await.until("the message", () -> text.getAdapter() != null && text.getAdapter().getCount() == 1);
        assertTrue(Screen.texts(text.getAdapter().getView(0, null, text)).contains("欢迎来到商学院，先从免费课程开始学习吧。"));

        // the notices tab: a notice opens its page, which the stand-in serves
        page.findViewById(R.id.text_right).performClick();
        ShadowLooper.idleMainLooper();
        ListView notices = list(page, 1);
        assertTrue(page.getSupportFragmentManager().getFragments().get(0).isHidden());
        Await.until("the notices", () -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, row(notices, "五一课程上新").findViewById(R.id.image_state).getVisibility());
        assertEquals(View.INVISIBLE, row(notices, "平台升级公告").findViewById(R.id.image_state).getVisibility());
        tap(notices, "五一课程上新");
        NoticeHtmlActivity notice = Opened.open(NoticeHtmlActivity.class);
        assertTrue(Screen.texts(notice).contains("五一课程上新"));
        WebView web = notice.findViewById(R.id.web);
        Await.until("the notice's page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://www.school.example/media/page/notice-2.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(Backend.get(Shadows.shadowOf(web).getLastLoadedUrl()).contains("五一期间新上线三门课程。"));
    }

    @Test
    public void aRecreatedScreenStillShowsOneTabAtATime() {
        Session.signInZhangsan();
        ActivityController<MyMessageActivity> screen = Robolectric.buildActivity(MyMessageActivity.class).setup();
        MyMessageActivity page = screen.recreate().get();
        page.findViewById(R.id.text_right).performClick();
        ShadowLooper.idleMainLooper();
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).isHidden());
        assertFalse(pages.get(1).isHidden());
    }

    @Test
    public void readMessagesAndNoticesLoseTheirDotAndAGuestHasNoMessages() throws Exception {
        Session.signInZhangsan();
        MyMessageActivity page = openMyMessages();
        ListView messages = list(page, 0);
        Await.until("the messages", () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 3);
        tap(messages, "欢迎加入");
        SystemActivity message = Opened.open(SystemActivity.class);
        ListView text = message.findViewById(R.id.system_listview);
        Await.until("the message", () -> text.getAdapter() != null);
        Await.until("the notices", () -> list(page, 1).getAdapter() != null);
        tap(list(page, 1), "五一课程上新");
        WebView web = Opened.open(NoticeHtmlActivity.class).findViewById(R.id.web);
        Await.until("the notice's page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);

        MyMessageActivity again = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Await.until("the lists again", () -> list(again, 0).getAdapter() != null && list(again, 1).getAdapter() != null);
        assertEquals(View.INVISIBLE, row(list(again, 0), "欢迎加入").findViewById(R.id.image_state).getVisibility());
        assertEquals(View.INVISIBLE, row(list(again, 1), "五一课程上新").findViewById(R.id.image_state).getVisibility());

        // a notice whose page is a path on the site (contenttype 1)
        Backend.restartWith("{\"notices\":[{\"id\":\"9\",\"type\":\"2\",\"title\":\"课程表更新\",\"name\":\"课程表更新\","
                + "\"content\":\"六月课程表已发布。\",\"createtime\":\"2024-06-01 12:00:00\",\"contenttype\":\"1\","
                + "\"noticeurl\":\"media/page/notice-9.html\",\"readBy\":[]}]}");
        WebView relative = Robolectric.buildActivity(NoticeHtmlActivity.class, new android.content.Intent()
                .putExtra("id", "9").putExtra("title", "课程表更新")).setup().get().findViewById(R.id.web);
        Await.until("the notice's page", () -> Shadows.shadowOf(relative).getLastLoadedUrl() != null);
        assertEquals("https://www.academy.example//media/page/notice-9.html", Shadows.shadowOf(relative).getLastLoadedUrl());
        assertTrue(Backend.get(Shadows.shadowOf(relative).getLastLoadedUrl()).contains("六月课程表已发布。"));

        Session.signOut();
        MyMessageActivity guest = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Await.until("the guest's messages", () -> Screen.texts(guest).contains("暂无数据"));
    }
}
