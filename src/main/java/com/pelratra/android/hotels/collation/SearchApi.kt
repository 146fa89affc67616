package com.pelratra.android.hotels.collation

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchRequest
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchResponse
import com.pelratra.android.search.iris.v1.hotels.model.response.IrisSimplifiedModularResponse
import j.b.m.b.b0
import o.a0.a
import o.a0.f_2
import o.a0.o_2
import o.a0.t

interface SearchApi {

    /**
     * poll always asks for jsonFeatures=NumericPrices.
     */
    @IrisChecked
    @o_2("/i/api/search/v1/hotels/poll?jsonFeatures=NumericPrices")
    fun poll(@a request: IrisHotelSearchRequest): b0<IrisHotelSearchResponse>

    /**
     * The query values are fixed in the path, so every call sends type=STANDARD and reviewCount=0.
     */
    @f_2("/h/mobileapis/hotel/details/modular?type=STANDARD&reviewCount=0")
    fun fetchSimplifiedModularInfo(@t("hid") hotelId: String): b0<IrisSimplifiedModularResponse>

}
