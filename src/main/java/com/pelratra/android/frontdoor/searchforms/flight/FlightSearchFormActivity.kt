/*
 * Hosts the flight search form fragment and relays events to it. Smarty actions, search history
 * and recent location events, and flight filter updates arrive on this activity, and most are
 * passed on to the fragment, which is looked up again on each call. Companion factories build the
 * launch intents, and the extras set by the front-door factory are read back through
 * defaultFlightOrigin and autoFocusDestination. Activity results and permission results go to the
 * base class first and then to the fragment.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.frontdoor.FlightFiltersListener
import com.pelratra.android.frontdoor.commands.BaseNavigateUpActivity
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.smarty.ClearRecentLocationsDialog
import com.pelratra.android.smarty.ClearSearchHistoriesDialog
import com.pelratra.android.smarty.ClearSearchHistoriesDialog.ClearSearchHistoriesListener
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.ptc.TravelerCountsDelegate
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import com.pelratra.android.swoodoo.R

/**
 * Most listener callbacks forward unchanged to the fragment. The two confirm methods show a dialog
 * instead, and the popular hotel destination click does nothing.
 */
class FlightSearchFormActivity : BaseNavigateUpActivity(), SmartyActionListener, ClearSearchHistoriesListener, ClearRecentLocationsDialog.Callback, FlightFiltersListener {

    /**
     * The current fragment for this activity.
     */
    private val fragment: FlightSearchFormFragment
        get() {
            // The fragment is found on each access rather than cached, so it is whatever fragment
            // is attached at that moment.
            val fragmentManager = supportFragmentManager
            // The non-null cast throws if no FlightSearchFormFragment is attached under
            // searchFormFragment.
            return fragmentManager.findFragmentById(R.id.searchFormFragment) as FlightSearchFormFragment
        }

    /**
     * The default origin to show on the search form when launched from the front door.
     *
     * @return the auto filled origin airport.
     */
    val defaultFlightOrigin: FlightSearchAirportParams?
        get() = intent.extras?.getParcelable(EXTRA_FLIGHT_ORIGIN)

    /**
     * Whether the destination field should be auto-focused.
     *
     * @return true if the destination should be auto-focused.
     */
    fun autoFocusDestination(): Boolean {
        // Returns false when the activity was started without extras or without this key, because
        // getBoolean then defaults to false. The key is private, and among the factories here only
        // createIntentForFrontDoor sets it.
        val extras = intent.extras
        return extras != null && extras.getBoolean(EXTRA_AUTO_FOCUS_DESTINATION)
    }

    // SmartyActionListener
    override fun handleCurrentLocationClicked() {
        fragment.handleCurrentLocationClicked()
    }

    override fun onPopularHotelDestinationClicked(hotelDestination: PopularDestinationResult) {
        // no op
    }

    override fun onPopularFlightDestinationClicked(flightDestination: PopularFlightDestination) {
        fragment.onPopularFlightDestinationClicked(flightDestination)
    }

    override fun onLoginClicked() {
        fragment.onLoginClicked()
    }

    override fun onExploreOptionClicked() {
        fragment.onExploreOptionClicked()
    }

    override fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int?) {
        fragment.onSmartyLocationItemClicked(smartyLocation, loggingMode, itemIndex)
    }

    override fun confirmClearSearchHistory() {
        // Showing the confirmation dialog is handed to addPendingAction rather than done directly.
        addPendingAction { ClearSearchHistoriesDialog().show(supportFragmentManager, "ClearSearchHistoriesDialog.TAG") }
    }

    override fun confirmClearRecentLocation() {
        // Like the search history case, the recent locations dialog is shown through
        // addPendingAction.
        addPendingAction { ClearRecentLocationsDialog().show(supportFragmentManager, "ClearRecentLocationsDialog.TAG") }
    }

    override fun onSearchHistoryItemClicked(historyItem: SearchValidity) {
        fragment.onSearchHistoryItemClicked(historyItem)
    }

    override fun clearUsersSearchHistory() {
        fragment.clearUsersSearchHistory()
    }

    override fun clearUsersRecentLocations() {
        fragment.clearUsersRecentLocation()
    }

    // FlightFiltersListener
    override fun onCabinClassUpdated(flightCabinClass: CabinClass) {
        fragment.onCabinClassUpdated(flightCabinClass)
    }

    override fun onBagsCountUpdated(carryOnBagsCount: Int, checkedBagsCount: Int) {
        fragment.onBagsCountUpdated(carryOnBagsCount, checkedBagsCount)
    }

    override fun onTravelerCountsUpdated(travelerCounts: TravelerCountsDelegate) {
        fragment.onTravelerCountsUpdated(travelerCounts)
    }

    override fun onStopUpdated(stopsFilterType: FlightStopsFilter) {
        fragment.onStopUpdated(stopsFilterType)
    }

    /**
     * Reports SEARCH as this screen's navigation drawer item.
     */
    override fun getNavigationDrawerVertical() = NavigationDrawerItem.SEARCH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the form layout. The fragment getter succeeds only once a fragment with id
        // searchFormFragment is attached.
        setContentView(R.layout.flight_search_form_activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the base class has seen the result, it is also passed on to the fragment with the
        // same request code and data.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results follow the same order: the base class first, then the fragment.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Both extra keys are private, so only this class's factories write them and only its
         * accessors read them.
         */
        private const val EXTRA_AUTO_FOCUS_DESTINATION = "CheddarFlightSearchFormActivity.EXTRA_AUTO_FOCUS_DESTINATION"
        private const val EXTRA_FLIGHT_ORIGIN = "CheddarFlightSearchFormActivity.EXTRA_FLIGHT_ORIGIN"

        /**
         * Stores the request under a literal key not declared in this class.
         */
        fun createIntentWithRequest(context: Context?, request: StreamingFlightSearchRequest?): Intent {
            val intent = Intent(context, FlightSearchFormActivity::class.java)
            intent.putExtra("FrontDoorActivityHelper.EXTRA_FLIGHT_REQUEST", request)
            // Runs when the intent is built, not when the activity starts, so it takes effect even
            // if the intent is never launched.
            SearchParamsStore.setResetFlightParams(context, false)
            return intent
        }

        /**
         * Opens the form for a search context; with [FlightSearchFormContext.None] the form shows
         * its usual defaults.
         */
        fun createIntentWithSearchContext(context: Context, searchFormContext: FlightSearchFormContext): Intent =
            when (searchFormContext) {
                // The when is an expression, so it must cover every FlightSearchFormContext case.
                // None yields a plain intent with no extras, so autoFocusDestination returns false
                // and defaultFlightOrigin is null.
                FlightSearchFormContext.None -> Intent(context, FlightSearchFormActivity::class.java)
            }

        /**
         * Create intent for the flight search form coming from the frontdoor. When the search form is being launched for the frontdoor we
         * expect the auto focus to be DESTINATION and offer a flight origin to be presented on the search form.
         *
         * @param context context
         * @param flightOrigin the flight origin
         * @return the intent to start this activity
         */
        fun createIntentForFrontDoor(context: Context?, flightOrigin: FlightSearchAirportParams?): Intent {
            // Sets both front-door extras. autoFocusDestination will return true, and
            // defaultFlightOrigin returns flightOrigin, or null when null was passed.
            val intent = Intent(context, FlightSearchFormActivity::class.java)
            intent.putExtra(EXTRA_AUTO_FOCUS_DESTINATION, true)
            intent.putExtra(EXTRA_FLIGHT_ORIGIN, flightOrigin)
            return intent
        }
    }
}
