package com.pelratra.android.core.functions;

/**
 * Creates an error dialog; may return null when none is to be shown.
 */
public interface ErrorDialogFactory<T> {
    T call();
}
