package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

/**
 * A request for setting phone number.
 *
 * @property phoneNumber User phone number
 * @property enabled Flag which indicates if phone number usage is enabled or not
 */
class PhoneNumberRequest(
    @SerializedName("phoneNumber") val phoneNumber: String = "",
    @SerializedName("enabled") val enabled: Boolean = false
)
