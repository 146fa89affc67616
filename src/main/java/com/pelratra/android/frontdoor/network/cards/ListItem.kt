/*
 * One entry of ItemList.items: the title and detail may be null, while the image and actions fall
 * back to empty defaults when their keys are absent.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.IrisUrlMap

class ListItem(
    @SerializedName("localizedTitle")
    val localizedTitle: String? = null,
    @SerializedName("image")
    val image: IrisUrlMap = IrisUrlMap(),
    @SerializedName("detail")
    val detail: ItemDetail? = null,
    @SerializedName("actions")
    val actions: ItemActions = ItemActions()
)
