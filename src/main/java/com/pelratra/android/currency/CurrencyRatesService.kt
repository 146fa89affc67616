package com.pelratra.android.currency

import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The user's selected currency on the server. The answers are read by CurrencyConverterFactory,
 * which finds the currency code in the body.
 */
interface CurrencyRatesService {

    @GET("/a/api/currency/V1/selected")
    fun fetchCurrency(): Single<CurrencyResponse>

    @FormUrlEncoded
    @POST("/a/api/currency/V1/select")
    fun updateCurrency(@Field("currency") currencyCode: String): Single<CurrencyResponse>
}
