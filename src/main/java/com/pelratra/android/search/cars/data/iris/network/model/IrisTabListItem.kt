package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A row of tabs.
 */
data class IrisTabListItem(
    val tabs: List<IrisTabItem>
) : IrisListDisplayItemPayload
