/*
 * Digests the UTF-8 bytes once and writes each of the 32 digest bytes as two hex digits, giving 64
 * characters.
 */
package com.qq.ads.rewarded;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a string's UTF-8 bytes, as lowercase hex.
 */
public class SHAUtil {

    public static String getSHA256(String str) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // %02x pads, so byte 10 gives 0a and byte -1 gives ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
