package com.pelratra.android.core.net.client

/**
 * A parsed endpoint result that can tell whether it reports a failed session.
 */
interface SessionErrorChecker {
    val isSessionError: Boolean
}
