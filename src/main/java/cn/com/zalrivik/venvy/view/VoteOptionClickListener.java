package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.zalrivik.venvy.data.vote.VoteResult;
import cn.com.zalrivik.venvy.model.card.CardItem;

/**
 * The same vote as VoteClickListener, taken by the bar behind the option's button.
 */
final class VoteOptionClickListener implements View.OnClickListener {
    final VoteView voteView;
    private final VoteResult voteResult;
    private final int index;
    private final Button button;
    private final CardItem adItem;
    private final String newCount;

    VoteOptionClickListener(VoteView voteView, VoteResult voteResult, int index, Button button, CardItem adItem,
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
        VoteClickListener.vote(voteView, voteResult, index, button, newCount);
        new Handler().postDelayed(new ReloadAdFromHolderRunnable(this, adItem), 1000L);
    }
}
