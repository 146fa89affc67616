package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A link to another provider display list, by its index.
 */
data class IrisNavigationItem(
    val text: String?,
    val providerDisplaysIndex: Int?,
    val grouped: Boolean?
) : IrisListDisplayItemPayload
