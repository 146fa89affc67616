package com.pelratra.android.currency

import com.pelratra.android.preferences.currency.network.model.CurrencyListResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * The currencies the selected server can display prices in.
 */
interface CurrenciesRetrofitService {

    @get:GET("/a/api/currency/V1/displayCurrencies")
    val currencies: Single<CurrencyListResponse>
}
