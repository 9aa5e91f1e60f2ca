package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The older audio screens, opened with a course or package id: their header, chapters, trial and buy gate. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAudioTest {

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signedIn() {
        Session.signInZhangsan();
    }

    private static Intent with(Class<?> page, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("id", id);
    }

    private static ListView chapters(android.app.Activity page) {
        ListView list = page.findViewById(R.id.chapter_lv);
        Await.until("chapters", () -> page.findViewById(R.id.chapter_lv) != null
                && ((ListView) page.findViewById(R.id.chapter_lv)).getAdapter() != null
                && ((ListView) page.findViewById(R.id.chapter_lv)).getAdapter().getCount() > 2);
        return page.findViewById(R.id.chapter_lv);
    }

    @Test
    public void aSingleAudioCourseShowsItsChaptersAndKeepsThemForBuyers() {
        SingleMusicActivity page = Robolectric.buildActivity(SingleMusicActivity.class, with(SingleMusicActivity.class, "103"))
                .setup().get();
        Await.until("course", () -> Screen.texts(page).contains("营销心理学"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_buy).getVisibility());
        assertEquals("¥ 99.00", ((TextView) page.findViewById(R.id.tv_l_price)).getText().toString());

        chapters(page).performItemClick(null, 1, 0);
        assertEquals("请购买后学习", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.listen).performClick();
        Intent trial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MainMusicActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals("https://media.example/media/audio/course-103-guide.wav", trial.getStringExtra("guide"));

        page.findViewById(R.id.bt_buyClass).performClick();
        assertEquals(CourseBuyActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // a login reloads the page: two new pages in place of the old ones
        ViewPager pages = page.findViewById(R.id.view_pagers);
        Object before = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        EventBus.getDefault().post(new Event.MyDataEvent());
        Await.until("reload", () -> ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0) != before);
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void anAudioPackagePageOffersItsTrialToThoseWhoHaveNotBoughtIt() {
        MusicMainActivity page = Robolectric.buildActivity(MusicMainActivity.class, with(MusicMainActivity.class, "502"))
                .setup().get();
        Await.until("package", () -> Screen.texts(page).contains("商业音频精选"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_buy).getVisibility());
        assertTrue(Screen.texts(page).contains("共3门课程"));

        chapters(page).performItemClick(null, 0, 0);
        Intent trial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MainMusicActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals("https://media.example/media/audio/course-103-guide.wav", trial.getStringExtra("guide"));
    }

    @Test
    public void theOlderAudioCoursePageShowsItsPackageAndOffersItsTrial() {
        MusicActivity page = Robolectric.buildActivity(MusicActivity.class, with(MusicActivity.class, "502")).setup().get();
        Await.until("package", () -> Screen.texts(page).contains("商业音频精选"));
        assertTrue(Screen.texts(page).contains("共3门课程"));

        page.findViewById(R.id.listen).performClick();
        Intent trial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MainMusicActivity.class.getName(), trial.getComponent().getClassName());
    }
}
