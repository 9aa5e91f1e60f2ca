/*
 * Masks the middle third of a string with asterisks and keeps the first floor(n/3) characters and
 * the rest unchanged. A one-character input becomes "*", and a two-character input keeps only its
 * first character.
 */
package com.meltelix.business.school.utils;

import org.apache.commons.lang3.StringUtils;

public class ReplaceStarUtils {
    public static String replaceAction(String in) {
        String out = "*";
        int len = in.length();

        if (len >= 3 || len == 0) {
            double len1 = len;
            Double len2 = Math.ceil(len1 / 3);
            Double len3 = Math.floor(len1 / 3);
            Integer len4 = len - len3.intValue() - len2.intValue();
            Integer length1 = len2.intValue();
            out = StringUtils.repeat("*", length1);
            // Example: length 7 gives groups of 2, 3 and 2, so "abcdefg" becomes "ab***fg"; length
            // 0 gives empty groups and returns "".
            String regex = "(.{" + len3.intValue() + "})(.{" + len2.intValue() + "})(.{" + len4 + "})";
            out = in.replaceAll(regex, "$1" + out + "$3");
        } else if (len != 1) {
            out = in.replaceAll("^(.).", "$1*");
        }
        return out;
    }

}
