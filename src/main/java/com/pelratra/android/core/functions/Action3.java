package com.pelratra.android.core.functions;

/**
 * An action taking three arguments.
 */
public interface Action3<T1, T2, T3> {
    void call(T1 first, T2 second, T3 third);
}
