package com.pelratra.android.core.functions;

/**
 * A callback receiving three values.
 */
public interface ValueCallback3<T1, T2, T3> {
    void call(T1 first, T2 second, T3 third);
}
