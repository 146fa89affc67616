/*
 * Declares a Retrofit GET whose whole relative path comes from the caller and which returns a
 * bodiless Completable.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import com.pelratra.android.core.session.HtmlErrorCheck
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.GET
import retrofit2.http.Path

interface ImpressionService {
    /**
     * queryPath is inserted as already encoded, so its slashes and escapes are sent unchanged.
     */
    @HtmlErrorCheck
    @GET("{queryPath}")
    fun recordImpression(@Path(value = "queryPath", encoded = true) queryPath: String): Completable
}
