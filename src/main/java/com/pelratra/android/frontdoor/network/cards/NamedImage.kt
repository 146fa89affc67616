/*
 * Pairs a name, which has a default, with an optional image map that is null when absent.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.IrisUrlMap

class NamedImage(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("image")
    val image: IrisUrlMap? = null
)
