package com.pelratra.android.core.functions;

/**
 * An action without arguments.
 */
public interface Action {
    void call();
}
