package com.pelratra.android.core.functions;

/**
 * A function creating or supplying a value.
 */
public interface ConstructorFunction<T> {
    T call();
}
