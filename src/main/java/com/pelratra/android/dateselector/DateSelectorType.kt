/*
 * Lists the three kinds of date selector that callers can choose between.
 */
package com.pelratra.android.dateselector

enum class DateSelectorType {
    FLEX, PACKAGES, TIME_RANGE
}
