package com.pelratra.android.pricealerts.model

import com.google.gson.annotations.SerializedName

/**
 * A model class to describe the request body of editing an alert. It is intended to be used with
 * GSON.
 *
 * @property alertId the alert ID
 * @property isAlertToBePaused if the alert should be paused
 * @param alertId the alert ID
 * @param isAlertToBePaused if the alert should be paused
 */
data class PriceAlertEditRequest(@SerializedName("alertId") val alertId: String?,
                                 @SerializedName("paused") val isAlertToBePaused: Boolean)
