/*
 * Tracks whether one explore result, paired with an origin airport code, already has a matching
 * price alert, and lets a single button add or remove that alert. update stores the pair and
 * either asks the repository to fetch alerts or clears the match. The shared PriceAlertsLiveData
 * and the stored pair both feed two mediators: one searches the alert list off the main thread for
 * a match, and the other decides whether the button is shown. The matched alert picks the icon and
 * decides whether a click removes it or creates a weekly economy alert for one adult, with a
 * Snackbar reporting the outcome.
 */
package com.pelratra.android.explore.details

import android.app.Application
import android.content.Intent
import android.util.Pair
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.rx.SchedulersProvider
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.pricealerts.PriceAlertIcon
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.pricealerts.PriceAlertsLiveData
import com.pelratra.android.pricealerts.model.CabinClass
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.model.PriceAlertFrequency
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.pricealerts.repo.PriceAlertRepository
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Maybe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExplorePriceAlertViewModel(app: Application) : BaseViewModel(app), KoinComponent {

    private val applicationSettings: ApplicationSettings by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val priceAlertsRepository: PriceAlertRepository by inject()
    private val priceAlerts: PriceAlertsLiveData by inject()
    private val loginController: LoginController by inject()

    /**
     * Set only by update. Both mediators read its current value whenever either of their sources
     * emits.
     */
    private val originAirportAndExploreResult: MutableLiveData<Pair<String, ExploreResult>> = MutableLiveData()
    /**
     * Null means there is no match, alerts are disallowed, or no pair has been set yet.
     * onButtonClicked reads this value to choose between removing and saving.
     */
    private val resultPriceAlert: MediatorLiveData<PriceAlert?> = MediatorLiveData<PriceAlert?>().apply {
        addSource(priceAlerts) { findMatchingPriceAlert(originAirportAndExploreResult.value, it) }
        addSource(originAirportAndExploreResult) { findMatchingPriceAlert(it, priceAlerts.value) }
    }
    /**
     * Any non-null alert selects the saved icon, and null selects the unsaved one.
     */
    val imageSrc: LiveData<Int> = resultPriceAlert.map { priceAlert ->
        val priceAlertIcon = when {
            priceAlert != null -> PriceAlertIcon.SAVED_SEARCH_RESULTS
            else -> PriceAlertIcon.NOT_SAVED_SEARCH_RESULTS
        }
        priceAlertIcon.icon
    }

    /**
     * Declared as LiveData but built as a MediatorLiveData, so onImageVisibilityUpdated casts it
     * back to MutableLiveData to set its value.
     */
    val imageVisibility: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(priceAlerts) { onImageVisibilityUpdated(originAirportAndExploreResult.value, it) }
        addSource(originAirportAndExploreResult) { onImageVisibilityUpdated(it, priceAlerts.value) }
    }

    /**
     * Does nothing until update has supplied a pair. Because also returns the non-null alert,
     * saveResult runs only when no alert is matched.
     */
    fun onButtonClicked(view: View) {
        val originAirportCode: String? = originAirportAndExploreResult.value?.first
        val exploreResult: ExploreResult? = originAirportAndExploreResult.value?.second
        if (originAirportCode == null || exploreResult == null) {
            return
        }
        resultPriceAlert.value?.also {
            removeResult(view, it)
        } ?: saveResult(view, originAirportCode, exploreResult)
    }

    /**
     * When alerts are disallowed, the match is cleared directly instead of fetching.
     */
    fun update(originAirportCode: String, exploreResult: ExploreResult) {
        originAirportAndExploreResult.value = Pair(originAirportCode, exploreResult)
        if (applicationSettings.isPriceAlertsAllowed) {
            priceAlertsRepository.fetchPriceAlerts()
        } else {
            resultPriceAlert.value = null
        }
    }

    /**
     * A missing pair, a disabled setting or a null or empty list clears the match at once.
     * Otherwise firstOrNull returns null when nothing matches, so the Maybe completes empty and
     * the completion callback clears the value. An error is only logged, and the previous value
     * stays.
     */
    private fun findMatchingPriceAlert(originAirportAndExploreResult: Pair<String, ExploreResult>?, priceAlerts: List<PriceAlert>?) {
        if (!applicationSettings.isPriceAlertsAllowed || originAirportAndExploreResult == null || priceAlerts.isNullOrEmpty()) {
            resultPriceAlert.value = null
        } else {
            val originAirportCode = originAirportAndExploreResult.first
            val exploreResult = originAirportAndExploreResult.second
            Maybe.fromSupplier {
                priceAlerts.firstOrNull {
                    exploreResult.matches(originAirportCode, it)
                }
            }.subscribeOn(schedulersProvider.computation())
                    .observeOn(schedulersProvider.main())
                    .subscribe({
                        resultPriceAlert.value = it
                    }, RxUtils.rx3LogExceptions(), {
                        resultPriceAlert.value = null
                    })
        }
    }

    private fun isUserLoggedIn(): Boolean {
        return loginController.isUserSignedIn
    }

    /**
     * An empty but non-null list still shows the button, while findMatchingPriceAlert treats an
     * empty list as no match.
     */
    private fun onImageVisibilityUpdated(originAirportAndExploreResult: Pair<String, ExploreResult>?, priceAlerts: List<PriceAlert>?) {
        val isImageVisible = applicationSettings.isPriceAlertsAllowed && originAirportAndExploreResult != null && priceAlerts != null
        (imageVisibility as MutableLiveData<Int>).value = if (isImageVisible) View.VISIBLE else View.GONE
    }

    /**
     * Neither this method nor saveResult touches resultPriceAlert. The icon changes only when a
     * mediator source emits again.
     */
    private fun removeResult(view: View, priceAlert: PriceAlert) {
        priceAlertsRepository.removePriceAlert(priceAlert.id)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    Snackbar.make(view, PriceAlertMessage.REMOVED.message, Snackbar.LENGTH_SHORT).show()
                }, {
                    // A failure is logged and also shown to the user.
                    RxUtils.rx3LogExceptions().accept(it)
                    Snackbar.make(view, PriceAlertMessage.REMOVED_ERROR.message, Snackbar.LENGTH_SHORT).show()
                })
    }

    private fun saveResult(view: View, originAirportCode: String, exploreResult: ExploreResult) {
        // Every passenger count below comes from this single-adult preset.
        val ptcParams = PtcParams.singleAdult()
        val priceAlertCreationRequest = PriceAlertCreationRequest(
                isUserLoggedIn(),
                PriceAlertFrequency.WEEKLY,
                applicationSettings.selectedCurrencyCode,
                originAirportCode,
                exploreResult.airport.shortName,
                exploreResult.departDate,
                exploreResult.returnDate,
                false,
                false,
                ptcParams.adultsCount,
                ptcParams.studentsCount,
                ptcParams.seniorsCount,
                ptcParams.youthsCount,
                ptcParams.childrenCount,
                ptcParams.seatInfantsCount,
                ptcParams.lapInfantsCount,
                CabinClass.ECONOMY,
                null
        )
        // ignoreElement drops the created alert, so only success or failure reaches the
        // subscriber.
        priceAlertsRepository.createPriceAlert(priceAlertCreationRequest)
                .ignoreElement()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    Snackbar.make(view, PriceAlertMessage.SAVED.message, Snackbar.LENGTH_SHORT)
                            .setAction(R.string.PRICE_ALERTS_SNACKBAR_ACTION_GO_TO_NOTIFICATIONS) {
                                // Uses the context of the Snackbar action's view to open the alert
                                // list.
                                val intent = Intent(it.context, PriceAlertListActivity::class.java)
                                it.context.startActivity(intent)
                            }.show()
                }, {
                    RxUtils.rx3LogExceptions().accept(it)
                    Snackbar.make(view, PriceAlertMessage.SAVED_ERROR.message, Snackbar.LENGTH_SHORT).show()
                })
    }
}
