/*
 * Holds an ItemCard's localized description, which is null when the key is absent.
 */
package com.pelratra.android.frontdoor.network.itemlists

import com.google.gson.annotations.SerializedName

class ItemDescription(
    @SerializedName("localizedDescription")
    val localizedDescription: String? = null
)
