/*
 * Declares a Retrofit call under the /i/ API prefix that posts a route, as a list of geo points in
 * the body, and receives the points of interest found for it.
 */
package com.pelratra.android.guides.network

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.guides.models.GuidesGeoPoint
import com.pelratra.android.guides.models.RoadTripPoiResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface PoiApi {
    companion object {
        const val API_PATH = "/i/api/guidebooks/v1"
    }

    /**
     * A null radius, zoom level or category list is left out of the URL. Each category becomes its
     * own parameter, so listOf("x", "y") gives categories=x&categories=y.
     */
    @IrisChecked
    @POST("$API_PATH/pois")
    fun getPoiListForRoute(
        @Query("radiusMeters") radiusMeters: Int? = null,
        @Query("zoomLevel") zoomLevel: Int? = null,
        @Query("categories") categories: List<String>? = null,
        @Body route: List<GuidesGeoPoint>
    ): Single<RoadTripPoiResponse>
}
