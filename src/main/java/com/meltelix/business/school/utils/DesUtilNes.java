package com.meltelix.business.school.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES for values that go into a URL as they are (a path segment, a query value): the cipher is the
 * one of the other DES helpers (DES/CBC/PKCS5Padding, key and IV both the first 8 bytes of the key
 * text), the plain text is encoded in the charset the caller names, and the cipher text is written
 * as lowercase hex, which needs no escaping in a URL.
 */
public class DesUtilNes {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DesUtilNes() {
    }

    /**
     * @param data    the plain text
     * @param charset the charset the plain text is encoded in before encryption
     * @param key     the key text, at least 8 bytes
     * @return the cipher text as lowercase hex
     */
    public static String encrypt(String data, Charset charset, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(keyBytes, 0, 8));
            return toHex(cipher.doFinal(data.getBytes(charset)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("DES encryption failed", e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
