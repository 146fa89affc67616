package com.pelratra.android.core.functions;

/**
 * An action taking two arguments.
 */
public interface BiAction<T1, T2> {
    void call(T1 first, T2 second);
}
