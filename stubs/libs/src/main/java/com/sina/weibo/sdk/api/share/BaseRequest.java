// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api.share;

/** A request to the Weibo client; transaction ties the response back to it. */
public abstract class BaseRequest {
    public String transaction;
}
