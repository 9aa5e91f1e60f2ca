package com.meltelix.business.school.utils;

import java.util.regex.Pattern;

/**
 * Checks for the push service's tags and aliases.
 */
public class ExampleUtil {

    /**
     * Letters, digits, Chinese characters and _ ! @ # $ & * + = . | only.
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    private ExampleUtil() {
    }

    /**
     * @return whether the text is a non-empty tag or alias of allowed characters only
     */
    public static boolean isValidTagAndAlias(String s) {
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
