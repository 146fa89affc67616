package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

/**
 * Mapping between a result page placement and an inline ad index
 *
 * @param resultsPagePlacement is the results page placement that lines up with the inline ad index
 * @param inlineAdIndex is the index for the inline ads in the inline ad array
 */
data class InlineAdSortMapPlacement(
    @SerializedName("rpPlacement") val resultsPagePlacement: Int = 0,
    @SerializedName("index") val inlineAdIndex: Int = 0,
)
