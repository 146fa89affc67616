/*
 * Builds the display state for one flight result row in a streaming search list, from a merged
 * result, its request and a few row flags. Property initializers and the two init blocks run in
 * source order: plain fields and LiveData defaults are set first, then the populate methods push
 * airline text, price, badges and rating through postValue. The data-bound layout picked by
 * getBindingGenerator reads these fields, and its click handlers call back into the lambdas passed
 * to the constructor. The companion's static helpers fill bag count, group footer and leg views
 * directly.
 */
package com.pelratra.android.streamingsearch.results.list.flight.resultitem

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.device.FareBadges
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.pricealerts.PriceAlertIcon
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.streamingsearch.model.flight.MergedFlightGroupedSearchResult
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.list.flight.BestResultBadge
import com.pelratra.android.streamingsearch.results.list.flight.CheapestResultBadge
import com.pelratra.android.streamingsearch.results.list.flight.FlightBagsIncludedView
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultLegLayout
import com.pelratra.android.streamingsearch.results.list.flight.ResultBadge
import com.pelratra.android.streamingsearch.results.list.flight.StreamingFlightSearchResultsActivity
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

/**
 * userRepository, isLastItemInGroup and searchState are not stored; they are read only while the
 * object is built. searchId, resultId and resultPosition reach the saved-badge callback, and
 * resultId also keys the best badge.
 */
