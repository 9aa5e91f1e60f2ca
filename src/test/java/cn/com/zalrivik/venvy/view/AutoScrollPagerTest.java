package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The auto-scrolling vertical pager: one page each delay, round again after the last. */
@RunWith(RobolectricTestRunner.class)
public class AutoScrollPagerTest {

    @Test
    public void turnsOnePageEachDelayAndStartsOverAfterTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TextView page = new TextView(activity);
            page.setText("page " + i);
            pages.add(page);
        }
        AutoScrollPager pager = new AutoScrollPager(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager, new FrameLayout.LayoutParams(200, 300));
        activity.setContentView(root);
        pager.setAdapter(new PageViewsAdapter(pages));
        // What the pager's AutoScrollHandler does after each turn: the next tick after delay.
        pager.scheduleNext(pager.delay);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
    }
}
