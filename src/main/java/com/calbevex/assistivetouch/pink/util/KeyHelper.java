/*
 * Maps any string to a fixed-form key for caches.
 */
package com.calbevex.assistivetouch.pink.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyHelper {

    private KeyHelper() {
    }

    /** A cache key for any text: its MD5 in hex, or its hash code when MD5 is unavailable. */
    public static String toCacheKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform's default charset.
            byte[] bytes = digest.digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF turns a negative byte into 0..255, so -1 gives "ff". A value
                // of 10 gives "a", padded to "0a", so every digest is 32 hex characters.
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
