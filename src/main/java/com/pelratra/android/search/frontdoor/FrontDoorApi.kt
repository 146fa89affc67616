package com.pelratra.android.search.frontdoor

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselsResponseModel
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessages
import com.pelratra.android.search.frontdoor.model.FrontDoorDisplayMessages2
import com.pelratra.android.search.frontdoor.model.FrontDoorFAQ
import j.b.m.b.b0
import o.a0.f_2

/**
 * Retrofit client interface for frontDoor retrofit calls.
 */
interface FrontDoorApi {

    /**
     * Each method maps to one endpoint path. V1 and v2 display messages are separate endpoints
     * returning different response models.
     */
    @IrisChecked
    @f_2("/i/api/frontDoor/v1/displayMessages")
    fun getFrontDoorDisplayMessages(): b0<FrontDoorDisplayMessages>

    @IrisChecked
    @f_2("/i/api/frontDoor/v2/displayMessages")
    fun getFrontDoorV2DisplayMessages(): b0<FrontDoorDisplayMessages2>

    @IrisChecked
    @f_2("/i/api/frontDoor/v1/faq")
    fun getFrontDoorV1FAQ(): b0<FrontDoorFAQ>

    @IrisChecked
    @f_2("/i/api/frontDoor/v1/carousels")
    fun getCarousels(): b0<FrontDoorCarouselsResponseModel>

}
