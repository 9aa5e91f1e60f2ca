// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.api;

/** The text part of a Weibo message. */
public class TextObject {
    public String text;
}
