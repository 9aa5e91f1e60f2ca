/*
 * Static request checks. checkUrl parses with OkHttp's HttpUrl and throws InvalidUrlException when
 * parsing yields null. checkNotNull returns its argument or throws NullPointerException with the
 * given text.
 */
package com.module.base.request;

import okhttp3.HttpUrl;

public class Utils {

    private Utils() {
        // Throwing makes even reflective construction fail.
        throw new IllegalStateException("do not instantiation me");
    }

    public static HttpUrl checkUrl(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new InvalidUrlException(url);
        }
        return parsed;
    }

    public static <T> T checkNotNull(T obj, String text) {
        if (obj == null) {
            throw new NullPointerException(text);
        }
        return obj;
    }
}
