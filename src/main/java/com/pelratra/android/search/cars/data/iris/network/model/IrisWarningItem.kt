package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A warning shown among the booking options.
 */
data class IrisWarningItem(
    val text: String?
) : IrisListDisplayItemPayload
