/*
 * Unchecked exception whose message names the rejected URL, or a fixed placeholder when the URL is
 * null or empty.
 */
package com.module.base.request;

import android.text.TextUtils;

public class InvalidUrlException extends RuntimeException {

    public InvalidUrlException(String url) {
        super("You've configured an invalid url : " + (TextUtils.isEmpty(url) ? "EMPTY_OR_NULL_URL" : url));
    }
}
