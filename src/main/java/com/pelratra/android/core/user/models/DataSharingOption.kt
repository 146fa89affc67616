/*
 * Gson model of one data-sharing choice: a key, a link and whether consent was given. Flags
 * classify an option by comparing its key with three constants, and equality and hashing use only
 * the key.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class DataSharingOption(
    @SerializedName("hasGivenConsent")
    val isConsentGiven: Boolean,
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String,
) {
    /**
     * The no-argument form gives no consent and an empty key and url, so none of the three key
     * flags below is true for it.
     */
    constructor() : this(false, "", "")

    /**
     * Each flag compares key with one companion constant, so at most one of the three can be true
     * for any option.
     */
    val isSharingWithBusinessPartners: Boolean
        get() = key == KEY_DATA_SHARING_BUSINESS_PARTNERS
    val isSharingWithGroupCompanies: Boolean
        get() = key == KEY_DATA_SHARING_BKNG_HOLDINGS
    val isSharingWithTravelPartners: Boolean
        get() = key == KEY_DATA_SHARING_TRAVEL_PARTNERS

    // Options are identified by their key alone.
    override fun equals(other: Any?): Boolean {
        return other is DataSharingOption && other.key == key
    }

    /**
     * Hashes only the key to stay consistent with equals, so options with the same key but
     * different consent collide as one set element.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object {
        const val KEY_DATA_SHARING_BUSINESS_PARTNERS = "DATA_SHARING_BUSINESS_PARTNERS"
        const val KEY_DATA_SHARING_BKNG_HOLDINGS = "DATA_SHARING_BKNG_HOLDINGS"
        const val KEY_DATA_SHARING_TRAVEL_PARTNERS = "DATA_SHARING_TRAVEL_PARTNERS"
    }
}
