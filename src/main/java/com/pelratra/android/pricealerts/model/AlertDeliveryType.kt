/*
 * Delivery channels for alerts, serialized by Gson under their exact constant names.
 */
package com.pelratra.android.pricealerts.model

import com.google.gson.annotations.SerializedName

enum class AlertDeliveryType {
    @SerializedName("EMAIL") EMAIL,
    @SerializedName("PUSH_NOTIFICATION") PUSH_NOTIFICATION
}
