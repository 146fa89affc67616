/*
 * Adapts a plain Kotlin lambda into a PendingAction whose call runs that lambda.
 */
package com.pelratra.android.guides.ui.entries.notes.edit

import com.pelratra.android.core.functions.PendingAction

internal class InvokeAction(private val function: () -> Unit) : PendingAction {
    
    override fun call() {
        function.invoke()
    }
}
