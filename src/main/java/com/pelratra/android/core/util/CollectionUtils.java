/*
 * Null-tolerant emptiness checks: each overload treats a null collection, map or array the same as
 * an empty one and returns true.
 */
package com.pelratra.android.core.util;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Short-circuit evaluation keeps isEmpty() from being called on null.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
