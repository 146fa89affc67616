package com.pelratra.android.currency

/**
 * The currency the server keeps for the user: a currency code, or the text the server answered
 * when it gave none.
 */
data class CurrencyResponse(
    val currencyCode: String?,
    val errorInfo: String?
) {
    companion object {
        @JvmStatic
        fun fromCurrencyCode(currencyCode: String): CurrencyResponse = CurrencyResponse(currencyCode, null)

        @JvmStatic
        fun fromErrorInfo(errorInfo: String?): CurrencyResponse = CurrencyResponse(null, errorInfo)
    }
}
