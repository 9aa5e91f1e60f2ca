package cn.com.zalrivik.venvy.model.card;

import cn.com.zalrivik.venvy.data.model.CardExtra;
import cn.com.zalrivik.venvy.data.vote.VoteResult;
import cn.com.zalrivik.venvy.model.tag.TagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One card or tag of the ad data, as the ad service sends it (the kit's views read it; each card
 * kind reads its part).
 */
public class CardItem {
    private String id;
    private String tagId;
    private String title;
    private String secondTitle;
    private String thirdTitle;
    private String description;
    private String secondDescription;
    private String thirdDescription;
    private String shopName;
    private List<AdResource> resources;
    private List<AdLink> links;
    private CardLink link;
    private List<TagItem> tags;
    private CardExtra extra;
    private VoteResult voteResult;
    private List<String> counts;

    public String getId() {
        return id;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getThirdTitle() {
        return thirdTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getSecondDescription() {
        return secondDescription;
    }

    public String getThirdDescription() {
        return thirdDescription;
    }

    public String getShopName() {
        return shopName;
    }

    public List<AdResource> getResources() {
        return resources;
    }

    public List<AdResource> getResourceList() {
        return resources;
    }

    public List<AdResource> getAdResources() {
        return resources;
    }

    public List<AdResource> getImages() {
        return resources;
    }

    public List<AdLink> getLinks() {
        return links;
    }

    public List<AdLink> getAdLinks() {
        return links;
    }

    public CardLink getLink() {
        return link;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public List<TagItem> getTagItems() {
        return tags;
    }

    public CardExtra getExtra() {
        return extra;
    }

    public CardExtra getContent() {
        return extra;
    }

    public CardExtra getAdInfo() {
        return extra;
    }

    public VoteResult getVoteResult() {
        return voteResult;
    }

    /**
     * Vote counts sent with the item, one per option; empty when there are none.
     */
    public List<String> getCounts() {
        return counts == null ? new ArrayList<String>() : counts;
    }
}
