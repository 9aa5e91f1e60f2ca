package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltelix.business.school.harness.Screen;

import cn.com.zalrivik.venvy.data.event.VoteEvent;
import cn.com.zalrivik.venvy.model.card.CardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The vote card: a vote counts, the results replace the options, and later counts from the service update them; a card bound with no item still shows its content. */
@RunWith(RobolectricTestRunner.class)
public class VoteViewTest {
    static final String VOTE = "{'id':'vote-1','title':'Which course?','voteResult':{'options':["
            + "{'title':'Leadership','count':'12'},{'title':'Finance','count':'30'},{'title':'Marketing','count':'8'}]},'links':[{'url':'http://www.school.example/'}]}";

    @Test
    public void aVoteCountsAndTheResultsFollowTheServiceCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoteView vote = new VoteView(activity);
        activity.setContentView(vote);
        vote.setTagId("t-vote");
        vote.onSizeChanged(375f);
        vote.bindAdItem(new Gson().fromJson(VOTE.replace('\'', '"'), CardItem.class));
        assertTrue(Screen.texts(vote).contains("Finance"));
        // the link's "GO" is light on the label's dark ground, as on the result view
        ArrayList<View> go = new ArrayList<>();
        vote.findViewsWithText(go, "GO", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0xF0FFFFFF, ((TextView) go.get(0)).getCurrentTextColor());

        // The second option's round button (a row holds bar, button, title): 12 / 31 / 8 of 51.
        ViewGroup row = (ViewGroup) ((ViewGroup) vote.voteScroll.getChildAt(0)).getChildAt(1);
        row.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String results = Screen.texts(vote);
        assertTrue(results, results.contains("23.50%\n") && results.contains("60.80%\n") && results.contains("15.70%\n"));

        // The same card bound again within 80 minutes shows the results, not the options.
        vote.bindAdItem(vote.adItem);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(Screen.texts(vote).contains("60.80%"));

        VoteEvent other = new Gson().fromJson("{\"tagId\":\"t-other\",\"itemId\":\"vote-1\",\"counts\":[\"1\",\"1\",\"2\"]}", VoteEvent.class);
        vote.onVoteEvent(other);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(Screen.texts(vote).contains("60.80%"));
        VoteEvent counts = new Gson().fromJson("{\"tagId\":\"t-vote\",\"itemId\":\"vote-1\",\"counts\":[\"20\",\"20\",\"10\"]}", VoteEvent.class);
        vote.onVoteEvent(counts);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String updated = Screen.texts(vote);
        assertTrue(updated, updated.contains("40.00%\n") && updated.contains("20.00%\n"));
        assertEquals(1, activity.getSharedPreferences("t-vote", 0).getInt("vote-1_vote", 0));
    }

    @Test
    public void aCardBoundWithNoItemShowsItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoteView vote = new VoteView(activity);
        activity.setContentView(vote);
        vote.onSizeChanged(375f);
        vote.bindAdItem(null);
        assertEquals(View.VISIBLE, vote.contentLayout.getVisibility());
    }
}
