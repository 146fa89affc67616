/*
 * Gson model for the currency list reply, holding the top currencies and the full list.
 */
package com.pelratra.android.preferences.currency.network.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.preferences.currency.model.CurrencyItem

/**
 * Both lists are nullable because Gson leaves a field null when its key is missing from the JSON.
 */
data class CurrencyListResponse(@SerializedName("topDisplayCurrencies")
                                val topCurrencyItemList: List<CurrencyItem>?,
                                @SerializedName("allDisplayCurrencies")
                                val allCurrencyItemList: List<CurrencyItem>?)
