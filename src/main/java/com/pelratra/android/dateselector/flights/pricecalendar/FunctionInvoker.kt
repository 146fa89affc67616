package com.pelratra.android.dateselector.flights.pricecalendar

import com.pelratra.android.core.functions.PendingAction

/**
 * A pending action which invokes the given function on call.
 */
internal class FunctionInvoker(private val function: () -> Unit) : PendingAction {
    /**
     * Runs the wrapped function on every call, so a lambda can be passed wherever a PendingAction
     * is expected.
     */
    override fun call() {
        function.invoke()
    }
}
