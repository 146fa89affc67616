/*
 * Holds the flight search request a day-of-week banner is built from.
 */
package com.pelratra.android.streamingsearch.results.list

import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest

class DayOfWeekSearchBanner(val request: StreamingFlightSearchRequest)
