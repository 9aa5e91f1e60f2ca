package cn.com.zalrivik.venvy.data.vote;

import cn.com.zalrivik.venvy.model.tag.TagItem;

import java.util.List;

/**
 * The options of a vote with their counts.
 */
public class VoteResult {
    private List<TagItem> options;

    public List<TagItem> getOptions() {
        return options;
    }

    /**
     * Takes new counts, one per option in order.
     */
    public void setCounts(List<String> counts) {
        for (int i = 0; i < options.size() && i < counts.size(); i++) {
            options.get(i).setCount(counts.get(i));
        }
    }
}
