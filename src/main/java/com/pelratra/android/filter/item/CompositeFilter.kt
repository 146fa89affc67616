/*
 * Combines several Filter2 children into one filter that is active when any child is active, and
 * whose reset resets every child.
 */
package com.pelratra.android.filter.item

import com.pelratra.android.filter.item.CompositeFilterBase.CombinationMethod

data class CompositeFilter<T : Filter2>(
    val combinationMethod: CombinationMethod,
    val items: List<T>
) : CompositeFilterBase() {

    override val isActive: Boolean
        get() = items.any { it.isActive }

    override fun reset() {
        items.forEach { it.reset() }
    }

    /**
     * UNION needs one child to show the index and INTERSECTION needs all of them; with no
     * children, UNION hides every index and INTERSECTION shows every one.
     */
    override fun shows(index: Int): Boolean {
        return when (combinationMethod) {
            CombinationMethod.UNION -> items.any { it.shows(index) }
            CombinationMethod.INTERSECTION -> items.all { it.shows(index) }
        }
    }

    fun isPreChecked(): Boolean {
        return false
    }
}
