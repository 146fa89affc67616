package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.streamingsearch.model.flight.FlightFilterData

/**
 * What the flight results screens read from a poll response regardless of its kind: the fee
 * settings, the filters, the size of the results and the path to share them.
 */
interface FlightPollData : FlightFeeSettings {

    fun getFilterData(): FlightFilterData?

    fun getRawResultsCount(): Int

    fun getSharingPath(): String?
}
