package cn.com.zalrivik.venvy.model.card;

/**
 * A URL of the ad data: a click target or a tracking address to request when a resource shows.
 */
public class AdLink {
    private String url;

    public String getUrl() {
        return url;
    }
}
