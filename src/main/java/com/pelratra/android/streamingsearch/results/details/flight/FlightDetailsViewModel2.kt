/*
 * Backs a flight booking-options screen: it derives a title and private-deal visibility flags from
 * a FlightDetailsResponse and the profile's sign-in state, and exposes the selected
 * provider-display index plus the navigation item found at it. The init block sets the index, the
 * expanded flag and the navigation item in that order. For signed-in users it also builds a
 * clickable savings badge from the cheapest badged and unbadged providers. onNavigation later
 * replaces the index and recomputes the navigation item, while the badge's link fires a one-shot
 * event the view observes to open a deals dialog.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.app.Application
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.PriceSummary
import com.pelratra.android.common.view.spannable.NoUnderlineClickableSpan
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.swoodoo.R

class FlightDetailsViewModel2(
    app: Application,
    val priceFormatter: PriceFormatter,
    val userRepository: ProfileRepository,
    val currencyRepository: CurrencyRepository,
    val response: FlightDetailsResponse,
    providerDisplaysIndex: Int
) : BaseViewModel(app) {

    val providerDisplaysIndex = MutableLiveData<Int?>()
    val expanded = MutableLiveData<Boolean?>()
    val navigationItem: MutableLiveData<NavigationProviderDisplayDataItem?> = MutableLiveData()
    val title: String = getString(if (response.isHackerFaresOnly) R.string.HACKER_FARE_BOOKING_TITLE else R.string.BOOKING_SITES)
    /**
     * Starts true only when the user is signed in at construction;
     * onCloseUnlockedPrivateDealsClicked can hide it, but nothing here shows it again.
     */
    val unlockedPrivateDealsViewsGroupVisible = MutableLiveData(userRepository.isSignedIn)
    /**
     * Computed once, so it does not follow later sign-in changes.
     */
    val unlockPrivateDealsViewsGroupVisible = response.isCheapestOptionPrivateRate && !userRepository.isSignedIn
    val movementMethod: MovementMethod = LinkMovementMethod.getInstance()
    val priceDealsBadgeText = MutableLiveData<CharSequence?>("")
    val showFlightDealsDialogCommand = SingleLiveEvent<Unit>()
    private val priceComparator: Comparator<PriceSummary> = CheapestPriceComparator

    private object CheapestPriceComparator : Comparator<PriceSummary> {
        /**
         * Delegates both totals to PriceUtils.compareCheapest; a null summary is passed on as a
         * null total.
         */
        override fun compare(first: PriceSummary?, second: PriceSummary?): Int = PriceUtils.compareCheapest(first?.totalPrice, second?.totalPrice)
    }

    private val learnMoreAboutFlightDealsClickableSpan = object : NoUnderlineClickableSpan() {
        override fun onClick(widget: View) {
            showFlightDealsDialogCommand.call()
        }
    }

    init {
        // Must be set before the lookup below, which reads this LiveData's current value rather
        // than the constructor argument.
        this.providerDisplaysIndex.value = providerDisplaysIndex
        expanded.value = response.isHackerFaresOnly
        navigationItem.value = getNavigationItemFromCurrentProviderDisplays()

        if (userRepository.isSignedIn) {
            populateFlightDealsBadge(app)
        }
    }

    /**
     * Yields null when no index is set, the response has no provider displays, or the list at that
     * index holds no navigation item; otherwise it yields the first navigation item in that list.
     */
    private fun getNavigationItemFromCurrentProviderDisplays(): NavigationProviderDisplayDataItem? {
        return providerDisplaysIndex.value?.let { index ->
            response.providerDisplays?.get(index)
                ?.filterIsInstance<NavigationProviderDisplayDataItem>()
                ?.firstOrNull()
        }
    }

    private fun populateFlightDealsBadge(app: Application) {
        var text = getString(R.string.FLIGHT_RESULTS_SAVE_MORE_WITH_OUR_DEALS)

        // Providers with at least one price badge go in the first list, all others in the second.
        val (privateRateProviders, publicRateProviders) =
            response.providers.partition { !it.getProviderPriceBadges().isNullOrEmpty() }

        val sortedPrivateRateProviders = privateRateProviders.sortedWith(priceComparator)
        val sortedPublicRateProviders = publicRateProviders.sortedWith(priceComparator)

        // With either group empty the generic text is kept; otherwise the saving is the first
        // unbadged total minus the first badged total after sorting, e.g. 520 and 480 give 40,
        // formatted rounded in the selected currency.
        if (sortedPrivateRateProviders.isNotEmpty() && sortedPublicRateProviders.isNotEmpty()) {
            val unlockDealsProviderPrice = sortedPublicRateProviders[0].totalPrice
            val bigdeckDealsProviderPrice = sortedPrivateRateProviders[0].totalPrice
            val savings = unlockDealsProviderPrice.subtract(bigdeckDealsProviderPrice)
            text = getString(
                R.string.FLIGHT_RESULTS_UNLOCKED_PRIVATE_DEAL_TEXT,
                priceFormatter.formatPriceRounded(savings, currencyRepository.selectedCurrencyCode)
            )
        }

        // postValue hands the value to the main thread later, so observers do not see the badge
        // the moment init returns.
        priceDealsBadgeText.postValue(
            ViewUtils.makeSpanTextClickable(
                app, text, learnMoreAboutFlightDealsClickableSpan,
                R.style.LearnMoreAboutPrivateDealsSpanTextClickable
            )
        )
    }

    fun onCloseUnlockedPrivateDealsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        unlockedPrivateDealsViewsGroupVisible.postValue(false)
    }

    fun onNavigation(providerDisplaysIndex: Int) {
        this.providerDisplaysIndex.value = providerDisplaysIndex
        // Flips the flag on every call, whatever index is passed; a null value stays null.
        expanded.value = expanded.value?.not()
        this.navigationItem.value = getNavigationItemFromCurrentProviderDisplays()
    }
}
