/*
 * Reads an IrisLink in two passes so its search form keeps its concrete class. The first pass maps
 * the whole object with a Gson that sends every Leg through IrisFlightLegJsonDeserializer. The
 * second pass reads linkActionParameters again as the SearchForm subclass named by
 * linkActionParametersType. The result copies the first pass's fields and swaps in that typed
 * form.
 */
package com.pelratra.android.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.core.iris.IrisLink
import com.pelratra.android.core.iris.IrisLinkActionParametersType
import com.pelratra.android.frontdoor.network.request.SearchForm
import com.pelratra.android.frontdoor.network.request.SearchFormCars
import com.pelratra.android.frontdoor.network.request.SearchFormFlights
import com.pelratra.android.frontdoor.network.request.SearchFormHotels
import com.pelratra.android.frontdoor.network.request.SearchFormPackages
import java.lang.reflect.Type

class IrisLinkJsonDeserializer : JsonDeserializer<IrisLink> {

    /**
     * Any Leg read through this instance goes through IrisFlightLegJsonDeserializer, so its
     * locations keep their concrete type. The context passed to deserialize is not used.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(SearchFormFlights.Leg::class.java, IrisFlightLegJsonDeserializer())
        .create()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): IrisLink {
        // This first pass fills every field, but its linkActionParameters is replaced below by the
        // typed form.
        val irisLink = gson.fromJson<IrisLink>(json, IrisLink::class.java)
        val jsonObject = json.asJsonObject
        val parameters = jsonObject.get("linkActionParameters")
        val linkActionParameterType = irisLink?.linkActionParametersType
        // Any type other than the four search forms, or a missing type, leaves
        // linkActionParameters null in the result, even if the JSON carried parameters.
        val searchForm: SearchForm? = when (linkActionParameterType) {
            IrisLinkActionParametersType.SEARCH_FORM_FLIGHTS -> gson.fromJson(
                parameters,
                SearchFormFlights::class.java
            )
            IrisLinkActionParametersType.SEARCH_FORM_HOTELS -> gson.fromJson(
                parameters,
                SearchFormHotels::class.java
            )
            IrisLinkActionParametersType.SEARCH_FORM_CARS -> gson.fromJson(
                parameters,
                SearchFormCars::class.java
            )
            IrisLinkActionParametersType.SEARCH_FORM_PACKAGES -> gson.fromJson(
                parameters,
                SearchFormPackages::class.java
            )

            else -> null
        }
        // A new IrisLink is built rather than the first-pass object being changed, and the other
        // five fields pass through as read.
        return IrisLink(
            url = irisLink.url,
            linkAction = irisLink.linkAction,
            localizedText = irisLink.localizedText,
            actionParameters = irisLink.actionParameters,
            linkActionParametersType = irisLink.linkActionParametersType,
            linkActionParameters = searchForm
        )
    }
}
