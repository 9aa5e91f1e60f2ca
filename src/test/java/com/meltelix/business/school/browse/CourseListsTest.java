package com.meltelix.business.school.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CourseListActivity;
import com.meltelix.business.school.activity.HotClassActivty;
import com.meltelix.business.school.activity.MianFeiActivity;
import com.meltelix.business.school.activity.PersonalClassActivty;
import com.meltelix.business.school.activity.PersonalNoSignClassActivty;
import com.meltelix.business.school.activity.SelectedcoursesActivity;
import com.meltelix.business.school.bean.MyClasss;
import com.meltelix.business.school.fragment.CourseListFragment;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.ShareNoUerId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The course lists the home page's "more" buttons open: by tabs, free, ranking, hot and personal picks. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {

    @Before
    public void guest() {
        Session.signOut();
        // the identity the start screen keeps for a guest (WelcomeAct, MainFragment)
        ShareNoUerId.getInstance(RuntimeEnvironment.getApplication()).addNoShen("1");
    }

    /** Lets a pager's page change run to its end, as the frames of a swipe would. */
    private static void settle(ViewPager pages) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pages.computeScroll(); // the scroll's last step
        pages.computeScroll(); // and its end
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }


    private static ListView listIn(View page, int id) {
        return page.findViewById(id);
    }


    @Test
    public void theHotListRouteShowsHotNewAndFreeTabs() {
        ARouter.getInstance().build("/module_course/CourseListActivity")
                .withString("title", "热门推荐").withInt("course_type", 2).navigation();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), route.getComponent().getClassName());

        CourseListActivity screen = Robolectric.buildActivity(CourseListActivity.class, route).setup().get();
        assertTrue(Screen.texts(screen).contains("热门推荐"));
        ViewPager pages = screen.findViewById(R.id.vp_course);
        assertEquals("热门", pages.getAdapter().getPageTitle(0));
        Fragment hot = (Fragment) pages.getAdapter().instantiateItem(pages, 0);
        ListView hotList = listIn(hot.getView(), R.id.lv_up);
        Lists.awaitRows("the hot tab", hotList, 12);
        assertTrue(Screen.rows(hotList).startsWith("营销心理学"));

        shadowOf(hotList).performItemClick(0);
        assertEquals("MusicCourseActivity course_id=103", Lists.opened());

        pages.setCurrentItem(2);
        settle(pages);
        Fragment free = (Fragment) pages.getAdapter().instantiateItem(pages, 2);
        ListView freeList = listIn(free.getView(), R.id.lv_up);
        Lists.awaitRows("the free tab", freeList, 6);
        assertFalse(Screen.rows(freeList).contains("￥"));
    }

    @Test
    public void theFreeCoursesPageListsAllThenACategory() {
        MianFeiActivity screen = Robolectric.buildActivity(MianFeiActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.viewpager);
        Await.until("the category tabs", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5);
        assertEquals("管理", pages.getAdapter().getPageTitle(1).toString());
        ListView all = listIn(((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView(), R.id.lv_myjifen);
        Lists.awaitRows("the free courses", all, 6);
        assertTrue(Screen.rows(all).contains("新媒体营销"));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.xTablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        settle(pages);
        ListView management = listIn(((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView(), R.id.lv_myjifen);
        Lists.awaitRows("the free management courses", management, 1);
        assertTrue(Screen.rows(management).contains("战略管理入门"));

        // the category popup loads the categories again; each still has one tab
        PagerAdapter before = pages.getAdapter();
        screen.findViewById(R.id.imXiaLa).performClick();
        Await.until("the categories again", () -> pages.getAdapter() != before);
        assertEquals(5, pages.getAdapter().getCount());

        // its grid lists the categories, and a tap opens that category's tab
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.my_gridView);
        assertEquals(4, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("管理", ((TextView) first.findViewById(R.id.tv_class)).getText().toString());
        grid.performItemClick(first, 0, 0);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theFreeCoursesAreListedAgainAfterThePopupReloadsTheTabs() {
        MianFeiActivity screen = Robolectric.buildActivity(MianFeiActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.viewpager);
        Await.until("the category tabs", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5);
        PagerAdapter before = pages.getAdapter();
        screen.findViewById(R.id.imXiaLa).performClick();
        Await.until("the categories again", () -> pages.getAdapter() != before);
        // the pages' views are built again for the new tabs; the list of the first one fills again
        ListView all = listIn(((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView(), R.id.lv_myjifen);
        Lists.awaitRows("the free courses again", all, 6);
    }

    @Test
    public void theRankingShowsFreeAndBestSellingTabs() {
        SelectedcoursesActivity screen = Robolectric.buildActivity(SelectedcoursesActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.vp_pager);
        ListView free = listIn(((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView(), R.id.lv_myjifen);
        Lists.awaitRows("the free ranking", free, 2);
        assertTrue(Screen.rows(free).contains("领导力的五个习惯"));
        shadowOf(free).performItemClick(0);
        assertTrue(Lists.opened().matches("(Music|Video)CourseActivity course_id=10[17]"));
        ListView paid = listIn(((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView(), R.id.lv_myjifen);
        Lists.awaitRows("the best-selling", paid, 3);
        assertTrue(Screen.rows(paid).contains("管理者进阶套餐"));
    }

    @Test
    public void hotCoursesComeMostViewedFirst() {
        HotClassActivty screen = Robolectric.buildActivity(HotClassActivty.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_up);
        Lists.awaitRows("the hot courses", list, 12);
        assertTrue(Screen.rows(list).startsWith("营销心理学"));
        shadowOf(list).performItemClick(2);
        assertEquals("VideoCourseActivity course_id=101", Lists.opened());
    }

    @Test
    public void personalPicksFollowTheChosenCategories() {
        Session.signInZhangsan();
        PersonalClassActivty signedIn = Robolectric.buildActivity(PersonalClassActivty.class).setup().get();
        ListView list = signedIn.findViewById(R.id.lv_up);
        Lists.awaitRows("zhangsan's picks", list, 6);
        String shown = Screen.rows(list);
        assertTrue(shown, shown.contains("看懂财务报表") && !shown.contains("营销心理学"));
        shadowOf(list).performItemClick(0);
        assertEquals("VideoPackageActivity package_id=501", Lists.opened());
    }

    @Test
    public void aGuestsPicksFollowTheCategoriesKeptOnTheDevice() {
        GreenDaoManager.getInstance().getDaoSession().getMyClasssDao()
                .insertOrReplace(new MyClasss("", "2", "", "", "营销"));
        PersonalNoSignClassActivty guest = Robolectric.buildActivity(PersonalNoSignClassActivty.class).setup().get();
        ListView list = guest.findViewById(R.id.lv_up);
        Lists.awaitRows("the guest's picks", list, 4);
        assertTrue(Screen.rows(list).contains("营销心理学"));
    }
}
