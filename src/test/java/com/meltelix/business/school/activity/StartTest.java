package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.fragment.FindFragment;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.fragment.MainFragment;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.module.user.page.PersonalCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start as a user meets it: launcher, first-run guide, main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesFromTheLauncherThroughTheGuideToTheMainScreen() {
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent guide = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(Guide.class.getName(), guide.getComponent().getClassName());

        Guide guideScreen = Robolectric.buildActivity(Guide.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_guide_start).performClick();
        Intent main = Shadows.shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guideScreen.isFinishing());
    }

    @Test
    public void laterRunsShowTheStartAdThenTheMainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("jike", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        ViewPager ads = welcome.findViewById(R.id.viewPagerStart);
        Await.until("the start ad", () -> ads.getAdapter() != null && ads.getAdapter().getCount() > 0);

        Intent next = null;
        for (int second = 0; second < 15 && next == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = Shadows.shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMyTabAsksALoggedOutUserToSignIn() {
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        Intent next;
        do {
            next = Shadows.shadowOf(main).getNextStartedActivity();
        } while (next != null && !SignInActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertTrue(shown(main) instanceof MainFragment);
    }

    @Test
    public void eachTabOfTheMainScreenOpens() {
        ShareUserInfo.getInstance(RuntimeEnvironment.getApplication()).addUserId("10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MainFragment);
        // the home feed: the recommended page first, then the categories the backend gives the identity
        ViewPager feed = main.findViewById(R.id.viewpager);
        Await.until("home feed pages", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 1);
        assertEquals("推荐", feed.getAdapter().getPageTitle(0));

        ((RadioButton) main.findViewById(R.id.tab_rb_expert)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof FindActivit1);

        ((RadioButton) main.findViewById(R.id.tab_rb_find)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof FindFragment);

        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof PersonalCenterFragment);

        ((RadioButton) main.findViewById(R.id.tab_rb_home)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MainFragment);
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.tab_content) {
                return f;
            }
        }
        return null;
    }
}
