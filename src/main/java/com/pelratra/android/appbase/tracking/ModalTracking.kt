package com.pelratra.android.appbase.tracking

import java.time.LocalDate

/**
 * Modal tracking of actions the user can perform inside it.
 */
interface ModalTracking {

    fun trackModalShow()

    fun trackModalView()

    fun trackModalClose()

    /**
     * One-way selection reports a single date. Round trip reports both ends.
     */
    fun trackModalSelectDatesOneWay(date: LocalDate)

    fun trackModalSelectDatesRoundTrip(from: LocalDate, to: LocalDate)

    fun trackCTAShow()

    fun trackCTAApply()
}
