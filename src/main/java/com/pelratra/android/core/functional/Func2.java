package com.pelratra.android.core.functional;

/**
 * A function of two arguments.
 */
public interface Func2<A, B, R> {
    R call(A a, B b);
}
