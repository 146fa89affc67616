package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A booking option, by its index in the result's providers.
 */
data class IrisProviderItem(
    val providerIndex: Int?,
    val useLogo: Boolean?,
    val bookButtonType: String?
) : IrisListDisplayItemPayload
