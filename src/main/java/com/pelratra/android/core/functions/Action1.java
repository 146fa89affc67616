package com.pelratra.android.core.functions;

/**
 * An action taking one argument.
 */
public interface Action1<T> {
    void call(T value);
}
