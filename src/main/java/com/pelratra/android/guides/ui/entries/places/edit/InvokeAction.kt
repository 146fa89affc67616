/*
 * Adapts a plain lambda to PendingAction so it can be passed to doIfOnline.
 */
package com.pelratra.android.guides.ui.entries.places.edit

import com.pelratra.android.core.functions.PendingAction

internal class InvokeAction(private val function: () -> Unit) : PendingAction {
    override fun call() {
        function.invoke()
    }
}
