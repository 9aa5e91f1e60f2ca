package com.module.base.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES for the credentials sent to the servers: DES/CBC/PKCS5Padding, the key and the IV both
 * taken from the first 8 bytes of the key text (UTF-8), the cipher text sent as Base64 without
 * line breaks.
 */
public class DESEncryptUtil {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    private DESEncryptUtil() {
    }

    /**
     * @param key  key text of at least 8 bytes; only the first 8 are used
     * @param text plain text, encoded as UTF-8
     * @return the cipher text in Base64
     */
    public static String encryptDES(String key, String text) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
            IvParameterSpec iv = new IvParameterSpec(keyBytes, 0, 8);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("DES encryption failed", e);
        }
    }
}
