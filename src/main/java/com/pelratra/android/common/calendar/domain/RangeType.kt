package com.pelratra.android.common.calendar.domain

/**
 * The end of a date range that the next picked date sets.
 */
enum class RangeType {
    START,
    END,
}
