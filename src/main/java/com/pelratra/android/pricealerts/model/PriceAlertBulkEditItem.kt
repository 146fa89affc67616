/*
 * Builds bulk-edit request items that pause or resume an alert by listing the delivery channels it
 * should keep.
 */
package com.pelratra.android.pricealerts.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.pricealerts.model.AlertDeliveryType.EMAIL
import com.pelratra.android.pricealerts.model.AlertDeliveryType.PUSH_NOTIFICATION

data class PriceAlertBulkEditItem(@SerializedName("alertId") val alertId: String?, @SerializedName("deliveryType") val deliveryType: List<AlertDeliveryType>?) {

    companion object {
        @JvmStatic
        fun createPauseAlertRequest(alertId: String, isEmailAlertEnabled: Boolean): PriceAlertBulkEditItem {
            // Pausing drops push notifications. Email is kept only when it is enabled, so the list
            // may be empty.
            val deliveryTypes = if (isEmailAlertEnabled)
                listOf(AlertDeliveryType.EMAIL)
            else
                listOf()
            return PriceAlertBulkEditItem(alertId, deliveryTypes)
        }

        @JvmStatic
        fun createUnpauseAlertRequest(alertId: String, isEmailAlertEnabled: Boolean): PriceAlertBulkEditItem {
            // Resuming always restores push notifications and puts email first when it is enabled.
            val deliveryTypes = if (isEmailAlertEnabled)
                listOf(EMAIL, PUSH_NOTIFICATION)
            else
                listOf(PUSH_NOTIFICATION)
            return PriceAlertBulkEditItem(alertId, deliveryTypes)
        }
    }
}
