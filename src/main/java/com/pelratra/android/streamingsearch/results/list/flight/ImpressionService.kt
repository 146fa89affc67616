package com.pelratra.android.streamingsearch.results.list.flight

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * queryPath is inserted unencoded, so its slashes stay path separators; query map names and
 * values, taken from an already encoded URL, are sent as they are.
 */
interface ImpressionService {

    /**
     * Record impression for sponsored result using provided [query path][queryPath] and
     * [query parameters][queryMap].
     *
     * URL: [domain]/[queryPath]
     *
     * @param queryPath Path to append to the impression domain
     * @param queryMap Map of the parameters for query string
     */
    @GET("{queryPath}")
    fun recordImpression(
        @Path(value = "queryPath", encoded = true) queryPath: String,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Completable
}
