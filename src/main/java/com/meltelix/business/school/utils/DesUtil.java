package com.meltelix.business.school.utils;

import android.util.Base64;

import com.module.base.encrypt.DESEncryptUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES with the key given by the caller, in the form of {@link DESEncryptUtil}: DES/CBC/PKCS5Padding,
 * key and IV both the first 8 bytes of the key text, text as UTF-8, cipher text as Base64 without
 * line breaks. Callers that put the result into a form URL-encode it themselves.
 */
public class DesUtil {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    private DesUtil() {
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
     * The reverse of {@link #encryptDES}.
     *
     * @param data the cipher text in Base64
     * @param key  the key text, at least 8 bytes
     * @return the plain text
     */
    public static String decryptDES(String data, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(keyBytes, 0, 8));
        byte[] plain = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
