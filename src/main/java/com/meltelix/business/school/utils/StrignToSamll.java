/*
 * Filters a string down to the characters whose UTF-16 code is even, then changes their case.
 */
package com.meltelix.business.school.utils;

/**
 * 只保留字符编码为偶数的字符, 再转换大小写
 */
public class StrignToSamll {
    /**
     * 只保留字符编码为偶数的字符, 转为小写
     */
    public static String toD(String userName) {
        char[] chars = userName.toCharArray();
        String ch = "";
        for (int i = 0; i < chars.length; i++) {
            // Example: "AbCd" has codes 65, 98, 67 and 100, so "bd" is kept.
            if (chars[i] % 2 == 0) {
                ch += chars[i];
            }
        }
        // For the same input "AbCd", toD returns "bd" and toX returns "BD".
        return ch.toLowerCase();
    }

    /**
     * 只保留字符编码为偶数的字符, 转为大写
     */
    public static String toX(String userName) {
        char[] chars = userName.toCharArray();
        String ch = "";
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] % 2 == 0) {
                ch += chars[i];
            }
        }
        // Also prints the result to standard output before returning it.
        System.out.println(ch.toUpperCase());
        return ch.toUpperCase();
    }
}
