/*
 * Turns a front door card whose link is a recent search back into a filled search form. canHandle
 * accepts only RECENT_SEARCH links that carry parameters, and handle picks the search form
 * activity matching the parameter type. Each type is converted with its own toSearchRequest
 * mapping and passed to that activity's createIntentWithRequest, and the resulting intent is
 * started from the given context.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import com.pelratra.android.core.iris.IrisLinkAction
import com.pelratra.android.frontdoor.mapping.toSearchRequest
import com.pelratra.android.frontdoor.network.layout.model.CardAction
import com.pelratra.android.frontdoor.network.request.SearchFormCars
import com.pelratra.android.frontdoor.network.request.SearchFormFlights
import com.pelratra.android.frontdoor.network.request.SearchFormHotels
import com.pelratra.android.frontdoor.network.request.SearchFormPackages
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormActivity

class RecentSearchActionHandler : FrontDoorActionHandler {

    override fun canHandle(context: Context, action: CardAction): Boolean {
        // Both the link action and non-null parameters are required, so a recent search link
        // without a payload is left to other handlers.
        return action.link?.linkAction == IrisLinkAction.RECENT_SEARCH && action.link?.linkActionParameters != null
    }

    override fun handle(context: Context, action: CardAction) {
        // handle checks the parameters again and returns without starting anything when they are
        // null.
        val linkActionParameters = action.link?.linkActionParameters ?: return

        // Dispatch is by the runtime type of the parameters; a type other than the four search
        // forms returns early and no activity is started.
        val intent = when (linkActionParameters) {
            is SearchFormFlights -> {
                val searchRequest = linkActionParameters.toSearchRequest()
                FlightSearchFormActivity.createIntentWithRequest(context, searchRequest)
            }
            is SearchFormHotels -> {
                val searchRequest = linkActionParameters.toSearchRequest()
                HotelSearchFormActivity.createIntentWithRequest(context, searchRequest)
            }
            is SearchFormCars -> {
                val searchRequest = linkActionParameters.toSearchRequest()
                CarSearchFormActivity.createIntentWithRequest(context, searchRequest)
            }
            is SearchFormPackages -> {
                val searchRequest = linkActionParameters.toSearchRequest()
                PackageSearchFormActivity.createIntentWithRequest(context, searchRequest)
            }
            else -> return
        }

        context.startActivity(intent)
    }
}
