/*
 * One entry of StyledItemList.items, shaped like ListItem but with an ItemDescription detail and
 * ItemActionSet actions. The title and detail default to null.
 */
package com.pelratra.android.frontdoor.network.itemlists

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.IrisUrlMap

class ItemCard(
    @SerializedName("localizedTitle")
    val localizedTitle: String? = null,
    @SerializedName("image")
    val image: IrisUrlMap = IrisUrlMap(),
    @SerializedName("detail")
    val detail: ItemDescription? = null,
    @SerializedName("actions")
    val actions: ItemActionSet = ItemActionSet()
)
