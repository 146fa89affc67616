/*
 * Keeps one interstitial entry per SearchTab: an image path, destination name, location type and
 * destination id, stored as Gson JSON through SearchParamsStore. The car, flight and hotel save
 * helpers write entries without an image path, and a null location clears that tab's entry
 * instead. updateInterstitialImage writes a new entry only when the destination id differs from
 * the stored one. It then loads the image path from InterstitialImageService on the io scheduler,
 * prefetches it with Picasso, and rewrites the entry with the path if the stored destination has
 * not changed since. getInterstitialParameters reads the stored entry back.
 */
package com.pelratra.android.streamingsearch.results.list.common.branded

import android.content.Context
import app.rx.SchedulersProvider
import com.google.gson.Gson
import com.pelratra.android.FlavorChecker
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.SearchParamsStore.SearchTab
import com.pelratra.android.streamingsearch.service.InterstitialImageService
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.observers.DisposableMaybeObserver
import org.koin.java.KoinJavaComponent

object InterstitialManager {

    /**
     * Stores null as the JSON for that tab.
     */
    private fun clearInterstitialData(context: Context, storageKey: SearchTab) {
        SearchParamsStore.saveInterstitialData(context, null, storageKey)
    }

    @JvmStatic
    fun getImageAndUpdateHotelInterstitialParameters(activity: NavigationDrawerActivity, location: HotelSearchLocationParams?) {
        // Nothing happens at all unless FlavorChecker reports isMomondo, so a null location only
        // clears the hotel entry in that case.
        if (KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) {
            location?.let {
                // Locations without a city id fall back to their country id
                var isCountry = false
                // isCountry makes getLocationType return "Country" instead of "City".
                var id = it.cityId
                if (id == null) {
                    isCountry = true
                    id = it.countryId
                }
                updateInterstitialImage(activity, SearchTab.HOTEL, it.displayName, id, isCountry)
            } ?: clearInterstitialData(activity, SearchTab.HOTEL)
        }
    }

    @JvmStatic
    fun getInterstitialParameters(context: Context, storageKey: SearchTab): InterstitialView.Parameter? {
        // Returns null when the store gives null; otherwise the JSON is parsed into
        // InterstitialView.Parameter.
        return SearchParamsStore.getInterstitialData(context, storageKey)
                ?.let { Gson().fromJson(it, InterstitialView.Parameter::class.java) }
    }

    /**
     * The when has no else branch, so each new SearchTab value needs a branch here. Flight tabs
     * ignore isCountry, and HOTEL with isCountry true gives "Country".
     */
    private fun getLocationType(storageKey: SearchTab, isCountry: Boolean): String {
        return when (storageKey) {
            SearchTab.FLIGHT, SearchTab.MULTI_CITY_FLIGHT -> "Airport"
            SearchTab.HOTEL -> {
                if (isCountry) "Country" else "City"
            }
            SearchTab.CAR_SAME_DROP_OFF, SearchTab.CAR_DIFF_DROP_OFF -> "City"
        }
    }

    private fun preFetchInterstitialImage(imagePath: String?) {
        // fetch() only warms Picasso's cache at high priority, so the interstitial can show the
        // image later without waiting.
        Picasso.get().load(imagePath).priority(Picasso.Priority.HIGH).fetch()
    }

    @JvmStatic
    fun saveCarInterstitialParameters(context: Context, request: StreamingCarSearchRequest) {
        // A round trip uses CAR_SAME_DROP_OFF and any other trip uses CAR_DIFF_DROP_OFF. Both give
        // the "City" type and the pickup cityId.
        val key = if (request.isRoundTrip) SearchTab.CAR_SAME_DROP_OFF else SearchTab.CAR_DIFF_DROP_OFF
        request.pickupLocation?.let {
            saveInterstitialParameters(context, key, null, it.displayName, getLocationType(key, false), it.cityId)
        } ?: clearInterstitialData(context, key)
    }

