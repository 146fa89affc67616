/*
 * Contract for a filter that reports activity, resets, and decides visibility per index.
 */
package com.pelratra.android.filter.item

interface Filter2 {
    val isActive: Boolean
    fun reset()
    val buckets: Array<IntArray>
    fun shows(index: Int): Boolean
}
