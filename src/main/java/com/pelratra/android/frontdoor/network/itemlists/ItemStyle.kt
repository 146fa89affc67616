/*
 * itemStyle values for StyledItemList, where only generic is defined.
 */
package com.pelratra.android.frontdoor.network.itemlists

import com.google.gson.annotations.SerializedName

enum class ItemStyle {
    @SerializedName("generic")
    GENERIC
}
