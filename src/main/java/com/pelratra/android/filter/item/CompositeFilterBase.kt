/*
 * Sealed base for composite filters, fixing the activity, reset and per-index visibility contract.
 */
package com.pelratra.android.filter.item

sealed class CompositeFilterBase {

    abstract val isActive: Boolean
    abstract fun reset()
    abstract fun shows(index: Int): Boolean

    enum class CombinationMethod {
        UNION,
        INTERSECTION
    }
}
