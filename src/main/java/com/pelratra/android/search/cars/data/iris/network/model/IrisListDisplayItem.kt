package com.pelratra.android.search.cars.data.iris.network.model

/**
 * One entry of a car result's provider display list. An entry of an unknown type has neither a
 * type nor a payload.
 */
data class IrisListDisplayItem(
    val type: IrisListDisplayItemType?,
    val payload: IrisListDisplayItemPayload?
)
