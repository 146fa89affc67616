/*
 * Declares the Retrofit endpoints for price alerts, each marked AuthRequired and returning Rx
 * types that the repository and the fetch worker subscribe to.
 */
package com.pelratra.android.pricealerts.repo

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertBulkEditItem
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.model.PriceAlertEditRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PriceAlertsApi {

    /**
     * The URL fixes the flags that include expired, hotel and price-drop alerts; Retrofit omits
     * the hermesxp query when hermesXP is null, so only curCode and udid are added.
     */
    @AuthRequired
    @GET("/a/api/alert/list?includeExpired=true&includeHotels=true&includePriceDropAlerts=true")
    fun fetchPriceAlertsList(
            @Query("curCode") currencyCode: String,
            @Query("udid") deviceId: String,
            @Query("hermesxp") hermesXP: String?): Single<List<PriceAlert>>

    @AuthRequired
    @POST("/a/api/alert/delete")
    @FormUrlEncoded
    fun removePriceAlert(@Field("alertId") alertId: String): Completable

    @AuthRequired
    @POST("/a/api/alert/create")
    fun createPriceAlert(@Body request: PriceAlertCreationRequest): Single<PriceAlert>

    @AuthRequired
    @POST("/a/api/alert/edit")
    fun editPriceAlert(@Body request: PriceAlertEditRequest): Single<PriceAlert>

    /**
     * Form-encoded like delete; a null alertId or currencyCode is left out of the form body by
     * Retrofit rather than sent empty.
     */
    @AuthRequired
    @POST("/a/api/alert/renew")
    @FormUrlEncoded
    fun renewPriceAlert(@Field("alertId") alertId: String?, @Field("currencyCode") currencyCode: String?): Single<PriceAlert>

    @AuthRequired
    @POST("/a/api/alert/bulkEdit")
    fun bulkEditPriceAlerts(@Body request: List<PriceAlertBulkEditItem>): Completable
}
