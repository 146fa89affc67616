package com.pelratra.android.core.functions;

/**
 * A function of one argument.
 */
public interface ViewFactory<T, R> {
    R call(T value);
}
