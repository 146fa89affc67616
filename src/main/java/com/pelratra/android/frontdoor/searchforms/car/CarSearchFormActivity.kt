/*
 * Runs the car search form screen by inflating a layout that holds a CarSearchFormFragment and
 * forwarding location, history, car type, driver age, permission and activity-result callbacks to
 * that fragment. Two companion factories build launch intents: one asks for the pickup location
 * field to get focus, the other carries a prefilled request. Clear-history and clear-locations
 * confirmation dialogs are queued as pending actions. The activity implements those dialogs'
 * listener interfaces, and their clear methods forward to the fragment.
 */
package com.pelratra.android.frontdoor.searchforms.car

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.frontdoor.commands.BaseNavigateUpActivity
import com.pelratra.android.frontdoor.CarTypeDriverAgeListener
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.smarty.ClearRecentLocationsDialog
import com.pelratra.android.smarty.ClearSearchHistoriesDialog
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.swoodoo.R

class CarSearchFormActivity : BaseNavigateUpActivity(), SmartyActionListener,
        ClearSearchHistoriesDialog.ClearSearchHistoriesListener,
        ClearRecentLocationsDialog.Callback,
        CarTypeDriverAgeListener {

    companion object {

        /**
         * Boolean extra key read back by autoFocusPickupLocation; only createIntentForFrontDoor
         * sets it.
         */
        private const val EXTRA_AUTO_FOCUS_PICKUP_LOCATION = "CheddarCarSearchFormActivity.EXTRA_AUTO_FOCUS_PICKUP_LOCATION"

        fun createIntentForFrontDoor(context: Context) = Intent(context, CarSearchFormActivity::class.java).apply {
            putExtra(EXTRA_AUTO_FOCUS_PICKUP_LOCATION, true)
        }

        /**
         * The request is stored under a literal key string, and the activity never reads that key
         * itself.
         */
        fun createIntentWithRequest(context: Context, request: StreamingCarSearchRequest) = Intent(context, CarSearchFormActivity::class.java).apply {
            putExtra("FrontDoorActivityHelper.EXTRA_CAR_REQUEST", request)
            // This store write happens as soon as the intent is built, whether or not the intent
            // is ever started.
            SearchParamsStore.setResetCarParams(context, false)
        }

    }

    /**
     * The fragment is looked up again on every access, and the cast throws if it is absent, so no
     * forwarding method may run before onCreate has inflated the layout.
     */
    private val fragment get() = supportFragmentManager.findFragmentById(R.id.searchFormFragment) as CarSearchFormFragment

    fun autoFocusPickupLocation(): Boolean {
        val extras = intent.extras
        // Returns false when there are no extras or the key is missing, since a null Bundle makes
        // the comparison null == true.
        return extras?.getBoolean(EXTRA_AUTO_FOCUS_PICKUP_LOCATION) == true
    }

    override fun clearUsersRecentLocations() {
        fragment.clearUsersRecentLocation()
    }

    override fun clearUsersSearchHistory() {
        fragment.clearUsersSearchHistory()
    }

    override fun confirmClearRecentLocation() {
        // The dialog is wrapped in a PendingAction and handed to addPendingAction instead of being
        // shown here; the tag string names it in the fragment manager.
        addPendingAction(object : PendingAction {
            override fun call() {
                ClearRecentLocationsDialog().show(supportFragmentManager, "ClearRecentLocationsDialog.TAG")
            }
        })
    }

    override fun confirmClearSearchHistory() {
        addPendingAction(object : PendingAction {
            override fun call() {
                ClearSearchHistoriesDialog().show(supportFragmentManager, "ClearSearchHistoriesDialog.TAG")
            }
        })
    }

    override fun getNavigationDrawerVertical() = NavigationDrawerItem.SEARCH

    override fun handleCurrentLocationClicked() {
        fragment.handleCurrentLocationClicked()
    }

    /**
     * The super<SmartyActionListener> qualifier explicitly selects the SmartyActionListener
     * implementation of isCheddar.
     */
    override fun isCheddar() = super<SmartyActionListener>.isCheddar()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after the base class handles the result, and the fragment sees every request code,
        // not just its own.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCarTypesUpdated(carTypes: List<CarClassType>) {
        fragment.onCarTypesUpdated(carTypes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating this layout creates the fragment that the fragment property looks up, so this
        // call must come before any forwarding.
        setContentView(R.layout.car_search_form_activity)
    }

    override fun onDriverAgeUpdated(driverAge: Int?) {
        // A null age is passed through unchanged.
        fragment.onDriverAgeUpdated(driverAge)
    }

    override fun onExploreOptionClicked() {
        fragment.onExploreOptionClicked()
    }

    override fun onLoginClicked() {
        fragment.onLoginClicked()
    }

    /**
     * Popular flight and hotel destination clicks from the shared listener are ignored on the car
     * form.
     */
    override fun onPopularFlightDestinationClicked(flightDestination: PopularFlightDestination) {
        // NOOP
    }

    override fun onPopularHotelDestinationClicked(hotelDestination: PopularDestinationResult) {
        // NOOP
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // As with activity results, the base class handles the permission result first and the
        // fragment receives every request code.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSearchHistoryItemClicked(historyItem: SearchValidity) {
        fragment.onSearchHistoryItemClicked(historyItem)
    }

    override fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int?) {
        // itemIndex may be null and is forwarded as is.
        fragment.onSmartyLocationItemClicked(smartyLocation, loggingMode, itemIndex)
    }

}
