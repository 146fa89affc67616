/*
 * Request body pairing a phone number with its confirmation code, both defaulting to empty
 * strings.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

class PhoneConfirmationRequest(
    @SerializedName("phoneNumber") val phoneNumber: String = "",
    @SerializedName("confirmationCode") val confirmationCode: String = ""
)
