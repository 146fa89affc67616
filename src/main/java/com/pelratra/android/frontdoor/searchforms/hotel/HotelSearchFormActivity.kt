/*
 * Hosts the hotel search form by inflating a layout that holds HotelSearchFormFragment, and
 * forwards almost every callback to that fragment. These include location, history and popular
 * destination clicks, guests and property types, and permission and activity results. The fragment
 * is looked up by id on each access. Two factory methods build launch intents: one sets an
 * auto-focus flag that autoFocusLocation reads back, and the other carries a hotel request. The
 * confirm-clear callbacks queue confirmation dialogs, and the dialogs' listener callbacks then
 * reach the fragment's clear methods.
 */
package com.pelratra.android.frontdoor.searchforms.hotel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.frontdoor.GuestsAndPropertyTypesListener
import com.pelratra.android.frontdoor.commands.BaseNavigateUpActivity
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.smarty.ClearRecentLocationsDialog
import com.pelratra.android.smarty.ClearSearchHistoriesDialog
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import com.pelratra.android.streamingsearch.params.RoomsGuestsDelegate
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.swoodoo.R

class HotelSearchFormActivity : BaseNavigateUpActivity(), SmartyActionListener, ClearSearchHistoriesDialog.ClearSearchHistoriesListener, ClearRecentLocationsDialog.Callback, GuestsAndPropertyTypesListener {
    companion object {
        /**
         * Only createIntentForFrontDoor sets this boolean extra, and autoFocusLocation reads it.
         */
        private const val EXTRA_AUTO_FOCUS_LOCATION = "CheddarHotelSearchFormActivity.EXTRA_AUTO_FOCUS_LOCATION"

        fun createIntentForFrontDoor(context: Context?): Intent {
            val intent: Intent = Intent(context, HotelSearchFormActivity::class.java)
            intent.putExtra(EXTRA_AUTO_FOCUS_LOCATION, true)
            return intent
        }

        /**
         * Building this intent has a side effect: it sets the reset-hotel-params flag in
         * SearchParamsStore to false at once, before the activity is started.
         */
        fun createIntentWithRequest(context: Context?, request: HotelSearchRequest?): Intent {
            val intent: Intent = Intent(context, HotelSearchFormActivity::class.java)
            intent.putExtra("FrontDoorActivityHelper.EXTRA_HOTEL_REQUEST", request)
            SearchParamsStore.setResetHotelParams(context, false)
            return intent
        }
    }

    /**
     * The cast throws if no fragment with this id exists or if it has another type, so use this
     * only after setContentView in onCreate.
     */
    private val fragment: HotelSearchFormFragment
        private get() = this.getSupportFragmentManager().findFragmentById(R.id.searchFormFragment) as HotelSearchFormFragment

    fun autoFocusLocation(): Boolean {
        val intent: Intent = this.getIntent()
        val extras: Bundle? = intent.getExtras()
        // A missing extras bundle and a missing key both give false, because Bundle.getBoolean
        // defaults to false.
        return extras != null && extras.getBoolean(EXTRA_AUTO_FOCUS_LOCATION)
    }

    override fun clearUsersRecentLocations() {
        this.fragment.clearUsersRecentLocation()
    }

    override fun clearUsersSearchHistory() {
        this.fragment.clearUsersSearchHistory()
    }

    override fun confirmClearRecentLocation() {
        // The dialog is wrapped in a PendingAction and handed to the base activity instead of
        // being shown immediately.
        this.addPendingAction(object : PendingAction {
            override fun call() {
                ClearRecentLocationsDialog().show(getSupportFragmentManager(), "ClearRecentLocationsDialog.TAG")
            }
        })
    }

    override fun confirmClearSearchHistory() {
        // Same pattern as confirmClearRecentLocation; confirming this dialog reaches
        // clearUsersSearchHistory.
        this.addPendingAction(object : PendingAction {
            override fun call() {
                ClearSearchHistoriesDialog().show(getSupportFragmentManager(), "ClearSearchHistoriesDialog.TAG")
            }
        })
    }

    override fun getNavigationDrawerVertical(): NavigationDrawerItem {
        return NavigationDrawerItem.SEARCH
    }

    override fun handleCurrentLocationClicked() {
        this.fragment.handleCurrentLocationClicked()
    }

    override fun isCheddar(): Boolean {
        // Several supertypes declare isCheddar, so Kotlin requires an explicit choice; this one
        // uses the SmartyActionListener implementation.
        return super<SmartyActionListener>.isCheddar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Super runs first, then the fragment receives the same result, so both can act on one
        // request code.
        super.onActivityResult(requestCode, resultCode, data)
        this.fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain R.id.searchFormFragment, or every call that uses the fragment
        // getter throws.
        this.setContentView(R.layout.hotel_search_form_activity)
    }

    override fun onExploreOptionClicked() {
        this.fragment.onExploreOptionClicked()
    }

    override fun onGuestsUpdated(roomsGuestsDelegate: RoomsGuestsDelegate) {
        // The fragment gets only the PTC data taken from the delegate, not the delegate itself.
        this.fragment.onGuestsUpdated(roomsGuestsDelegate.getPtcData())
    }

    override fun onLoginClicked() {
        this.fragment.onLoginClicked()
    }

    /**
     * Left empty, so picking a popular flight destination does nothing on the hotel form.
     */
    override fun onPopularFlightDestinationClicked(flightDestination: PopularFlightDestination) {
    }

    override fun onPopularHotelDestinationClicked(hotelDestination: PopularDestinationResult) {
        this.fragment.onPopularHotelDestinationClicked(hotelDestination)
    }

    override fun onPropertyTypesUpdated(propertyTypes: List<StaysPropertyType>) {
        this.fragment.onPropertyTypesUpdated(propertyTypes)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // As with activity results, the base class handles the permission result before the
        // fragment does.
        this.fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSearchHistoryItemClicked(historyItem: SearchValidity) {
        this.fragment.onSearchHistoryItemClicked(historyItem)
    }

    override fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int?) {
        this.fragment.onSmartyLocationItemClicked(smartyLocation, loggingMode, itemIndex)
    }
}
