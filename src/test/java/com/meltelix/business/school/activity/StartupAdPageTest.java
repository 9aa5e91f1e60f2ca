package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The full-screen start ads, opened with the ad list the screen reads from its "start" extra. */
@RunWith(RobolectricTestRunner.class)
public class StartupAdPageTest {

    private static final String ADS = "{\"skipTime\":4,\"adList\":["
            + "{\"imageUrl\":\"upload/ad1.png\",\"imageLink\":\"http://\"},"
            + "{\"imageUrl\":\"upload/ad2.png\",\"imageLink\":\"https://www.bizschool.example/spring\"}]}";

    private static StartupAdPageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartupAdPageActivity.class).putExtra("start", ADS);
        return Robolectric.buildActivity(StartupAdPageActivity.class, intent).setup().get();
    }

    @Test
    public void theAdsShowWithTheirCountdownAndSkippingOpensTheMainScreen() {
        StartupAdPageActivity ads = open();
        assertEquals(2, ((ViewPager) ads.findViewById(R.id.viewPagerStart)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) ads.findViewById(R.id.dotLayout)).getChildCount());
        assertEquals("4", ((TextView) ads.findViewById(R.id.mTasksView)).getText().toString());
        assertEquals("the first ad has no link", View.GONE, ads.findViewById(R.id.Start).getVisibility());

        ads.findViewById(R.id.lvSkip).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(ads).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ads.isFinishing());
    }

    @Test
    public void anAdWithALinkOpensItsPage() {
        StartupAdPageActivity ads = open();
        ((ViewPager) ads.findViewById(R.id.viewPagerStart)).setCurrentItem(1);
        assertEquals(View.VISIBLE, ads.findViewById(R.id.Start).getVisibility());

        ads.findViewById(R.id.Start).performClick();
        Intent page = Shadows.shadowOf(ads).getNextStartedActivity();
        assertEquals(StartpagerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.bizschool.example/spring", page.getStringExtra("StartUrl"));
    }
}
