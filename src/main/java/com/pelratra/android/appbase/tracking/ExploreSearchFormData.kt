/*
 * Serializable snapshot of explore search form inputs: origin, destination, dates, and limits on
 * price, minutes, stops, themes and weekday, each nullable.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable

data class ExploreSearchFormData(
        val origin: SearchFormDataLocation?,
        val destination: SearchFormDataLocation?,
        val dates: SearchDates?,
        val maximumPrice: Int?,
        val maximumMinutes: Int?,
        val maximumStops: FlightStops?,
        val themes: Set<StayTheme>?,
        val dayOfWeek: ExploreSearchDayOfWeek?
) : Serializable
