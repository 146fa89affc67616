/*
 * Callbacks an activity can implement to hear that the strong opt-in dialog closed.
 */
package com.pelratra.android.pricealerts.strongoptin

interface StrongOptinDialogListener {
    fun onStrongOptinDialogClosed()

    fun onStrongOptinDialogClosedWithResult(searchId: String, resultId: String, resultPosition: Int?)
}
