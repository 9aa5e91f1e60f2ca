package cn.com.zalrivik.venvy.model.card;

import cn.com.zalrivik.venvy.data.model.ImageInfo;

/**
 * An image of a card, with the tracking addresses to request when it shows and the images to
 * fetch ahead.
 */
public class AdResource {
    private String url;
    private AdLink track;
    private AdLink extraTrack;
    private ImageInfo preloadImage;
    private ImageInfo altPreloadImage;

    public String getUrl() {
        return url;
    }

    public AdLink getTrackLink() {
        return track;
    }

    public AdLink getExtraTrackLink() {
        return extraTrack;
    }

    public AdLink getTracking() {
        return track;
    }

    public AdLink getExtraTracking() {
        return extraTrack;
    }

    public AdLink getPingLink() {
        return track;
    }

    public AdLink getExtraPingLink() {
        return extraTrack;
    }

    public ImageInfo getPreloadImage() {
        return preloadImage;
    }

    public ImageInfo getAltPreloadImage() {
        return altPreloadImage;
    }
}
