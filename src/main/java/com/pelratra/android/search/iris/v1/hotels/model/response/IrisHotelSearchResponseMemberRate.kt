package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.hotels.model.HotelMemberSavingsType

/**
 * Information about a member rate.
 *
 * @param title is the member rate title.
 * @param description is the description of the member rate.
 * @param savingsType is the variant of the savings.
 */
data class MemberRate(
    @SerializedName("title")
    val title: String? = "",

    @SerializedName("info")
    val description: String? = null,

    @SerializedName("savingsType")
    val savingsType: HotelMemberSavingsType? = HotelMemberSavingsType.EXACT
)
