/*
 * A link with a URL, an optional action, localized text, and action parameters kept as raw JSON
 * together with a tag naming their type. url defaults to an empty IrisUrl rather than null.
 */
package com.pelratra.android.core.iris

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.request.SearchForm

class IrisLink(

    @SerializedName("url")
    val url: IrisUrl = IrisUrl(),

    @SerializedName("linkAction")
    val linkAction: IrisLinkAction? = null,

    @SerializedName("localizedText")
    val localizedText: String? = null,

    @SerializedName("actionParameters")
    val actionParameters: JsonObject? = null,

    @SerializedName("linkActionParametersType")
    val linkActionParametersType: IrisLinkActionParametersType? = null,

    @SerializedName("linkActionParameters")
    @Transient
    val linkActionParameters: SearchForm? = null

)
