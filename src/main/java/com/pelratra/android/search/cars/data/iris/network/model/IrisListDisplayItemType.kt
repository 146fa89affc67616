package com.pelratra.android.search.cars.data.iris.network.model

import com.google.gson.annotations.SerializedName

/**
 * The kinds of entries in a car result's provider display list.
 */
enum class IrisListDisplayItemType {
    @SerializedName("provider")
    PROVIDER,

    @SerializedName("navigation")
    NAVIGATION,

    @SerializedName("header")
    HEADER,

    @SerializedName("warning")
    WARNING,

    @SerializedName("tabList")
    TAB_LIST,

    @SerializedName("tab")
    TAB
}
