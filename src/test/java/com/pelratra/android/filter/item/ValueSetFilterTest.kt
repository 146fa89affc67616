/*
 * Checks how a value-set filter combines its items' buckets. UNION shows the results of any
 * selected item, or every result when none is selected. INTERSECTION shows only the results common
 * to every item, and none once reset clears the selection.
 */
package com.pelratra.android.filter.item

import com.pelratra.android.filter.item.CompositeFilterBase.CombinationMethod.INTERSECTION
import com.pelratra.android.filter.item.CompositeFilterBase.CombinationMethod.UNION
import com.pelratra.android.filter.item.FilterItem.VisibilityStrategy.NOT_VISIBLE
import com.pelratra.android.filter.item.FilterItem.VisibilityStrategy.VISIBLE_IF_IN_BUCKET
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValueSetFilterTest {

    // Checked: only results in its bucket show; unchecked: it admits no result.
    private fun item(id: String, selected: Boolean) =
        BaseFilterItem(id, VISIBLE_IF_IN_BUCKET, NOT_VISIBLE, 0, 0, id, selected, false, false)

    /**
     * Item a's bucket holds results 1 and 2, and item b's holds 2 and 3, so they overlap only in
     * 2.
     */
    private val buckets = arrayOf(intArrayOf(1, 2), intArrayOf(2, 3))

    @Test
    fun unionShowsEverythingUntilSomethingIsSelectedThenAnySelectedBucket() {
        val nothing = ValueSetFilter(UNION, buckets, listOf(item("a", false), item("b", false)))
        assertTrue((0..5).all { nothing.shows(it) })

        val onlyA = ValueSetFilter(UNION, buckets, listOf(item("a", true), item("b", false)))
        assertEquals(listOf(1, 2), (0..5).filter { onlyA.shows(it) })
        val both = ValueSetFilter(UNION, buckets, listOf(item("a", true), item("b", true)))
        assertEquals(listOf(1, 2, 3), (0..5).filter { both.shows(it) })
    }

    @Test
    fun intersectionNeedsEveryItemAndResetClearsTheSelection() {
        val filter = ValueSetFilter(INTERSECTION, buckets, listOf(item("a", true), item("b", true)))
        // Only result 2 lies in both buckets.
        assertEquals(listOf(2), (0..5).filter { filter.shows(it) })
        assertTrue(filter.isActive)
        filter.reset()
        assertFalse(filter.isActive)
        // Unlike UNION, an INTERSECTION with nothing selected admits no result, since each
        // unchecked item admits none.
        assertTrue((0..5).none { filter.shows(it) })
    }
}
