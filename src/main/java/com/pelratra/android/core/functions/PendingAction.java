package com.pelratra.android.core.functions;

/**
 * An action to run later, for example once a condition such as connectivity or login is met.
 */
public interface PendingAction {
    void call();
}
