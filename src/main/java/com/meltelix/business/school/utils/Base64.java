package com.meltelix.business.school.utils;

/**
 * Base64 text to bytes, for values the app stores or receives in Base64.
 */
public class Base64 {

    private Base64() {
    }

    /**
     * Decodes standard Base64; line breaks and a missing padding are accepted.
     *
     * @throws IllegalArgumentException when the text is not Base64
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
