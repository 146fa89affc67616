/*
 * Fetches airports near a coordinate from NearbyAirportsApi. Any failure is reported to
 * CrashReporter and replaced by an empty list, so no error from the request ever reaches
 * subscribers. As a result, callers cannot tell a failed request from an area that simply has no
 * airports.
 */
package com.pelratra.android.smarty.nearby

import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.smarty.model.NearbyAirport
import com.pelratra.android.smarty.popular.NearbyAirportsApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import org.koin.java.KoinJavaComponent

class NearbyAirportRepository : NearbyAirportsService {

    // Reports the failure and falls back to an empty airport list.
    private object EmptyAirportListOnError : Function<Throwable, SingleSource<List<NearbyAirport>>> {
        override fun apply(t: Throwable): Single<List<NearbyAirport>> {
            CrashReporter.crashlytics(t)
            return Single.just(emptyList<NearbyAirport>())
        }
    }

    /**
     * Looked up from Koin on every access rather than held in a field.
     */
    private val service: NearbyAirportsApi
        get() = KoinJavaComponent.get<NearbyAirportsApi>(NearbyAirportsApi::class.java)

    /**
     * Latitude and longitude may be null and are passed through unchanged, along with the metro
     * flag.
     */
    override fun listNearbyAirports(latitude: Double?, longitude: Double?, isMetroCodesIgnored: Boolean): Single<List<NearbyAirport>> {
        return service.getNearbyAirports(latitude, longitude, isMetroCodesIgnored)
                .onErrorResumeNext(EmptyAirportListOnError)
    }
}
