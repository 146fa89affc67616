/*
 * Gson model of the data-sharing settings: an overall link and the option list, with accessors
 * that pick out the option for each known key.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class DataSharingOptionsResponse(
    @SerializedName("overallUrl")
    val overallUrl: String?,
    @SerializedName("options")
    val options: List<DataSharingOption>,
) {
    constructor() : this("", ArrayList())

    /**
     * Scans options in order and returns the first match, or null if none; later options with the
     * same key are ignored.
     */
    val shareWithBusinessPartnersOption: DataSharingOption?
        get() = options.firstOrNull { it.isSharingWithBusinessPartners }
    val shareWithGroupCompaniesOption: DataSharingOption?
        get() = options.firstOrNull { it.isSharingWithGroupCompanies }
    val shareWithTravelPartnersOption: DataSharingOption?
        get() = options.firstOrNull { it.isSharingWithTravelPartners }
}
