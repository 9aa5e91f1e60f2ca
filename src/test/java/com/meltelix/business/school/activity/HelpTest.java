package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Tap;
import com.meltelix.business.school.weight.TopIndicatorHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The help centre from the "my" tab (articles and videos) and the questions and answers of the home page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void theHelpCentreOpensAnArticleAndAVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        Tap.on(main.findViewById(R.id.item_help_center));
        ShadowLooper.idleMainLooper();
        HelpActivity help = Opened.open(HelpActivity.class);
        ListView articles = help.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_myjifen);
        CommunityTest.tapRow(articles, "如何下载课程？");
        HelpTextActivity article = Opened.open(HelpTextActivity.class);
        WebView page = article.findViewById(R.id.wb_view);
        assertEquals("https://www.school-portal.example/media/page/help-2.html", Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(Backend.get(Shadows.shadowOf(page).getLastLoadedUrl()).contains("选择章节后即可离线观看"));

        ListView videos = help.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_myjifen);
        CommunityTest.tapRow(videos, "如何购买课程");
        Intent[] video = new Intent[1];
        Await.until("the video screen", () -> (video[0] = Opened.next(VideoHelpActivity.class)) != null);
        assertEquals("https://www.school.example/media/video/help-1.mp4",
                ((HelpVideoBean) video[0].getSerializableExtra("bean")).url);
    }

    @Test
    public void theHelpTabsTakeTitlesSetAfterTheyWereBuilt() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TopIndicatorHelp tabs = help.findViewById(R.id.indicator);
        tabs.setLabels(new CharSequence[]{"常见问题", "图文", "视频"});
        assertEquals(3, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        assertTrue(Screen.texts(tabs), Screen.texts(tabs).contains("常见问题") && !Screen.texts(tabs).contains("图文版"));
    }

    @Test
    public void aQuestionListsItsCoursesAndASearchFindsQuestions() {
        ProblemActivity questions = Robolectric.buildActivity(ProblemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProblemActivity.class)).setup().get();
        RecyclerView list = questions.findViewById(R.id.recycler);
        Await.until("the questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(1);
        assertTrue(Screen.texts(row).contains("如何看懂公司的账？"));
        row.findViewById(R.id.linear_change).performClick();
        ProblemDetailActivity detail = Opened.open(ProblemDetailActivity.class);
        ListView courses = detail.findViewById(R.id.lv_lec);
        Await.until("the question's courses", () -> courses.getAdapter() != null
                && Screen.texts(courses.getAdapter().getView(1, null, courses)).contains("看懂财务报表"));

        // a search from the question list
        questions.findViewById(R.id.img_so).performClick();
        EditText input = questions.findViewById(R.id.world_shopping_search_input);
        input.setText("团队");
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        WentiListActivity found = Opened.open(WentiListActivity.class);
        ListView answers = found.findViewById(R.id.list);
        Await.until("the answers", () -> answers.getAdapter() != null && answers.getAdapter().getCount() == 1);
        assertTrue(Screen.texts(answers.getAdapter().getView(0, null, answers)).contains("如何提升团队执行力？"));
    }
}
