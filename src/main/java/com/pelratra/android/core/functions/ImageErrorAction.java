package com.pelratra.android.core.functions;

/**
 * An action taking one argument.
 */
public interface ImageErrorAction<T> {
    void call(T value);
}
