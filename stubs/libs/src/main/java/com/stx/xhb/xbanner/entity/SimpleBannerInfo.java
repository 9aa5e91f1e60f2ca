// Stand-in written for this project: a small replacement for the XBanner library, covering only what the app calls.
package com.stx.xhb.xbanner.entity;

/**
 * Base of a banner entry: the model a banner page shows, whose image source is {@link #getXBannerUrl()}.
 */
public abstract class SimpleBannerInfo {

    /**
     * What the page's image is loaded from (a URL string, a resource id...), handed to the image loader.
     */
    public abstract Object getXBannerUrl();
}
