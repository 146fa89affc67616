/*
 * Describes one cell of the calendar grid: a month header when yearMonth is set, otherwise a day
 * cell, or a blank filler cell when date is also null; startDate and endDate hold the neighbouring
 * dates a header or filler sits between.
 */
package com.pelratra.android.dateselector.calendar

import androidx.annotation.IntDef
import com.pelratra.android.dateselector.calendar.net.CalendarColor
import java.time.LocalDate
import java.time.YearMonth

data class CalendarItem(
    val yearMonth: YearMonth? = null,
    val showYear: Boolean = false,
    val date: LocalDate? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    @EdgePosition
    val edgePosition: Int = EDGE_ITEM_NONE
) {

    companion object {
        const val ITEM_TYPE_DAY = 13
        const val ITEM_TYPE_MONTH = 14

        const val EDGE_ITEM_LEFT = 20
        const val EDGE_ITEM_RIGHT = 21
        const val EDGE_ITEM_BOTH = 22

        const val EDGE_ITEM_NONE = 23
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ViewType

    @IntDef(EDGE_ITEM_LEFT, EDGE_ITEM_RIGHT, EDGE_ITEM_BOTH, EDGE_ITEM_NONE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class EdgePosition

    @ViewType
    val viewType: Int = if (yearMonth == null) ITEM_TYPE_DAY else ITEM_TYPE_MONTH

    /**
     * Declared in the class body, so color and isMarked are left out of equals, hashCode and copy.
     */
    var color: CalendarColor? = null

    var isMarked: Boolean = false
}
