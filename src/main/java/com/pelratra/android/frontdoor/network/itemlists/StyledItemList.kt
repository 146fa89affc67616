package com.pelratra.android.frontdoor.network.itemlists

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.SectionContent

/**
 * itemStyle has no default, so the payload must supply a known style.
 */
class StyledItemList(
    @SerializedName("itemStyle")
    val itemStyle: ItemStyle,
    @SerializedName("items")
    val items: List<ItemCard> = emptyList(),
): SectionContent
