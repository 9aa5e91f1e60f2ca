package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.com.zalrivik.venvy.constant.AnchorSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The bubble guide: its reveal shows the title at last, and the bubble holds its place until the reveal ends. */
@RunWith(RobolectricTestRunner.class)
public class BubbleViewTest {

    @Test
    public void theRevealShowsTheTitleAndHoldsThePlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BubbleView bubble = new BubbleView(activity, 1);
        activity.setContentView(bubble);
        bubble.setTitle("Encyclopedia", null);
        bubble.layoutBubble(60, 40, 600, 120, 600, 120);
        assertEquals(AnchorSide.LEFT, bubble.side);

        bubble.startAnimation();
        assertEquals(View.INVISIBLE, bubble.titleView.getVisibility());
        bubble.layoutBubble(500, 40, 600, 120, 600, 120);
        assertEquals(AnchorSide.LEFT, bubble.side);

        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, bubble.titleView.getVisibility());
        bubble.layoutBubble(500, 40, 600, 120, 600, 120);
        assertEquals(AnchorSide.RIGHT, bubble.side);
    }
}
