/*
 * Retrofit interface for two hotel endpoints, each returning one RxJava Single. One is a POST that
 * sends an IrisHotelSearchRequest body to the poll path, and the other is a GET for a hotel's
 * modular details.
 */
package com.pelratra.android.hotels.collation

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchRequest
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchResponse
import com.pelratra.android.search.iris.v1.hotels.model.response.IrisSimplifiedModularResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchApi {

    @IrisChecked
    @POST("/i/api/search/v1/hotels/poll?jsonFeatures=NumericPrices")
    fun poll(@Body request: IrisHotelSearchRequest): Single<IrisHotelSearchResponse>

    /**
     * The hotel id is sent as the hid query parameter, added after the fixed type and reviewCount
     * parameters in the path.
     */
    @GET("/h/mobileapis/hotel/details/modular?type=STANDARD&reviewCount=0")
    fun fetchSimplifiedModularInfo(@Query("hid") hotelId: String): Single<IrisSimplifiedModularResponse>

}
