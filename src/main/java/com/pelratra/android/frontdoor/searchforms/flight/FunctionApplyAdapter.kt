package com.pelratra.android.frontdoor.searchforms.flight

import io.reactivex.rxjava3.functions.Function

/**
 * Adapter to use Kotlin function types as [Function].
 */
internal class FunctionApplyAdapter(private val function: (Any) -> Any): Function<Any, Any> {
    /**
     * Takes and returns untyped Any, so callers must cast the result themselves.
     */
    override fun apply(options: Any): Any {
        return function.invoke(options)
    }

}
