/*
 * Supplies a default String.toSortType that reverses the sort strings written by
 * ApiSearchRequestMapper. No string maps back to ARRIVAL, and any unknown value throws through
 * mappingError.
 */
package com.pelratra.android.flights.search.mapping

import app.error.mappingError
import com.pelratra.android.flights.generic.ResultSortOrder

interface SortTypeMapper2 {
    fun String.toSortType(): ResultSortOrder {
        return when (this) {
            "duration" -> ResultSortOrder.DURATION
            "earliest" -> ResultSortOrder.DEPARTURE
            "price" -> ResultSortOrder.PRICE
            "bestValue" -> ResultSortOrder.VALUE
            else -> mappingError("Unknown sorting type $this")
        }
    }
}
