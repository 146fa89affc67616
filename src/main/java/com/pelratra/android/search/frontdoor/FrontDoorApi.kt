/*
 * Declares the four GET endpoints under the frontDoor API path, each returning an RxJava Single
 * that emits the parsed response model. All four methods carry the IrisChecked annotation.
 */
package com.pelratra.android.search.frontdoor

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselsResponseModel
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessages
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessages2
import com.pelratra.android.search.frontdoor.model.FrontDoorFAQ
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * Retrofit client interface for frontDoor retrofit calls.
 */
interface FrontDoorApi {

    @IrisChecked
    @GET("/i/api/frontDoor/v1/displayMessages")
    fun getFrontDoorDisplayMessages(): Single<FrontDoorDisplayMessages>

    /**
     * Same resource as the v1 call, but on the v2 path and parsed into FrontDoorDisplayMessages2
     * instead of FrontDoorDisplayMessages.
     */
    @IrisChecked
    @GET("/i/api/frontDoor/v2/displayMessages")
    fun getFrontDoorV2DisplayMessages(): Single<FrontDoorDisplayMessages2>

    @IrisChecked
    @GET("/i/api/frontDoor/v1/faq")
    fun getFrontDoorV1FAQ(): Single<FrontDoorFAQ>

    @IrisChecked
    @GET("/i/api/frontDoor/v1/carousels")
    fun getCarousels(): Single<FrontDoorCarouselsResponseModel>

}
