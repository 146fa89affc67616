package com.pelratra.android.appbase.ui

import com.pelratra.android.core.functions.PendingAction

/**
 * Queue of *PendingAction*s that need to validate the activity state before running.
 * They are usually used for safely displaying dialogs.
 */
interface DialogPendingActionQueue : UiComponent {

    /** Whether it is safe to display dialogs. */
    var isSafeToDisplayDialogs: Boolean

    /**
     * Adds a *PendingAction* that requires to check if it is *isSafeToDisplayDialogs* before running.
     * @param pendingAction the *PendingAction*
     * @see PendingAction
     */
    fun addPendingAction(pendingAction: PendingAction)

    /** Attempts to complete the pending actions if they are ready to run. */
    fun tryCompletePendingActions()
}