    @JvmStatic
    fun saveFlightInterstitialParameters(context: Context, destination: FlightSearchAirportParams) {
        val key = SearchTab.FLIGHT
        // Always writes under FLIGHT, never MULTI_CITY_FLIGHT, with the airport code as the id.
        saveInterstitialParameters(context, key, null, destination.displayName, getLocationType(key, false), destination.airportCode)
    }

    @JvmStatic
    fun saveHotelInterstitialParameters(context: Context, location: HotelSearchLocationParams?) {
        location?.let {
            var isCountry = false
            var id = it.cityId
            if (id == null) {
                isCountry = true
                id = it.countryId
            }
            // Uses the same city-then-country fallback as the Momondo path, but has no flavor
            // check and fetches no image.
            saveInterstitialParameters(context, SearchTab.HOTEL, null, it.displayName, getLocationType(SearchTab.HOTEL, isCountry), id)
        } ?: clearInterstitialData(context, SearchTab.HOTEL)
    }

    @JvmStatic
    fun saveInterstitialParameters(context: Context, storageKey: SearchTab, imagePath: String?, destinationName: String?,
                                   locationType: String?, destinationId: String?) {
        // Every save helper passes a null imagePath, and only the success path in
        // updateInterstitialImage supplies a real one.
        val parameters = InterstitialView.Parameter(imagePath, destinationName, locationType, destinationId)
        SearchParamsStore.saveInterstitialData(context, Gson().toJson(parameters), storageKey)
    }

    @JvmStatic
    fun updateInterstitialImage(activity: NavigationDrawerActivity, storageKey: SearchTab, destinationName: String?, destinationId: String?,
                        isCountry: Boolean) {
        val schedulers = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)
        val cachedParams = getInterstitialParameters(activity, storageKey)

        // Same id means a cache hit. For example, stored "A" and requested "A" only prefetch;
        // stored "A" and requested "B", or nothing stored, rewrite the entry and fetch.
        if (cachedParams == null || cachedParams.destinationId != destinationId) {
            val locationType = getLocationType(storageKey, isCountry)
            // Replaces the old destination's entry before the fetch starts, so the old image never
            // sits next to the new destination.
            saveInterstitialParameters(activity, storageKey, null, destinationName, locationType, destinationId)
            // With a null id the image-less entry is saved but no fetch runs.
            destinationId?.let {
                // The service call runs on io, and the observer gets its result on the main
                // thread.
                val subscription = updateInterstitialImageObservable(activity, it, locationType)
                        .observeOn(schedulers.main())
                        .subscribeWith(object : DisposableMaybeObserver<String>() {
                            override fun onSuccess(imagePath: String) {
                                preFetchInterstitialImage(imagePath)
                                // Overwrites the image-less entry saved above while it still holds
                                // this destination. An empty Maybe or an error leaves that entry
                                // without an image.
                                if (getInterstitialParameters(activity, storageKey)?.destinationId == destinationId) {
                                    saveInterstitialParameters(activity, storageKey, imagePath, destinationName, locationType, destinationId)
                                }
                            }

                            override fun onError(e: Throwable) {
                                RxUtils.rx3LogExceptions().accept(e)
                            }

                            override fun onComplete() {}
                        })
                // The disposable goes to the activity through addSubscription.
                activity.addSubscription(subscription)
            }
        } else {
            // The cached path can still be null if an earlier fetch was empty, failed or never
            // finished.
            preFetchInterstitialImage(cachedParams.imagePath)
        }
    }

    @JvmStatic
    fun updateInterstitialImageObservable(context: Context, destinationId: String, locationType: String): Maybe<String> {
        val schedulers = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)
        // Only subscribeOn is set here, so the caller picks the scheduler that observes the
        // result.
        return InterstitialImageService.getInterstitialImagePath(context, locationType, destinationId)
                .subscribeOn(schedulers.io())
    }
}
