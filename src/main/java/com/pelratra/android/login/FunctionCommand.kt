package com.pelratra.android.login

import com.pelratra.android.core.functions.PendingAction

/**
 * A [PendingAction] backed by a function, for the use cases where it cannot be defined as an object.
 */
internal class FunctionCommand(private val function: () -> Unit) : PendingAction {

    override fun call() {
        function.invoke()
    }

}
