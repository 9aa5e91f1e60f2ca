/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or an
 * empty string if the algorithm is unavailable.
 */
package com.module.base.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5EncryptUtil {


    public static String encrypt(String source) {
        String output = "";
        try {
            MessageDigest m = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            byte[] content = m.digest(source.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (byte bt : content) {
                // The mask stops negative bytes from sign-extending, so byte -1 gives "ff", not
                // "ffffffff"; byte 0x0A gives "a", which is padded to "0a".
                String temp = Integer.toHexString(0xFF & bt);
                if (temp.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(temp);
            }
            output = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return output;
    }
}
