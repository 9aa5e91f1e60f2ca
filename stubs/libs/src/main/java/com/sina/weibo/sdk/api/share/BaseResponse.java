// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api.share;

/** The outcome of a request: errCode is one of WBConstants.ErrorCode. */
public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
