package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisLink

// Action
class CardAction(
    @SerializedName("link")
    val link: IrisLink? = null,
    @SerializedName("vestigo")
    val vestigo: VestigoEvent2 = VestigoEvent2()
)
