/*
 * An activity that hosts the package search form fragment and hands almost all of its callbacks to
 * that fragment. The companion builds launch intents whose extras are later read back by
 * autoFocusPickupLocation and defaultOrigin. Location-picker clicks, history and recent-location
 * dialog results, traveler updates, activity results and permission results all go to the
 * fragment. It is looked up by the id searchFormFragment in the layout set in onCreate, so it can
 * only be reached after onCreate has run.
 */
package com.pelratra.android.frontdoor.searchforms.packages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.frontdoor.PackageTravelersListener
import com.pelratra.android.frontdoor.commands.BaseNavigateUpActivity
import com.pelratra.android.smarty.ClearRecentLocationsDialog
import com.pelratra.android.smarty.ClearSearchHistoriesDialog
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate
import com.pelratra.android.swoodoo.R

/**
 * The listener interfaces let pickers and dialogs call back into the activity; most of these
 * implementations simply delegate to the fragment.
 */
class PackageSearchFormActivity :
        BaseNavigateUpActivity(),
        SmartyActionListener,
        ClearSearchHistoriesDialog.ClearSearchHistoriesListener,
        ClearRecentLocationsDialog.Callback,
        PackageTravelersListener {

    companion object {
        /**
         * Both extra keys are private, so only this class writes and reads them, through the
         * companion builders and the two getters below.
         */
        private const val EXTRA_AUTO_FOCUS_PICKUP_LOCATION = "CheddarPackageSearchFormActivity.EXTRA_AUTO_FOCUS_PICKUP_LOCATION"
        private const val EXTRA_ORIGIN = "CheddarPackageSearchFormActivity.EXTRA_ORIGIN"

        /**
         * Creates an [Intent] to start the [PackageSearchFormActivity] activity from the "front-door" of the app.
         *
         * @param context a [Context] for building the [Intent]
         * @param origin the default origin for the search form
         * @return the built [Intent].
         */
        fun createIntentForFrontDoor(context: Context, origin: PackageSearchOriginParams?): Intent {
            return Intent(context, PackageSearchFormActivity::class.java).apply {
                // Only the front-door intent sets this flag to true; an intent from
                // createIntentWithRequest lacks it, so autoFocusPickupLocation returns false.
                putExtra(EXTRA_AUTO_FOCUS_PICKUP_LOCATION, true)
                putExtra(EXTRA_ORIGIN, origin)
            }
        }

        /**
         * Creates an [Intent] to start the [PackageSearchFormActivity] activity from a [StreamingPackageSearchRequest].
         *
         * @param context a [Context] for building the [Intent]
         * @param request the searchRequest to pass in to the Intent
         * @return the built [Intent].
         */
        fun createIntentWithRequest(context: Context, request: StreamingPackageSearchRequest): Intent {
            return Intent(context, PackageSearchFormActivity::class.java).apply {
                // This key is a literal string that nothing in this class reads back.
                putExtra("FrontDoorActivityHelper.EXTRA_PACKAGE_REQUEST", request)
                // This runs when the intent is built, not when the activity starts, so the store
                // is updated even if the intent is never launched.
                SearchParamsStore.setResetPackageParams(context, false)
            }
        }
    }

    /**
     * The search form fragment hosted by this activity.
     *
     * @return the fragment
     */
    private val fragment: PackageSearchFormFragment
        get() = supportFragmentManager.findFragmentById(R.id.searchFormFragment) as PackageSearchFormFragment

    fun autoFocusPickupLocation(): Boolean {
        // This yields false when the intent has no extras, and false again when the key is
        // missing, because getBoolean defaults to false.
        return intent.extras?.getBoolean(EXTRA_AUTO_FOCUS_PICKUP_LOCATION) ?: false
    }

    val defaultOrigin: PackageSearchOriginParams?
        get() {
            // This returns null when there are no extras, or when the front-door intent was built
            // with a null origin.
            return intent.extras?.getParcelable(EXTRA_ORIGIN)
        }

    override fun getNavigationDrawerVertical() = NavigationDrawerItem.SEARCH

    override fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int?) {
        fragment.onSmartyLocationItemClicked(smartyLocation, loggingMode, itemIndex)
    }

    /**
     * This form ignores explore and popular-destination clicks; the three handlers do nothing.
     */
    override fun onExploreOptionClicked() {}

    override fun onPopularHotelDestinationClicked(hotelDestination: PopularDestinationResult) {}

    override fun onPopularFlightDestinationClicked(flightDestination: PopularFlightDestination) {}

    override fun handleCurrentLocationClicked() {
        fragment.handleCurrentLocationClicked()
    }

    override fun onLoginClicked() {
        fragment.onLoginClicked()
    }

    override fun onSearchHistoryItemClicked(historyItem: SearchValidity) {
        fragment.onSearchHistoryItemClicked(historyItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment getter casts the result of findFragmentById without a null check, so any
        // forwarding call made before this layout is set would throw.
        setContentView(R.layout.package_search_form_activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The superclass sees the result first, then the same result is passed directly to the
        // fragment.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun confirmClearSearchHistory() {
        // The dialog is queued through addPendingAction instead of being shown immediately; the
        // same pattern is used for the recent-locations dialog.
        addPendingAction { ClearSearchHistoriesDialog().show(supportFragmentManager, "ClearSearchHistoriesDialog.TAG") }
    }

    override fun clearUsersSearchHistory() {
        // The dialog confirmed the clear, so the fragment now does the actual clearing.
        fragment.clearUsersSearchHistory()
    }

    override fun confirmClearRecentLocation() {
        addPendingAction { ClearRecentLocationsDialog().show(supportFragmentManager, "ClearRecentLocationsDialog.TAG") }
    }

    override fun clearUsersRecentLocations() {
        fragment.clearUsersRecentLocation()
    }

    override fun onTravelersUpdated(ptcDelegate: PackagePTCDelegate) {
        // Updated traveler counts, held in the delegate, are passed unchanged to the fragment.
        fragment.onTravelersUpdated(ptcDelegate)
    }
}