class StreamingFlightResultViewModel(
        private val appConfig: AppConfig,
        userRepository: ProfileRepository,
        private val context: Context,
        private val searchId: String,
        private val resultId: String,
        private val isSaved: Boolean,
        private val request: StreamingFlightSearchRequest,
        private val result: MergedFlightSearchResult,
        private val currencyCode: String,
        isLastItemInGroup: Boolean,
        private val resultPosition: Int,
        searchState: FlightSearchState?,
        private val onItemClicked: (request: StreamingFlightSearchRequest, withBagFees: Boolean, mergedFlightSearchResult: MergedFlightSearchResult) -> Unit,
        private val onSavedBadgeClicked: (searchId: String, resultId: String, providerCode: String?, providerResultIndex: Int?, resultPosition: Int) -> Unit
) : ListItem {

    fun getRequest(): StreamingFlightSearchRequest {
        return request
    }

    fun getResult(): MergedFlightSearchResult {
        return result
    }

    fun getCurrencyCode(): String {
        return currencyCode
    }

    private var isBadgesContainerVisible: Boolean = false

    fun isBadgesContainerVisible(): Boolean {
        return isBadgesContainerVisible
    }

    private var isPreviouslyBookedFooterVisible: Boolean = false

    fun isPreviouslyBookedFooterVisible(): Boolean {
        return isPreviouslyBookedFooterVisible
    }

    /**
     * These stay null until the second init block posts values. When the badge is hidden, only
     * savedBadgeVisible is posted, and the other three keep no value.
     */
    val savedBadgeVisible = MutableLiveData<Boolean>()
    val savedBadgeEnabled = MutableLiveData<Boolean>()
    val savedBadgeDrawable = MutableLiveData<Int>()
    val savedBadgeContentDescription = MutableLiveData<String>()

    val priceText = MutableLiveData<CharSequence>()
    /**
     * Starts green only for a private-rate cheapest option seen by a signed-in user, otherwise
     * black. populatePrice may later post blue over this value.
     */
    val priceTextColor = MutableLiveData<Int>(if (result.isCheapestOptionPrivateRate && userRepository.isSignedIn) R.color.foreground_positive_default else R.color.text_black)

    private var isPriceAllTravelersVisible: Boolean = false

    fun isPriceAllTravelersVisible(): Boolean {
        return isPriceAllTravelersVisible
    }

    private val priceAllTravelersText: String = ""

    fun getPriceAllTravelersText(): String {
        return priceAllTravelersText
    }

    val sponsoredBadgeVisible = MutableLiveData<Boolean>()

    val ratingIcon = MutableLiveData<Int>()
    val rating = MutableLiveData<String>()
    val isRatingVisible = MutableLiveData<Boolean>(false)

    val airlineNameTextContent = MutableLiveData<CharSequence>()
    val airlineNameHighlightedContent = MutableLiveData<CharSequence>()
    val airlineNameHighlightedContentStyle = MutableLiveData<Int>()

    val fareFamilyBadgeText = MutableLiveData<CharSequence>()
    val fareFamilyBadgeVisible = MutableLiveData<Boolean>()

    val hackerFareBadgeText = MutableLiveData<CharSequence>()
    val hackerFareBadgeVisible = MutableLiveData<Boolean>()

    val cheapestBadgeViewModel = MutableLiveData<ResultBadge>()
    val bestBadgeViewModel = MutableLiveData<ResultBadge>()

    /**
     * The divider shows only while the Feature_Save_To_Trips flag is off.
     */
    val isMMDividerVisible: Boolean = !appConfig.Feature_Save_To_Trips()

    val isPrivateDealBadgeVisible: Boolean

    init {
        // Uses the same condition as the initial priceTextColor, so the private deal badge and the
        // green price appear together.
        isPrivateDealBadgeVisible = result.isCheapestOptionPrivateRate && userRepository.isSignedIn
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        val flavorChecker = KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java)
        // The Momondo flavor gets its own row layout; every other flavor shares one layout. Both
        // are bound through the same variable id.
        val layout = if (flavorChecker.isMomondo) R.layout.sblrt_streamingsearch_flights_results_listitem_searchresult_contents else R.layout.streamingsearch_flights_results_listitem_searchresult_content
        // 101 is the data binding variable id
        return ListItem.BindingGenerator(layout, 101)
    }

    /**
     * The last row of a group gets a drawable with rounded bottom corners; other rows get a flat
     * white colour.
     */
    val backgroundDrawableRes = if (isLastItemInGroup) R.drawable.bg_white_bottom_button_corner_radius else R.color.background_white

    val flexibleOptionText = MutableLiveData<CharSequence>(result.flexibilityLabel)
    /**
     * Shown only when the label is neither null nor empty, so a blank label hides the row.
     */
    val flexibleOptionVisible = MutableLiveData<Boolean>(!result.flexibilityLabel.isNullOrEmpty())
    val studentBadgeVisible = MutableLiveData<Boolean>(result.isStudent)
    val covidBadgeVisible = MutableLiveData<Boolean>(result.isShowCovidBadge)
    val privateDealBadgeVisible = MutableLiveData<Boolean>(result.isCheapestOptionPrivateRate)

    /**
     * Must run after every LiveData property above it has been created, because the populate calls
     * post into them. postValue delivers on the main thread later, so these values arrive after
     * the constructor-time defaults.
     */
    init {
        populateAirlineNameOperatedBy(result)
        setVisibilityOfSponsoredBadge(result)
        populatePrice(result, currencyCode)
        populateSavedBadge(result)
        populateHackerFareBadge(result)
        populateFareFamilyBadge(result)
        populateBestBadges(searchState, result)
        setupSavedBadgeVisibility(result)
        populateRating(result)
    }

    private fun isSaveForLaterEnabled(): Boolean {
        // Returns true unless both Feature_Watchlist and Feature_SaveForLater_RP are on. Through
        // shouldHideSaveBadge, this means the saved badge can only appear when both flags are on.
        return !appConfig.Feature_Watchlist() || !appConfig.Feature_SaveForLater_RP()
    }

    /**
     * Example: airlines [A, B], operating [C], disclosures [X, Y], non-Momondo, gives "A / B - "
     * plus the operated-by text for C, then "\nX\nY". With both lists empty the text is just "A /
     * B".
     */
    private fun populateAirlineNameOperatedBy(result: MergedFlightSearchResult) {
        val sb = StringBuilder()
        val airlineNames = StringUtils.join(" / ", result.airlineNames)
        sb.append(airlineNames)

        val conditionalOperatingAirlineDisclosures = result.conditionalOperatingAirlineDisclosures
        val operatingAirlineNames = result.operatingAirlineNames

        // Together, the two branches add the separator (a newline on Momondo, " - " elsewhere)
        // whenever either list is non-empty.
        if (conditionalOperatingAirlineDisclosures.isEmpty()) {
            if (!operatingAirlineNames.isEmpty()) {
                val flavorChecker = KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java)
                sb.append(if (flavorChecker.isMomondo) "\n" else " - ")
            }
        } else {
            val flavorChecker = KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java)
            sb.append(if (flavorChecker.isMomondo) "\n" else " - ")
        }

        if (!operatingAirlineNames.isEmpty()) {
            val operatingAirlineNamesString = StringUtils.join(", ", operatingAirlineNames)
            val text = context.getString(R.string.FLIGHT_RESULT_ROW_OPERATED_BY_TXT, operatingAirlineNamesString)
            sb.append(text)
        }

        if (!conditionalOperatingAirlineDisclosures.isEmpty()) {
            // A newline separates the operated-by text from the disclosures only when both are
            // present. Each disclosure then sits on its own line.
            if (!operatingAirlineNames.isEmpty()) {
                sb.append("\n")
            }
            val conditionalOperatingAirlineDisclosuresString = StringUtils.join("\n", conditionalOperatingAirlineDisclosures)
            sb.append(conditionalOperatingAirlineDisclosuresString)
        }

        airlineNameTextContent.postValue(sb.toString())
        // The joined airline names are posted separately with the AirlineName style resource,
        // apart from the full composed text.
        airlineNameHighlightedContent.postValue(airlineNames)
        airlineNameHighlightedContentStyle.postValue(R.style.AirlineName)
    }

    private fun populateBestBadges(searchState: FlightSearchState?, flightSearchResult: MergedFlightSearchResult) {
        // Each badge object receives the search state and a result id. The cheapest badge takes
        // the result's own id, and the best badge takes the id passed to the constructor.
        cheapestBadgeViewModel.postValue(CheapestResultBadge(searchState, flightSearchResult.resultId))
        bestBadgeViewModel.postValue(BestResultBadge(searchState, resultId))
    }

    private fun populateFareFamilyBadge(result: MergedFlightSearchResult) {
        fareFamilyBadgeVisible.postValue(!result.fareFamilyBadge.isNullOrEmpty())
        fareFamilyBadgeText.postValue(result.fareFamilyBadge)
    }

    private fun populateHackerFareBadge(result: MergedFlightSearchResult) {
        hackerFareBadgeText.postValue(FareBadges.getHackerFareBadge(context))
        // The text is posted every time; only visibility depends on whether the result is a split
        // booking.
        hackerFareBadgeVisible.postValue(result.isSplit)
    }

    private fun populatePrice(result: MergedFlightSearchResult, currencyCode: String) {
        // The price format comes from the price option returned by FlightsPriceOption, rounded for
        // the given currency.
        val priceOption = FlightsPriceOption.getFlightsPriceOption()
        priceText.postValue(priceOption.getRoundedPriceDisplay(context, currencyCode, result))
        // Blue is posted only for OTA-fast results in debug mode. Otherwise the colour chosen at
        // construction stays.
        if (result.isOtaFast) {
            val applicationSettings = KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java)
            if (applicationSettings.isDebugMode) {
                priceTextColor.postValue(R.color.text_blue)
            }
        }
    }

    private fun populateRating(result: MergedFlightSearchResult) {
        val mmHappinessRating = result.mmHappinessRating
        // A negative rating counts as absent. Sponsored results never show a rating, even when one
        // is present.
        if (mmHappinessRating < 0 || result.isSponsored) {
            isRatingVisible.postValue(false)
        } else {
            // Example: a rating of 4 fails "< 3" but passes "< 5", so it gets the unsure icon. 5
            // and 6 get happy, and 7 or more get joyful.
            val icon = if (mmHappinessRating < 3) {
                R.drawable.ic_emoji_sad_w_circle
            } else if (mmHappinessRating < 5) {
                R.drawable.ic_emoji_unsure_w_circle
            } else if (mmHappinessRating < 7) {
                R.drawable.ic_emoji_happy_w_circle
            } else {
                R.drawable.ic_emoji_joyful_w_circle
            }
            isRatingVisible.postValue(true)
            ratingIcon.postValue(icon)
            // The displayed text is the raw rating value, not a formatted score.
            rating.postValue(mmHappinessRating.toString())
        }
    }

    private fun populateSavedBadge(result: MergedFlightSearchResult) {
        if (shouldHideSaveBadge(result)) {
            savedBadgeVisible.postValue(false)
            return
        }
        savedBadgeVisible.postValue(true)
        savedBadgeEnabled.postValue(true)
        // The icon and its description follow the isSaved flag passed at construction. They do not
        // follow the result's own state.
        setSavedBadgeDrawable(context, isSaved)
    }

    private fun setSavedBadgeDrawable(context: Context, itemSaved: Boolean) {
        // Saved results get the saved icon and the remove-saved description. Unsaved results get
        // the not-saved icon and the save description.
        savedBadgeDrawable.postValue((if (itemSaved) PriceAlertIcon.SAVED_SEARCH_DETAIL else PriceAlertIcon.NOT_SAVED_SEARCH_DETAIL).icon)
        savedBadgeContentDescription.postValue(if (itemSaved) context.getString(PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.message) else context.getString(PriceAlertMessage.SAVE_RESULT_BUTTON.message))
    }

    private fun setVisibilityOfSponsoredBadge(result: MergedFlightSearchResult) {
        val isSponsored = result.isSponsored
        sponsoredBadgeVisible.postValue(isSponsored)
    }

    private fun setupSavedBadgeVisibility(result: MergedFlightSearchResult): Boolean {
        return !shouldHideSaveBadge(result)
    }

    private fun shouldHideSaveBadge(result: MergedFlightSearchResult): Boolean {
        // The badge is hidden if any one of four conditions holds: the private check above is
        // true, the result disallows save-for-later, it is sponsored, or the no-personal-data flag
        // is on.
        return isSaveForLaterEnabled() || !result.isSaveForLaterEnabled() || result.isSponsored
                || appConfig.Feature_Server_NoPersonalData()
    }

    /**
     * The view is ignored. The request and result arguments shadow the constructor fields, so the
     * binding's values are what reach onItemClicked.
     */
    fun onResultClick(v: View, request: StreamingFlightSearchRequest, withBagsFees: Boolean, result: MergedFlightSearchResult) {
        onItemClicked(request, withBagsFees, result)

    }

    fun onSavedBadgeClicked(v: View) {
        // This five-argument call resolves to the constructor's lambda property, not to this
        // one-argument method. Provider code and index are always null here.
        onSavedBadgeClicked(searchId, resultId, null, null, resultPosition)
    }

    fun onSignInButtonClicked(view: View) {
        // Requires the button's context to be an Activity itself; the cast throws otherwise, for
        // example for a wrapped context.
        LoginSignupActivity.showLoginSignup(view.context as Activity, LoginSignupVariant.LOG_IN)
    }

    companion object {

        /**
         * Set bags count visibility and bags count field to user preference value.
         *
         * @param bagsRequest request
         * @param bagsResult result
         */
        @JvmStatic
        fun populateBagsCount(bagsIncludedView: FlightBagsIncludedView, bagsRequest: StreamingFlightSearchRequest?, bagsResult: MergedFlightSearchResult?, bagsCurrencyCode: String?) {
            // With a null request or result, or a null or empty currency, nothing is touched, and
            // the view keeps whatever visibility it already had.
            if (bagsRequest != null && bagsResult != null && !bagsCurrencyCode.isNullOrEmpty()) {
                var activity: StreamingFlightSearchResultsActivity? = null
                try {
                    // If the view's context is not the results activity, the cast error is
                    // swallowed. activity stays null, so showBagsCount falls back to false.
                    activity = ContextUtils.castContextTo(bagsIncludedView.context, StreamingFlightSearchResultsActivity::class.java)
                } catch (e: ClassCastException) {
                    // no-op
                }

                val showBagsCount = activity?.showBagsCount() ?: false
                // Parsed as prohibited || (showBagsCount && (...)). A carry-on-prohibited result
                // always shows. Otherwise, the activity must allow bag counts and the request must
                // include a carry-on fee or at least one checked bag, e.g. checkedBagsCount 1.
                if (bagsResult.isCarryOnProhibited || showBagsCount && (bagsRequest.includeCarryOnFee() || bagsRequest.checkedBagsCount > 0)) {
                    //noinspection deprecation
                    bagsIncludedView.setBags(bagsResult.isCarryOnProhibited, bagsResult.numCarryOnBags, bagsResult.numCheckedBags)
                    bagsIncludedView.visibility = View.VISIBLE
                } else {
                    bagsIncludedView.visibility = View.GONE
                }
            }
        }

        /**
         * Used to populate the footer for a list item, based on what type of result it is. If this is a grouped search
         * result, a link to expand the results will be visible, and clicking it ungroups the result.
         *
         * @param footerRoot the root view of the footer
         * @param result     flight search result
         */
        @JvmStatic
        fun populateFooter(footerRoot: ViewGroup, result: MergedFlightSearchResult?) {
            // A null result leaves the footer's visibility and click listener unchanged.
            if (result == null) {
                return
            }

            if (result is MergedFlightGroupedSearchResult) {
                footerRoot.visibility = View.VISIBLE
                // The explanation count excludes the shown result. For example, a group of 4
                // reports 3.
                val explanationText = footerRoot.context.getString(R.string.FLIGHT_RESULTS_GROUP_EXPLANATION, result.groupSize - 1)
                (footerRoot.findViewById<View>(R.id.groupExpandExplanation) as TextView).text = explanationText
                // Each bind replaces the listener, so the click ungroups the result most recently
                // bound to this footer.
                footerRoot.setOnClickListener { result.onUngroupClicked() }
            } else {
                footerRoot.visibility = View.GONE
            }
        }

        /**
         * Populate the view which shows each leg of the flight result.
         *
         * @param request     request
         * @param result      result
         */
        @JvmStatic
        fun populateLegs(legsLayout: LinearLayout, request: StreamingFlightSearchRequest?, result: MergedFlightSearchResult?) {
            if (request == null || result == null) {
                return
            }
            val totalChildCount = legsLayout.childCount
            val legCount = result.legs.size
            // Child views are rebuilt only when their number differs from the leg count. A
            // recycled row with the same number of legs reuses its views.
            if (totalChildCount != legCount) {
                legsLayout.removeAllViews()
                for (i in result.legs.indices) {
                    val leg = FlightResultLegLayout(legsLayout.context)
                    leg.setData(request, result, i)
                    legsLayout.addView(leg)
                }
            } else {
                // Each child is cast to FlightResultLegLayout, which relies on this method being
                // the only one that fills the layout.
                for (i in 0 until legsLayout.childCount) {
                    (legsLayout.getChildAt(i) as FlightResultLegLayout).setData(request, result, i)
                }
            }
        }
    }

}
