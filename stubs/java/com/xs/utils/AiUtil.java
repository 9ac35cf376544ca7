/*
 * Stand-in for the SingSound speech-scoring SDK (com.xs), which no registry serves. Only what the app calls.
 */
package com.xs.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AiUtil {
    private AiUtil() {
    }

    /** MD5 of the UTF-8 text, as 32 lower-case hex digits. */
    public static String getMd5ByString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
