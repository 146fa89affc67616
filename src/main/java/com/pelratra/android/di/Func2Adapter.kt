/*
 * Wraps a two-argument Kotlin lambda as a Func2, forwarding each call unchanged.
 */
package com.pelratra.android.di

import com.pelratra.android.core.functional.Func2

private class Func2Adapter<A, B, R>(private val function: (A, B) -> R) : Func2<A, B, R> {

    override fun call(a: A, b: B): R {
        return function(a, b)
    }
}
