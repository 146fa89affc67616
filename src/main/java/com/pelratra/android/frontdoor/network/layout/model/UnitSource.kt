/*
 * Gives a unit's source URL, JSON payload and optional style. A missing url or payload key leaves
 * a new empty object.
 */
package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisUrl
import com.pelratra.android.frontdoor.network.layout.UnitStyle

class UnitSource(
    @SerializedName("url")
    val url: IrisUrl = IrisUrl(),
    @SerializedName("payload")
    val payload: JsonObject = JsonObject(),
    @SerializedName("style")
    val style: UnitStyle? = null
)
