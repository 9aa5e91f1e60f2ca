// The stand-in for the app's backend: reading the values the app DES-encrypts before sending.
package school.backend;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The app DES-encrypts user names and passwords (login, registration, pay passwords) with the
 * shared key from its constants, and some callers URL-encode the result once more before the form
 * encoding. {@link #reveal} undoes that: it URL-decodes a value that still carries %xx escapes, then
 * tries the key(s) of config "desKeys" on the Base64 or hex text in CBC with the key as IV (PKCS5
 * padding), as the app's DES helpers send it, and keeps the first result that is clean UTF-8 text. A value that is none of
 * these is taken as sent (the app may also send plain text when its DES switch is off).
 */
public final class Secrets {

    private final List<String> keys = new ArrayList<>();

    public Secrets(List<String> keys) {
        this.keys.addAll(keys);
    }

    public String reveal(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        if (v.contains("%")) {
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep as is
            }
        }
        List<byte[]> candidates = new ArrayList<>();
        try {
            // xUtils-style form decoding turns "+" into " "; Base64 never has spaces.
            candidates.add(Base64.getDecoder().decode(v.replace(' ', '+')));
        } catch (IllegalArgumentException ignored) {
            // not Base64
        }
        if (v.length() % 2 == 0 && v.matches("[0-9a-fA-F]+")) {
            byte[] hex = new byte[v.length() / 2];
            for (int i = 0; i < hex.length; i++) {
                hex[i] = (byte) Integer.parseInt(v.substring(2 * i, 2 * i + 2), 16);
            }
            candidates.add(0, hex);
        }
        for (byte[] data : candidates) {
            if (data.length == 0 || data.length % 8 != 0) {
                continue;
            }
            for (String key : keys) {
                String plain = decrypt(data, key);
                if (plain != null) {
                    return plain;
                }
            }
        }
        return v;
    }

    private static String decrypt(byte[] data, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            javax.crypto.SecretKey secret = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secret, iv(keyBytes));
            byte[] plain = cipher.doFinal(data);
            String text = StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(plain)).toString();
            for (int i = 0; i < text.length(); i++) {
                if (Character.isISOControl(text.charAt(i))) {
                    return null;
                }
            }
            return text;
        } catch (CharacterCodingException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static IvParameterSpec iv(byte[] keyBytes) {
        byte[] iv = new byte[8];
        System.arraycopy(keyBytes, 0, iv, 0, Math.min(8, keyBytes.length));
        return new IvParameterSpec(iv);
    }

    /** Encrypts like the app's DES helper (CBC, Base64) with the first key; for checks and tools. */
    public String conceal(String plain) {
        try {
            byte[] keyBytes = keys.get(0).getBytes(StandardCharsets.UTF_8);
            javax.crypto.SecretKey secret = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secret, iv(keyBytes));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
