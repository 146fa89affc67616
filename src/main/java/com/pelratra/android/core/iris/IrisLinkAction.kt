/*
 * Actions a link can trigger; Gson maps each one to the camel-case name in its annotation.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

enum class IrisLinkAction {
    @SerializedName("explore")
    EXPLORE,

    @SerializedName("recentSearch")
    RECENT_SEARCH,

    @SerializedName("searchHistory")
    SEARCH_HISTORY
}
