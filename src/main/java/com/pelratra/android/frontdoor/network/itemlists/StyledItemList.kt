package com.pelratra.android.frontdoor.network.itemlists

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.SectionContent

/**
 * Every field has a default, so Gson builds it through the no-arg constructor and a payload
 * without items reads as an empty list. A missing or unknown itemStyle reads as null.
 */
class StyledItemList(
    @SerializedName("itemStyle")
    val itemStyle: ItemStyle? = null,
    @SerializedName("items")
    val items: List<ItemCard> = emptyList(),
): SectionContent
