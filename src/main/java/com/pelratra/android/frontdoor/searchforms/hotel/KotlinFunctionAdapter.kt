package com.pelratra.android.frontdoor.searchforms.hotel

import io.reactivex.rxjava3.functions.Function

/** Adapts a Kotlin function to [Function] */
internal class KotlinFunctionAdapter<T : Any, R : Any>(private val function: (T) -> R): Function<T, R> {
    /**
     * Each call runs the wrapped function again; no result is cached.
     */
    override fun apply(t: T): R = function.invoke(t)
}
