package com.pelratra.android.trips.models.preferences

import com.google.gson.annotations.SerializedName

/**
 * A phone number that gets flight status alerts by text message, once the user confirmed it.
 */
data class AlertPhoneNumber(
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("confirmed")
    val isConfirmed: Boolean = false,
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("notificationType")
    val notificationType: AlertNotificationType = AlertNotificationType.TRAVELER
)
