package com.pelratra.android.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Hash codes built field by field, and SHA-256 hashes of strings. Arrays are hashed by their
 * contents.
 */
public final class HashUtils {

    private static final int MULTIPLIER = 31;
    private static final String SECURE_HASH_ALGORITHM = "SHA-256";

    private HashUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static int hashCode(Object value) {
        return Arrays.deepHashCode(new Object[]{value});
    }

    /**
     * Combines a hash code built so far with the hash code of the next value.
     */
    public static int updateHash(int hash, Object value) {
        return MULTIPLIER * hash + hashCode(value);
    }

    public static int combinedHashCode(Object... values) {
        return Arrays.deepHashCode(values);
    }

    /**
     * The SHA-256 hash of the UTF-8 text as lower-case hex.
     */
    public static String getSecureHash(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(SECURE_HASH_ALGORITHM);
        byte[] hash = digest.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Same as {@link #getSecureHash(String)}; SHA-256 is available on every device.
     */
    public static String hashString(String text) {
        try {
            return getSecureHash(text);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
