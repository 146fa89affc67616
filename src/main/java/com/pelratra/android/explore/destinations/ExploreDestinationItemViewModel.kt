/*
 * A card for one explore result that holds display strings and margins for data binding. On click
 * it turns the result into a round-trip flight search and opens the streaming search screen. The
 * request is built from the result's airport and city, the origin airport and the filter state
 * passed in. It is then persisted, logged when the host allows it, and launched as an intent. The
 * component-id helper is resolved from Koin only on the first click.
 */
package com.pelratra.android.explore.destinations

import android.view.View
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.explore.ExploreFilterState
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents
import com.pelratra.android.swoodoo.R
import kotlin.LazyThreadSafetyMode

class ExploreDestinationItemViewModel(
    val cardWidth: Int,
    val cardTopMargin: Int,
    val cardStartMargin: Int,
    val cardEndMargin: Int,
    val destinationImageUrl: String,
    val destinationName: String,
    val dates: String,
    val price: String,
    val cabinType: String,
    val availabilityVisible: Boolean,
    val availabilityLabel: String?,
    val availabilityColor: Int?,
    private val exploreResult: ExploreResult,
    private val filterState: ExploreFilterState,
    private val airportParams: FlightSearchAirportParams,
    val destinationErrorImage: Int = R.drawable.trip_destination_placeholder,
    val passengersCount: String = "1"
) : BaseObservable(), ListItem, org.koin.core.component.KoinComponent {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.explore_destination_adapter_item, 101)
    }

    /**
     * Lazy with NONE does no locking, and in this code the helper is read only inside
     * onItemClicked.
     */
    private val vestigoComponentIdUtil: ComponentIdUtil by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ComponentIdUtil>()
    }

    /**
     * Builds an exact-date round trip. The first leg flies from airportParams to the result's
     * airport on departDate, and the second leg flies back on returnDate. Passengers and cabin are
     * set here to one adult and economy, and the cabinType and passengersCount fields are not
     * read.
     */
    private fun createFlightRequest(): StreamingFlightSearchRequest {
        val firstLegBuilder = StreamingFlightSearchRequestLeg.Builder()
            .setDepartureFlex(DatePickerFlexibleDateOption.EXACT)
        val secondLegBuilder = StreamingFlightSearchRequestLeg.Builder()
            .setDepartureFlex(DatePickerFlexibleDateOption.EXACT)

        // Builds the destination airport params from the result. The airport short name serves as
        // both the airport code and the primary search-form text, and the full name is the display
        // and secondary text.
        val params = FlightSearchAirportParams.FlightSearchAirportParamsBuilder()
            .setDisplayName(exploreResult.airport.name)
            .setSearchFormPrimary(exploreResult.airport.shortName)
            .setSearchFormSecondary(exploreResult.airport.name)
            .setAirportCode(exploreResult.airport.shortName)
            .setCityId(exploreResult.city.id)
            .setCityName(exploreResult.city.name)
            .build()

        firstLegBuilder.setOrigin(airportParams)
        firstLegBuilder.setDestination(params)
        firstLegBuilder.setDepartureDate(exploreResult.departDate)

        secondLegBuilder.setOrigin(params)
        secondLegBuilder.setDestination(airportParams)
        secondLegBuilder.setDepartureDate(exploreResult.returnDate)

        val legs: MutableList<StreamingFlightSearchRequestLeg> = mutableListOf()
        legs.add(firstLegBuilder.build())
        legs.add(secondLegBuilder.build())

        return StreamingFlightSearchRequest(
            PtcParams.singleAdult(),
            CabinClass.ECONOMY,
            legs,
            filterState.encodedFlightFilterStateString,
            SearchPageType.FRONT_DOOR
        )

    }

    /**
     * Does nothing unless the view's context can be cast to a NavigationDrawerActivity. The
     * request is persisted before the intent is built, and logging runs only when the host is an
     * ExploreMapActivity. The explore component id is invalidated before the new activity starts,
     * and the transition call runs after startActivity.
     */
    fun onItemClicked(view: View) {
        ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)?.let { navActivity ->
            val request = createFlightRequest()
            AbsFlightSearchParamsDelegate.persistFlightRequest(navActivity, request)
            if (navActivity is ExploreMapActivity) {
                navActivity.logSearchForm(request, null, true)
            }
            val intent = StreamingSearchIntents.createBaseIntent(navActivity, request)
            // The reveal extras are taken from the clicked view.
            StreamingSearchIntents.addCircularRevealExtras(intent, view)
            vestigoComponentIdUtil.invalidateComponentId(ComponentCategory.EXPLORE)
            navActivity.startActivity(intent)
            StreamingSearchIntents.disableTransitionAnimationIfRequired(navActivity)
        }
    }
}
