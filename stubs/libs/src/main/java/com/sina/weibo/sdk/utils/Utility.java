// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    /** A new random id, used to tell message objects apart. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
