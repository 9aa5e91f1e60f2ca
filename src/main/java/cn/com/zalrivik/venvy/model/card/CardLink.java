package cn.com.zalrivik.venvy.model.card;

/**
 * A card's click target: the primary URL, and the one to use when the primary is empty.
 */
public class CardLink {
    private String primaryUrl;
    private String fallbackUrl;

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }
}
