/*
 * Bridges a Kotlin function to a LiveData Observer; equality and hashing go through the wrapped
 * function, so two adapters around one function match.
 */
package com.pelratra.android.explore

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ExploreMapFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only another Observer that is also a FunctionAdapter can be equal; anything else returns
     * false before delegates are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>
            || other !is FunctionAdapter
        ) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
