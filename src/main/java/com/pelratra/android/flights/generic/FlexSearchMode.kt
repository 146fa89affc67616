package com.pelratra.android.flights.generic

/**
 * How far a leg's departure date may move, in days.
 */
enum class FlexSearchMode {
    EXACT,
    PLUS_ONE,
    MINUS_ONE,
    PLUS_MINUS_ONE,
    PLUS_MINUS_TWO,
    PLUS_MINUS_THREE
}
