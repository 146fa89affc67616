/*
 * Pairs a price with its display text; either may be absent, since both default to null.
 */
package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisPrice

class LocalizedPrice(
    @SerializedName("price")
    val price: IrisPrice? = null,
    @SerializedName("localizedText")
    val localizedText: String? = null
)
