/*
 * Lists the date-flexibility choices that FlightSearchFormDataDate can attach to a date.
 */
package com.pelratra.android.appbase.tracking

enum class FlexOption {
    EXACT,
    MINUS_ONE_DAY,
    PLUS_ONE_DAY,
    PLUS_MINUS_ONE_DAY,
    PLUS_MINUS_TWO_DAYS,
    PLUS_MINUS_THREE_DAYS
}
