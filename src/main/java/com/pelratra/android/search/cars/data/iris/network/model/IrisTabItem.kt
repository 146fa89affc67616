package com.pelratra.android.search.cars.data.iris.network.model

/**
 * One tab: its title, and the provider display list it shows.
 */
data class IrisTabItem(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val providerDisplaysIndex: Int?,
    val selected: Boolean?
) : IrisListDisplayItemPayload
