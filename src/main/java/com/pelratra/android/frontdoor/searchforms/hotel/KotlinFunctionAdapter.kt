package com.pelratra.android.frontdoor.searchforms.hotel

import j.b.m.e.n_2

/** Adapts a Kotlin function to [n_2] */
internal class KotlinFunctionAdapter<T, R>(private val function: (T) -> R): n_2<T, R> {
    /**
     * Each call runs the wrapped function again; no result is cached.
     */
    override fun apply(t: T): R = function.invoke(t)
}
