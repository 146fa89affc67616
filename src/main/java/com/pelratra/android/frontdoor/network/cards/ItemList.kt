/*
 * Open SectionContent base for AltItemList and DefaultItemList: missing items read as an empty
 * list, and missing actions read as an empty InitialScroll.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.SectionContent

open class ItemList(
    @SerializedName("items")
    val items: List<ListItem> = emptyList(),
    @SerializedName("actions")
    val actions: InitialScroll = InitialScroll()
): SectionContent
