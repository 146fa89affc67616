package com.pelratra.android.login

import com.pelratra.android.core.functions.PendingAction

/**
 * A [PendingAction] backed by a function, for the use cases where it cannot be defined as an object.
 */
internal class FunctionCommand : PendingAction {
    /**
     * This must be assigned before call(), because reading an unset lateinit throws.
     */
    private lateinit var function: () -> Unit

    override fun call() {
        function.invoke()
    }

}
