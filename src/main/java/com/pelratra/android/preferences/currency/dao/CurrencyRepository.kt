/*
 * Declares the storage operations for currency entries: reading all of them, filtering by name,
 * looking up one code, clearing everything and saving a list.
 */
package com.pelratra.android.preferences.currency.dao

import com.pelratra.android.preferences.currency.model.CurrencyItem

interface CurrencyRepository {
    fun getCurrencies(timeout: Long): List<CurrencyItem>

    fun getCurrenciesByName(filter: String): List<CurrencyItem>

    fun getCurrencyByCode(currencyCode: String): CurrencyItem

    fun deleteAllCurrencies()

    fun saveCurrencies(currencyItemList: List<CurrencyItem>)
}
