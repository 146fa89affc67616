package com.pelratra.android.core.functions;

/**
 * An action taking a pair of values.
 */
public interface PairAction<T1, T2> {
    void call(T1 first, T2 second);
}
