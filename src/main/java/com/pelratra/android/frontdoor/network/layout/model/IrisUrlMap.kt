package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisUrl
import com.pelratra.android.frontdoor.network.layout.UserInterfaceStyle

// Image Map - used for the banner background image
class IrisUrlMap(
    @SerializedName("urls")
    val urls: Map<UserInterfaceStyle, IrisUrl> = emptyMap()
)
