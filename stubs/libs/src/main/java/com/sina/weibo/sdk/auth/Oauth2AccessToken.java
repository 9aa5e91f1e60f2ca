// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.auth;

/** A Weibo access token. The app only declares a field of this type. */
public class Oauth2AccessToken {
}
