package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName
import com.pelratra.android.smarty.model.SmartyResultDeserializer.SmartyType

/**
 * The kinds of place a destination guide can be set in, with the smarty type each one comes from.
 * JSON values must match the annotation strings exactly.
 */
enum class GuideLocationType(private val smartyType: SmartyType) {
    @SerializedName("CITY")
    CITY(SmartyType.CITY),
    @SerializedName("REGION")
    REGION(SmartyType.REGION),
    @SerializedName("FREE_REGION")
    FREE_REGION(SmartyType.FREE_REGION),
    @SerializedName("COUNTRY")
    COUNTRY(SmartyType.COUNTRY);

    companion object {
        /**
         * The guide location type for a smarty location type (its wire name), or null when a guide
         * can't be placed in that kind of location.
         */
        @JvmStatic
        fun fromSmartyType(smartyType: String?): GuideLocationType? =
            values().firstOrNull { it.smartyType.apiKey == smartyType }
    }
}
