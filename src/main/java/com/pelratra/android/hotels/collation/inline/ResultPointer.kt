/*
 * Minimal ResultIndexed that holds a bare result index and exposes it read-only as index.
 */
package com.pelratra.android.hotels.collation.inline

data class ResultPointer(private val resultIndex: Int) : ResultIndexed {
    override val index: Int
        get() = resultIndex
}
