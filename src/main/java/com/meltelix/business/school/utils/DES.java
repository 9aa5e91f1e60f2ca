package com.meltelix.business.school.utils;

import com.meltelix.business.school.api.BusConstants;
import com.module.base.encrypt.DESEncryptUtil;

/**
 * DES of the values sent to the backend (passwords, pay passwords, user ids in share links).
 * The same form as {@link DESEncryptUtil}: DES/CBC/PKCS5Padding, key and IV both the first 8 bytes
 * of the key text, the plain text as UTF-8, the result as Base64 without line breaks. The result is
 * not URL-encoded here.
 */
public class DES {

    private DES() {
    }

    /**
     * @param data the plain text
     * @param key  the key text, at least 8 bytes
     * @return the cipher text in Base64
     */
    public static String encryptDES(String data, String key) throws Exception {
        return DESEncryptUtil.encryptDES(key, data);
    }

    /**
     * Encrypts with the app's key {@link BusConstants#des}.
     */
    public static String encryptString(String data) throws Exception {
        return encryptDES(data, BusConstants.des);
    }
}
