package cn.com.zalrivik.venvy.model.tag;

/**
 * A tag of a card (its id, like count and action) or an option of a vote (its title and count).
 */
public class TagItem {
    private String id;
    private String title;
    private String count;
    private String likeCount;
    private String actionUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
