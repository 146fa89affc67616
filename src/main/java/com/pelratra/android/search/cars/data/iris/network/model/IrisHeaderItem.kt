package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A section header and its nesting level.
 */
data class IrisHeaderItem(
    val text: String?,
    val level: Int?
) : IrisListDisplayItemPayload
