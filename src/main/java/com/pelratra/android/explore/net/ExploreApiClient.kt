/*
 * Implements ExploreApi by turning an ExploreQuery into the arguments of the matching
 * ExploreService call. Dates are formatted as ISO dates and flex options are converted through
 * getExploreApiKey. A fresh service is taken from the factory on every call, and the returned
 * Single is passed through unchanged.
 */
package com.pelratra.android.explore.net

import app.network.ServiceFactory
import io.reactivex.rxjava3.core.Single
import java.time.format.DateTimeFormatter

class ExploreApiClient(private val serviceFactory: ServiceFactory<ExploreService>) : ExploreApi {

    override fun getExploreDataAnytime(query: ExploreQuery): Single<ExploreResponse> {
        // An anytime search sends no dates. If stops is null, Retrofit leaves that query parameter
        // out.
        return serviceFactory.createService().getExploreDataAnytime(query.airportCode,
                query.currencyCode, query.stops)
    }

    override fun getExploreDataExactDates(query: ExploreQuery): Single<ExploreResponse> {
        val departureDate = query.firstDate.format(DateTimeFormatter.ISO_DATE)
        val returnDate = query.lastDate.format(DateTimeFormatter.ISO_DATE)

        return serviceFactory.createService().getExploreDataExactDates(query.airportCode,
                query.currencyCode,
                departureDate,
                query.departureFlex.getExploreApiKey(),
                returnDate,
                query.returnFlex.getExploreApiKey(),
                query.stops)
    }

    override fun getExploreDataMonthRange(query: ExploreQuery): Single<ExploreResponse> {
        // Month-range requests still send the full first and last dates, as travelMonthMin and
        // travelMonthMax.
        val minDate = query.firstDate.format(DateTimeFormatter.ISO_DATE)
        val maxDate = query.lastDate.format(DateTimeFormatter.ISO_DATE)
        return serviceFactory.createService().getExploreDataMonthRange(query.airportCode,
                query.currencyCode,
                minDate,
                maxDate,
                query.stops)
    }
}
