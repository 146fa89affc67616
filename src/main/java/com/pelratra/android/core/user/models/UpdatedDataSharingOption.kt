/*
 * One entry of the update request: the consent given and an option key, which may be null.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class UpdatedDataSharingOption(
    @SerializedName("hasGivenConsent")
    val isConsentGiven: Boolean,
    @SerializedName("key")
    val key: String?,
)
