/*
 * Fetches cities near a coordinate from NearbyCitiesApi. Any error is sent to CrashReporter and
 * replaced by an empty list, so an empty result can mean either no cities or a failed call.
 */
package com.pelratra.android.smarty.nearby

import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.smarty.NearbyCitiesService
import com.pelratra.android.smarty.model.NearbyCity
import com.pelratra.android.smarty.popular.NearbyCitiesApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import org.koin.java.KoinJavaComponent

class NearbyCityRepository : NearbyCitiesService {

    // Reports the failure and falls back to an empty city list.
    private object EmptyCityListOnError : Function<Throwable, SingleSource<List<NearbyCity>>> {
        override fun apply(t: Throwable): Single<List<NearbyCity>> {
            CrashReporter.crashlytics(t)
            return Single.just(emptyList<NearbyCity>())
        }
    }

    /**
     * Resolved from Koin each time it is read.
     */
    private val service: NearbyCitiesApi
        get() = KoinJavaComponent.get<NearbyCitiesApi>(NearbyCitiesApi::class.java)

    /**
     * The coordinates are non-null here, unlike in the nearby airports call.
     */
    override fun listNearbyCities(latitude: Double, longitude: Double): Single<List<NearbyCity>> {
        return service.getNearbyCities(latitude, longitude)
                .onErrorResumeNext(EmptyCityListOnError)
    }
}
