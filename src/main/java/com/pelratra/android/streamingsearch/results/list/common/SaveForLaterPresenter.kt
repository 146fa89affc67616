/*
 * Tracks which results the user has saved and sends save or unsave requests through the delegate's
 * network fragment, logging a tracking label for each request. Only handleGetSavedResultsResponse
 * fills the saved-result cache. hasSaved and the toggling handleSaveForLaterClick read that cache,
 * so they answer from the last response received. startLoginToSaveResult stores the pending save
 * on the delegate before opening login.
 */
package com.pelratra.android.streamingsearch.results.list.common

import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.streamingsearch.results.details.common.SaveForLaterDelegate
import com.pelratra.android.trips.model.SavedResult
import com.pelratra.android.trips.model.responses.GetSavedResponse

class SaveForLaterPresenter(activity: NavigationDrawerActivity) : SaveForLaterDelegate(activity) {

    /**
     * Keyed by saved result id, so a later entry with the same id replaces an earlier one.
     */
    private val savedResultIds = hashMapOf<String?, SavedResult>()

    override fun handleGetSavedResultsResponse(response: GetSavedResponse) {
        // Cleared first, so a failed response leaves the cache empty rather than holding older
        // entries.
        savedResultIds.clear()

        // On failure the error message is reported to the crash reporter and nothing is cached.
        if (!response.isSuccess) {
            CrashReporter.crashlyticsNoContext(IllegalStateException("SFL getSaved failed: " + response.errorMessage))
            return
        }

        for (saved in response.saved) {
            savedResultIds[saved.resultId] = saved
        }
    }

    /**
     * Saves into the given trip, or with no trip into a new one of the given name, and is always tracked as a save,
     * without checking savedResultIds.
     */
    fun handleSaveForLaterClick(searchId: String, resultId: String, tripId: String?, tripName: String, itemPosition: Int?) {
        networkFragment.saveResult(searchId, resultId, tripId, tripName, itemPosition)
        trackEvent(SAVE_FROM_RP_TRACKING_LABEL)
    }

    fun handleUnsaveClick(tripId: String, tripEventId: Int, itemPosition: Int?) {
        networkFragment.unsaveResult(tripId, tripEventId, itemPosition)
        trackEvent(DELETE_FROM_RP_TRACKING_LABEL)
    }

    /**
     * Knows only ids from the last successful get-saved response, and the save and unsave calls
     * here do not update it.
     */
    fun hasSaved(resultId: String): Boolean = savedResultIds.containsKey(resultId)

    fun startLoginToSaveResult(activity: NavigationDrawerActivity, searchId: String, resultId: String,
                               resultPosition: Int?) {
        // The search, result and position are stored on the delegate before the login screen
        // opens. isLoggingInToSaveResult marks that a save is pending.
        this.searchId = searchId
        this.resultId = resultId
        this.resultPosition = resultPosition
        isLoggingInToSaveResult = true
        LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.WATCH_LIST)
    }

    fun handleSaveForLaterClick(searchId: String, resultId: String, itemPosition: Int?) {
        // Acts as a toggle: a cached id means unsave, any other id means save, and the matching
        // label is tracked either way.
        if (savedResultIds.containsKey(resultId)) {
            networkFragment.unsaveResult(searchId, resultId, itemPosition)
            trackEvent(DELETE_FROM_RP_TRACKING_LABEL)
        } else {
            networkFragment.saveResult(searchId, resultId, itemPosition)
            trackEvent(SAVE_FROM_RP_TRACKING_LABEL)
        }
    }

    fun handleUnsaveClick(searchId: String, resultId: String, itemPosition: Int?) {
        networkFragment.unsaveResult(searchId, resultId, itemPosition)
        trackEvent(DELETE_FROM_RP_TRACKING_LABEL)
    }

    companion object {
        private const val SAVE_FROM_RP_TRACKING_LABEL = "save-item-from-rp"
        private const val DELETE_FROM_RP_TRACKING_LABEL = "delete-item-from-rp"
    }
}
