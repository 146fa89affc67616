/*
 * Supplies popular flight and hotel destinations, capped at three items, plus deduplicated city
 * image URLs, all from the PopularDestinationsService that Koin resolves. The Intent overloads
 * only pull the origin airport code out through SmartyIntentBuilder and then delegate to the
 * airport-code overloads. Those skip the network and emit an empty list when the code is null or
 * empty. The small Function objects are stateless singletons, reused as RxJava operators in these
 * chains.
 */
package com.pelratra.android.smarty.popular

import android.content.Intent
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import org.koin.java.KoinJavaComponent

class PopularDestinationsRepository : PopularDestinationsSource {

    companion object {

        /**
         * The cap shared by both limit mappers; getImages is not capped.
         */
        const val MAX_ITEMS_COUNT_TO_DISPLAY_ON_SMARTY = 3
    }

    // Keeps at most MAX_ITEMS_COUNT_TO_DISPLAY_ON_SMARTY flights.
    private object LimitFlightsMapper : Function<List<PopularFlightDestination>, List<PopularFlightDestination>> {
        /**
         * Longer lists are cut to their first three items; for example, five flights become a new
         * ArrayList holding items 0 to 2. A list of three or fewer is returned as the same
         * instance.
         */
        override fun apply(items: List<PopularFlightDestination>): List<PopularFlightDestination> {
            return if (items.size > MAX_ITEMS_COUNT_TO_DISPLAY_ON_SMARTY) {
                ArrayList(items.subList(0, MAX_ITEMS_COUNT_TO_DISPLAY_ON_SMARTY))
            } else {
                items
            }
        }
    }

    // Keeps at most MAX_ITEMS_COUNT_TO_DISPLAY_ON_SMARTY hotels.
    private object LimitHotelsMapper : Function<List<PopularDestinationResult>, List<PopularDestinationResult>> {
        override fun apply(items: List<PopularDestinationResult>): List<PopularDestinationResult> {
            return if (items.size > MAX_ITEMS_COUNT_TO_DISPLAY_ON_SMARTY) {
                ArrayList(items.subList(0, MAX_ITEMS_COUNT_TO_DISPLAY_ON_SMARTY))
            } else {
                items
            }
        }
    }

    /**
     * Splits the list into single emissions so that each flight can be mapped on its own.
     */
    private object FlightsToStream : Function<List<PopularFlightDestination>, Observable<PopularFlightDestination>> {
        override fun apply(t: List<PopularFlightDestination>): Observable<PopularFlightDestination> {
            return Observable.fromIterable(t)
        }
    }

    private object FlightImageUrlMapper : Function<PopularFlightDestination, String> {
        override fun apply(t: PopularFlightDestination): String {
            return t.cityImageUrl!!
        }
    }

    private object DistinctImagesMapper : Function<List<String>, List<String>> {
        override fun apply(t: List<String>): List<String> {
            // distinct keeps the first occurrence of each URL in its original order; for example,
            // [a, b, a] becomes [a, b].
            return t.distinct()
        }
    }

    private val service: PopularDestinationsService
        get() = KoinJavaComponent.get<PopularDestinationsService>(PopularDestinationsService::class.java)

    /**
     * Unlike the Smarty calls, this one does not check the airport code and keeps every image URL
     * rather than three. Errors from the service pass through to the subscriber.
     */
    override fun getImages(airportCode: String): Single<List<String>> {
        return service
                .getPopularFlights(airportCode)
                .flatMapObservable(FlightsToStream)
                .map(FlightImageUrlMapper)
                .toList()
                .map(DistinctImagesMapper)
    }

    override fun getSmartyPopularFlights(intent: Intent): Single<List<PopularFlightDestination>> {
        return getSmartyPopularFlights(SmartyIntentBuilder.getOriginAirportCodeForPopularResults(intent))
    }

    override fun getSmartyPopularHotels(intent: Intent): Single<List<PopularDestinationResult>> {
        return getSmartyPopularHotels(SmartyIntentBuilder.getOriginAirportCodeForPopularResults(intent))
    }

    /**
     * A null or empty code returns Single.just of an empty list without making any request. A
     * non-empty code calls getPopularFlights and trims the result to three items.
     */
    override fun getSmartyPopularFlights(airportCode: String?): Single<List<PopularFlightDestination>> {
        return if (airportCode != null && airportCode.isNotEmpty()) {
            service
                    .getPopularFlights(airportCode)
                    .map(LimitFlightsMapper)
        } else {
            Single.just(emptyList<PopularFlightDestination>())
        }
    }

    override fun getSmartyPopularHotels(airportCode: String?): Single<List<PopularDestinationResult>> {
        // The currency preference is read before the airport code check, so it is read even when
        // the result comes back empty.
        val currencyCode = PreferenceAccess.getCurrencyCode()
        return if (airportCode != null && airportCode.isNotEmpty()) {
            service
                    .getPopularHotels(airportCode, currencyCode)
                    .map(LimitHotelsMapper)
        } else {
            Single.just(emptyList<PopularDestinationResult>())
        }
    }
}
