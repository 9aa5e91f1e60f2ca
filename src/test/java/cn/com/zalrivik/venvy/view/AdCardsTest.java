package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.util.CacheStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** What the ad cards do with their data: likes, collected cards, the picture carousel. */
@RunWith(RobolectricTestRunner.class)
public class AdCardsTest {
    private Activity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private static CardItem item(String json) {
        return new Gson().fromJson(json.replace('\'', '"'), CardItem.class);
    }

    @Test
    public void aLikeCountsOnceAndIsRememberedForTheUser() {
        CardItem data = item("{'tagId':'t-ad','title':'Management','tags':[{'id':'a1','likeCount':'12'}]}");
        AdCardView card = new AdCardView(activity);
        activity.setContentView(card);
        card.setUserId("10001");
        card.applyScale(375f);
        card.bindAdData(data);
        assertEquals(View.INVISIBLE, card.likeCountText.getVisibility());

        card.likeButton.performClick();
        assertEquals("13", card.likeCountText.getText().toString());
        assertFalse(card.likeButton.isEnabled());

        AdCardView again = new AdCardView(activity);
        again.setUserId("10001");
        again.applyScale(375f);
        again.bindAdData(data);
        assertEquals(View.VISIBLE, again.likeCountText.getVisibility());
        assertFalse(again.likeButton.isEnabled());
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void theActionOpensOnlyOnceAllThreeCardsAreCollected() {
        CardItem data = item("{'id':'collect-1','title':'Collect','extra':{'actionText':'Redeem',"
                + "'action':'https://www.school.example/redeem','cardImages':[{'url':'a'},{'url':'b'},{'url':'c'}]}}");
        VideoCardView card = new VideoCardView(activity);
        activity.setContentView(card);
        card.applyScale(375f);
        card.bindData(data, 0);
        assertFalse(withText(card, "还差两张哦").isEnabled());
        card.bindData(data, 2);
        assertFalse(withText(card, "还差一张哦").isEnabled());

        card.bindData(data, 1);
        View action = withText(card, "Redeem");
        assertTrue(action.isEnabled());
        action.performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.school.example/redeem", opened.getDataString());
    }

    @Test
    public void collectedCardsAreDroppedEightyMinutesAfterTheFirst() {
        CardItem data = item("{'id':'collect-2','title':'Collect','extra':{'actionText':'Redeem',"
                + "'cardImages':[{'url':'a'},{'url':'b'},{'url':'c'}]}}");
        VideoCardView card = new VideoCardView(activity);
        activity.setContentView(card);
        card.applyScale(375f);
        card.bindData(data, 0);
        card.bindData(data, 2);
        long first = CacheStore.getLong(activity, card.cacheKey, card.cacheKey);
        assertTrue(first > 0);
        CacheStore.putLong(activity, card.cacheKey, card.cacheKey, first - 81 * 60 * 1000L);
        card.bindData(data, 1);
        assertFalse(withText(card, "还差两张哦").isEnabled());
    }

    @Test
    public void thePicturesTurnEveryThreeSeconds() {
        BaikeCardView card = new BaikeCardView(activity);
        activity.setContentView(card);
        card.updateLayout(0f);
        card.bindData(item("{'tagId':'t-baike','title':'School','resources':[{'url':'a'},{'url':'b'},{'url':'c'}]}"));
        assertEquals(0, card.viewPager.getCurrentItem());
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, card.viewPager.getCurrentItem());
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(2, card.viewPager.getCurrentItem());
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(0, card.viewPager.getCurrentItem());
    }
}
