package com.pelratra.android.guides.network

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.guides.models.GuidesGeoPoint
import com.pelratra.android.guides.models.RoadTripPoiResponse
import j.b.m.b.b0
import o.a0.a
import o.a0.o_2
import o.a0.t

interface PoiApi {
    companion object {
        /**
         * The "/i/" prefix differs from the "/a/" prefix in GuideBooksApi.
         */
        const val API_PATH = "/i/api/guidebooks/v1"
    }

    /**
     * Only route is required. radiusMeters, zoomLevel and categories default to null.
     */
    @IrisChecked
    @o_2("$API_PATH/pois")
    fun getPoiListForRoute(
        @t("radiusMeters") radiusMeters: Int? = null,
        @t("zoomLevel") zoomLevel: Int? = null,
        @t("categories") categories: List<String>? = null,
        @a route: List<GuidesGeoPoint>
    ): b0<RoadTripPoiResponse>
}
