/*
 * Declares the Retrofit endpoints for explore listings. All three are GET requests to the same
 * path, with the origin airport placed in the path. Which search is made depends only on which
 * query parameters are sent. Each call returns a Single and carries HtmlErrorCheck.
 */
package com.pelratra.android.explore.net

import com.pelratra.android.core.session.HtmlErrorCheck
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ExploreService {

    /**
     * Sends only the currency and the optional stops, and a null stops value is left out of the
     * URL.
     */
    @GET(EXPLORE_API)
    @HtmlErrorCheck
    fun getExploreDataAnytime(@Path("originAirport") originAirportCode: String,
                              @Query("currencyCode") currencyCode: String,
                              @Query("stops") stops: String?): Single<ExploreResponse>

    /**
     * The from and to values are ISO date strings, and each has its own flex option.
     */
    @GET(EXPLORE_API)
    @HtmlErrorCheck
    fun getExploreDataExactDates(@Path("originAirport") originAirportCode: String,
                                 @Query("currencyCode") currencyCode: String,
                                 @Query("from") departureDateIso: String,
                                 @Query("fromFlexOption") departureFlex: String,
                                 @Query("to") returnDateIso: String,
                                 @Query("toFlexOption") returnFlex: String,
                                 @Query("stops") stops: String?): Single<ExploreResponse>

    @GET(EXPLORE_API)
    @HtmlErrorCheck
    fun getExploreDataMonthRange(@Path("originAirport") originAirportCode: String,
                                 @Query("currencyCode") currencyCode: String,
                                 @Query("travelMonthMin") travelMonthMin: String,
                                 @Query("travelMonthMax") travelMonthMax: String,
                                 @Query("stops") stops : String?): Single<ExploreResponse>

    companion object {
        // The {originAirport} placeholder must match the @Path name used by every method.
        const val EXPLORE_API = "/a/api/explore/V2/{originAirport}/list"
    }
}
