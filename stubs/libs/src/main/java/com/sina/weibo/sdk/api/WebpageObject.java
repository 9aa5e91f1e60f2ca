// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api;

/** A web page card; defaultText is the text posted with it. */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
