package com.pelratra.android.core.util;

import java.util.Objects;

public final class ObjectUtils {

    private ObjectUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Null-safe equality; arrays, also nested ones, are compared by their contents.
     */
    public static boolean eq(Object first, Object second) {
        return Objects.deepEquals(first, second);
    }

    /**
     * Whether the two objects are of different runtime classes; null differs from everything.
     */
    public static boolean differentClasses(Object first, Object second) {
        return first == null || second == null || first.getClass() != second.getClass();
    }
}
