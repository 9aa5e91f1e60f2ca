package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.zalrivik.venvy.data.vote.VoteResult;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vote for one option through its round button: the option's count becomes newCount, the choice
 * and the vote time are kept, the list slides away and the results are built in its place a second
 * later.
 */
final class VoteClickListener implements View.OnClickListener {
    final VoteView voteView;
    private final VoteResult voteResult;
    private final int index;
    private final Button button;
    private final CardItem adItem;
    private final String newCount;

    VoteClickListener(VoteView voteView, VoteResult voteResult, int index, Button button, CardItem adItem,
                      String newCount) {
        this.voteView = voteView;
        this.voteResult = voteResult;
        this.index = index;
        this.button = button;
        this.adItem = adItem;
        this.newCount = newCount;
    }

    @Override
    public void onClick(View v) {
        vote(voteView, voteResult, index, button, newCount);
        new Handler().postDelayed(new ReloadAdRunnable(this, adItem), 1000L);
    }

    /**
     * Counts the vote and starts the list's slide; the caller rebuilds the card once it is done.
     */
    static void vote(VoteView voteView, VoteResult voteResult, int index, Button button, String newCount) {
        List<TagItem> options = voteResult.getOptions();
        List<String> counts = new ArrayList<String>();
        for (int i = 0; i < options.size(); i++) {
            counts.add(i == index ? newCount : options.get(i).getCount());
        }
        voteResult.setCounts(counts);
        // The results highlight the option stored under voteKey in the prefs file of the tag.
        voteView.getContext().getSharedPreferences(voteView.prefsName, Context.MODE_PRIVATE).edit().putInt(voteView.voteKey, index).apply();
        button.setBackgroundResource(ResourceUtil.getDrawableId(voteView.getContext(), "venvy_iva_sdk_icon_vote_on"));
        voteView.reportStats();
        voteView.startSlideAnimation();
    }
}
