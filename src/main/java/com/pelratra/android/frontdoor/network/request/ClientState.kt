/*
 * Holds the client's location and search form state. By default, location is null and searchForms
 * is a SearchFormsClientState built with no arguments.
 */
package com.pelratra.android.frontdoor.network.request

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisNamedPoint

data class ClientState (
    @SerializedName("location")
    val location: IrisNamedPoint? = null,
    @SerializedName("searchForms")
    val searchForms: SearchFormsClientState = SearchFormsClientState()
)
