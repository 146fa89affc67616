/*
 * Extends SaveForLaterDelegate to drive a save-for-later toolbar menu item, tracking whether it is
 * drawn as saved and whether taps are accepted. A tap disables the item and routes to login, to
 * one of two save-to-trips events, to a delete confirmation or to saveResult. Each base-class
 * save, unsave or is-saved response and error handler then calls updateMenuItemState. That call
 * re-enables the item, syncs the saved flag with isSaved and redraws through prepareMenuItem.
 * setMenu must attach the item first, since prepareMenuItem does nothing while it is null. Both
 * flags survive instance-state save and restore.
 */
package com.pelratra.android.streamingsearch.results.details.common

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ObjectUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.pricealerts.PriceAlertIcon
import com.pelratra.android.streamingsearch.results.details.hotel.ToolbarIconsTintable
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import java.util.Objects

class SaveForLaterDelegate2(activity: NavigationDrawerActivity,
                            private val applicationSettings: ApplicationSettings) : SaveForLaterDelegate(activity) {

    /**
     * Fired instead of the direct delete or save paths when save-to-trips is enabled, so an
     * observer handles the flow.
     */
    val onUnsaveWithSaveToTrips = SingleLiveEvent<Unit>()
    val onSaveWithSaveToTrips = SingleLiveEvent<Unit>()

    private var menuItem: MenuItem? = null
    private var isMenuItemMarkedAsSaved: Boolean = false
    /**
     * Starts false, so taps are ignored until updateMenuItemState runs, usually after the first
     * is-saved response or error.
     */
    private var isMenuItemEnabled: Boolean = false
    private var menuColor = R.color.menuItemColor

    private fun checkPreconditions() {
        if (searchId === null) throw NullPointerException("searchId must not be null")
        if (resultId === null) throw NullPointerException("resultId must not be null")
        if (isSaved === null) throw NullPointerException("isSaved must not be null")
    }

    override fun handleIsResultSavedError() {
        super.handleIsResultSavedError()
        updateMenuItemState()
    }

    override fun handleIsResultSavedResponse(response: IsResultSavedResponse) {
        super.handleIsResultSavedResponse(response)
        updateMenuItemState()
    }

    /**
     * Taps while disabled are dropped, and the item is disabled before acting so repeated taps
     * cannot start a second request. It stays disabled until a response or error handler calls
     * updateMenuItemState.
     */
    fun handleMenuItemClick(isSaveToTripsEnabled: Boolean) {
        if (!isMenuItemEnabled) {
            return
        }

        isMenuItemEnabled = false
        checkPreconditions()

        val loginController = org.koin.java.KoinJavaComponent.get<LoginController>(LoginController::class.java)
        val currentUser = loginController.currentUser

        // A missing or signed-out user always goes to login first, whatever isSaved is.
        // onActivityResult later refreshes the state when the login flag is set.
        if (currentUser == null || !currentUser.isSignedIn) {
            setLoggingInToSaveResult()
            LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.WATCH_LIST)
            trackEvent("save-item")
        } else if (isSaved == true && isSaveToTripsEnabled) {
            trackEvent("delete-item")
            onUnsaveWithSaveToTrips.call()
        } else if (isSaved != true && isSaveToTripsEnabled) {
            trackEvent("save-item")
            onSaveWithSaveToTrips.call()
        } else if (isSaved == true) {
            (activity as SaveToTripsDetailsActivity).onConfirmDeleteItem()
            trackEvent("delete-item")
        } else if (isSaved != true) {
            saveResult()
            trackEvent("save-item")
        }
    }

    override fun handleSaveResultError() {
        super.handleSaveResultError()
        updateMenuItemState()
    }

    override fun handleSaveResultResponse(response: TripSummariesAndDetailsResponse, resultId: String?, resultPosition: Int?) {
        super.handleSaveResultResponse(response, resultId, resultPosition)
        updateMenuItemState()
    }

    override fun handleUnsaveResultError() {
        super.handleUnsaveResultError()
        updateMenuItemState()
    }

    override fun handleUnsaveResultResponse(response: TripSummariesAndDetailsResponse, resultId: String?, resultPosition: Int?) {
        super.handleUnsaveResultResponse(response, resultId, resultPosition)
        updateMenuItemState()
    }

    /**
     * Marks the result saved locally without any network call, for example when the save happened
     * elsewhere.
     */
    fun markedSaved() {
        isMenuItemMarkedAsSaved = true
        isSaved = true
        prepareMenuItem()
    }

    /**
     * Acts only when either id actually changes. Resetting isSaved to null hides the item until a
     * fresh is-saved check answers, and that check is started only when a network fragment exists.
     */
    fun notifySflIdsChanged(searchId: String?, resultId: String?) {
        if (!ObjectUtils.eq(searchId, this.searchId) || !ObjectUtils.eq(resultId, this.resultId)) {
            this.searchId = searchId
            this.resultId = resultId
            isSaved = null
            prepareMenuItem()

            if (networkFragment != null) {
                checkIsResultSaved()
            }
        }
    }

    override fun onActivityResult() {
        // The login flag is read before the superclass handles the result.
        if (isLoggingInToSaveResult) {
            updateMenuItemState()
        }
        super.onActivityResult()
    }

    fun prepareMenuItem() {
        val menuItemToPrepare = menuItem
        if (menuItemToPrepare != null) {
            // The item is shown only once the saved state is known and price alerts are allowed.
            // The title embeds a saved or not-saved icon tinted with menuColor, and the content
            // description describes the action a tap performs.
            if (isSaved != null && applicationSettings.isPriceAlertsAllowed()) {
                if (isMenuItemMarkedAsSaved) {
                    menuItemToPrepare.title = StringUtils.replaceArgumentWithCenteredDrawable(
                            activity,
                            R.string.RESULT_DETAIL_SAVED_MENU_TEXT,
                            PriceAlertIcon.SAVED_SEARCH_DETAIL.icon,
                            menuColor,
                            true)
                    androidx.core.view.MenuItemCompat.setContentDescription(
                            menuItemToPrepare,
                            activity?.getString(R.string.REMOVE_FROM_WATCH_LIST_BUTTON_MESSAGE) ?: "")
                    menuItemToPrepare.isVisible = true
                } else {
                    menuItemToPrepare.title = StringUtils.replaceArgumentWithCenteredDrawable(
                            activity,
                            R.string.RESULT_DETAIL_SAVE_MENU_TEXT,
                            PriceAlertIcon.NOT_SAVED_SEARCH_DETAIL.icon,
                            menuColor,
                            true)
                    androidx.core.view.MenuItemCompat.setContentDescription(
                            menuItemToPrepare,
                            activity?.getString(R.string.ADD_TO_WATCH_LIST_BUTTON_MESSAGE) ?: "")
                    menuItemToPrepare.isVisible = true
                }
            } else {
                menuItemToPrepare.isVisible = false
            }

            // Toolbar tint is refreshed even when the item was just hidden.
            if (activity is ToolbarIconsTintable) {
                (activity as ToolbarIconsTintable).updateToolbarIconsTint()
            }

            // Checked last, so this flag hides the item regardless of the saved state decided
            // above.
            if (FeaturesManager.get().Feature_Server_NoPersonalData()) {
                menuItemToPrepare.isVisible = false
            }
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // Without a bundle both flags become false, leaving the item disabled until the next
        // updateMenuItemState.
        isMenuItemMarkedAsSaved = savedInstanceState?.getBoolean(KEY_IS_MENU_ITEM_MARKED_AS_SAVED) ?: false
        isMenuItemEnabled = savedInstanceState?.getBoolean(KEY_IS_MENU_ITEM_ENABLED) ?: false
    }

    override fun saveInstanceState(outState: Bundle?) {
        super.saveInstanceState(outState)
        outState?.putBoolean(KEY_IS_MENU_ITEM_MARKED_AS_SAVED, isMenuItemMarkedAsSaved)
        outState?.putBoolean(KEY_IS_MENU_ITEM_ENABLED, isMenuItemEnabled)
    }

    /**
     * Draws the item as saved immediately, before the response arrives. The response or error
     * handler then recomputes the drawing from isSaved through updateMenuItemState.
     */
    override fun saveResult() {
        super.saveResult()
        isMenuItemMarkedAsSaved = true
        prepareMenuItem()
    }

    /**
     * Unlike a tap, this disables the item only when a save is actually started. If the user is
     * signed out or the result is already saved, nothing changes and the item stays enabled.
     */
    fun saveResultIfLoggedIn() {
        if (!isMenuItemEnabled) {
            return
        }

        checkPreconditions()

        val loginController = org.koin.java.KoinJavaComponent.get<LoginController>(LoginController::class.java)
        val currentUser = loginController.currentUser

        if (currentUser != null && currentUser.isSignedIn && isSaved != true) {
            isMenuItemEnabled = false
            saveResult()
            trackEvent("save-item")
        }
    }

    fun setMenu(menu: Menu) {
        Objects.requireNonNull(menu, "menu must not be null")
        // Throws if the menu has no saveForLater item, so every menu passed here must include it.
        menuItem = Objects.requireNonNull(menu.findItem(R.id.saveForLater), "menu doesn't include a saveForLater item")
        prepareMenuItem()
    }

    /**
     * The new colour takes effect only at the next prepareMenuItem call.
     */
    fun setMenuColor(menuColor: Int) {
        this.menuColor = menuColor
    }

    override fun unsaveResult() {
        super.unsaveResult()
        // The unsaved drawing is likewise shown optimistically until the unsave outcome resyncs
        // it.
        isMenuItemMarkedAsSaved = false
        prepareMenuItem()
    }

    /**
     * This is the single place that re-enables taps after a request. For example, after a failed
     * save with isSaved still false, the item is redrawn as not saved and accepts taps again.
     */
    fun updateMenuItemState() {
        isMenuItemMarkedAsSaved = isSaved == true
        isMenuItemEnabled = true
        prepareMenuItem()
    }

    companion object {
        private val KEY_IS_MENU_ITEM_MARKED_AS_SAVED = "SaveForLaterDelegate.KEY_IS_MENU_ITEM_MARKED_AS_SAVED"
        private val KEY_IS_MENU_ITEM_ENABLED = "SaveForLaterDelegate.KEY_IS_MENU_ITEM_ENABLED"
    }
}
