package cn.com.zalrivik.venvy.data.event;

import java.util.List;

/**
 * New counts of a vote from the ad service: the tag and item they belong to, one count per option.
 */
public class VoteEvent {
    private String tagId;
    private String itemId;
    private List<String> counts;

    public String getTagId() {
        return tagId;
    }

    public String getItemId() {
        return itemId;
    }

    public List<String> getCounts() {
        return counts;
    }
}
