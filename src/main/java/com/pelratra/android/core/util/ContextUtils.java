package com.pelratra.android.core.util;

import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {

    private ContextUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Walks the chain of context wrappers and returns the first context that is an instance of the
     * given type, or null when there is none.
     */
    public static <T> T castContextTo(Context context, Class<T> type) {
        Context current = context;
        while (current != null) {
            if (type.isInstance(current)) {
                return type.cast(current);
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }
}
