package com.pelratra.android.newflighttracker.schedule

/**
 * The time windows a schedule search tries in turn: each is centred [hourAdjustment] hours from now
 * and reaches [jitterMinutes] either side, so the window starts about now and grows at each step.
 */
enum class SearchWindow(val hourAdjustment: Int, val jitterMinutes: Int) {
    SMALL(1, 60),
    MEDIUM(2, 120),
    LARGE(4, 240)
}
