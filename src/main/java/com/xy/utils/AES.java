package com.xy.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the SDK server's answers: Base64 text of AES/ECB/PKCS5Padding under the SDK's key.
 */
public class AES {
    private static final String KEY = "xysdk-aes-key-16";

    /** Null when the text cannot be decrypted, null text included. */
    public static String decode(String text) {
        try {
            // ECB uses no IV, so only the key has to match the server's encryption.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // Base64 DEFAULT accepts line breaks. Bad Base64 throws IllegalArgumentException,
            // which is caught below.
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure gives null: null input, bad Base64, bad padding or a wrong key.
            return null;
        }
    }
}
