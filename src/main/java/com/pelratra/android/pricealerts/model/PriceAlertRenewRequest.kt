package com.pelratra.android.pricealerts.model

import com.google.gson.annotations.SerializedName

/**
 * A model class to describe the request body of renewing an alert. It is intended
 * to be used with GSON.
 *
 * @property alertId the alert ID
 * @property currencyCode the currency code that the price alert will be renewed with
 * @param alertId the alert ID
 * @param currencyCode the currency code that the price alert will be renewed with
 */
data class PriceAlertRenewRequest(@SerializedName("alertId") val alertId: String?, @SerializedName("currencyCode") val currencyCode: String?)
