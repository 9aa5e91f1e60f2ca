package cn.com.zalrivik.venvy.data.model;

/**
 * An image of the ad data, by URL.
 */
public class ImageInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
