/*
 * Turns one car rental search result into a ready-to-bind card model. The constructor receives the
 * request, the result and some display options, and the init block runs a fixed series of setup
 * steps. Each step turns part of the result into text, color or drawable resource ids and View
 * visibility constants, stored in the overridden CarResultItem properties. isFotoFlexUi is read
 * from AppConfig before any setup step, because the thumbnail, badge, span-style and
 * subtitle-color branches depend on it. After construction, only onSaveBadgeClicked changes state
 * (the saved badge icon and its description). The other handlers pass work to the results activity
 * or open a dialog.
 */
package com.pelratra.android.streamingsearch.results.list.car.card

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.FlavorChecker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.widgets.InfoDialogFragment
import com.pelratra.android.common.widgets.InfoDialogFragmentViewModel
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.pricealerts.PriceAlertIcon
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.streamingsearch.model.car.CarAgencyLocation
import com.pelratra.android.streamingsearch.model.car.CarBadge
import com.pelratra.android.streamingsearch.model.car.CarDealHighlight
import com.pelratra.android.streamingsearch.model.car.CarDoorsType
import com.pelratra.android.streamingsearch.model.car.CarScore
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking
import com.pelratra.android.streamingsearch.results.list.car.CarDistanceMessages
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.service.car.CarSortOption
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.PriceOptionTracker
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent.get

/**
 * currencyCode, carSort and logoPath are plain constructor parameters, so they are used only
 * during init and are not kept. adapterPosition is a var, and the click handlers read whatever
 * value it holds when they run. vestigoResultPosition is only passed on to the activity when the
 * card is clicked.
 */
class CarResultCard(
    private val context: Context,
    private val request: StreamingCarSearchRequest,
    private val result: CarSearchResult,
    private val searchId: String?,
    override var adapterPosition: Int,
    private val vestigoResultPosition: Int?,
    currencyCode: String,
    carSort: CarSortOption?,
    logoPath: String?,
) : CarResultItem, KoinComponent {

    override val resultId: String = result.resultId

    override var thumbnailUrl: String? = null

    override var externalImageVisibility = View.GONE

    override var thumbnailVisibility = View.VISIBLE

    override var distanceText = ""

    override var distanceVisibility = View.GONE

    override var agencyLogoPathUrl: String? = null

    override var agencyLogoVisibility = View.GONE

    override var carCardTitle = ""

    override var carCardSubtitleText = ""

    override var carCardSubtitleVisibility = View.VISIBLE

    /**
     * The disclaimer shows only when the title comes from a non-empty brand and no special class
     * message replaces the subtitle.
     */
    override val carCardDisclaimerVisible = !(result.carData.brand.isNullOrEmpty() || result.carData.isShowSpecialClassMessage)

    override var pickupLocationModel: CarLocationModel? = null

    override var dropoffLocationModel: CarLocationModel? = null

    override var dropoffContainerVisibility = View.GONE

    override var fuelPolicyText: String? = null

    override var fuelPolicyVisibility = View.GONE

    override var doorsText = ""

    override var doorsVisibility = View.GONE

    override var priceDisplayText = ""

    /**
     * Holds a color resource id, set by setupPrices from getPriceTextColor. priceSubtitleTextColor
     * below instead holds a color value already resolved with getColor.
     */
    override var priceDisplayTextColor = R.color.transparent

    override var strikethroughPriceText = ""

    override var isStrikeThroughText: Boolean = false

    override var strikethroughPriceVisibility = View.GONE

    override var badges = BadgesVisibility()

    override var priceSubtitleText = ""

    /**
     * Stays 0 unless setupPriceSubtitle runs its non-mobile-rate branch.
     */
    override var priceSubtitleTextColor: Int = 0

    override var priceSubtitleVisibility = View.GONE

    override var passengersText = ""

    override var passengersVisibility = View.GONE

    override var bagsText = ""

    override var bagsVisibility = View.GONE

    override var freeCancellationVisibility = View.GONE

    override var hybridBadgeVisibility = View.GONE

    override var agencyScoreVisibility = View.GONE

    override var agencyScore: String? = ""

    override var enhancedCleaningBadgeVisibility = View.GONE

    override var goodOfferBadgeEUVisibility = View.GONE

    override var goodOfferBadgeEUCarScore: String? = null

    override var goodOfferBadgeEUText: String? = null

    /**
     * Resolved once at construction through Koin's Java get. It is a drawable id when the flavor
     * check is false, and a color id otherwise.
     */
    override var resultBackground: Int =
        if (!get<FlavorChecker>(FlavorChecker::class.java).isMomondo) {
            R.drawable.search_result_background
        } else {
            R.color.transparent
        }

    override var isContentDividerVisible: Boolean = true

    override var savedBadgeVisibility: Int = View.GONE

    override var savedBadgeDescription: String? = null

    @DrawableRes
    override var savedBadgeIcon: Int = PriceAlertIcon.NOT_SAVED_SEARCH_DETAIL.icon

    override var previouslyBookedData: SearchResultPersonalizedRanking? = null

    override var previouslyBookedDataVisibility: Int = View.GONE

    override var specialRate: CarSpecialRateModel? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this delegate
     * must be declared above the init block that first reads it. lazy with NONE does no locking.
     */
    private val appConfig: AppConfig by lazy(NONE) { inject<AppConfig>().value }

    override var agencyLogoDescription: String? = null

    /**
     * Assigned once in init, before any setup call. Every setup method that branches on the new UI
     * reads this value instead of querying AppConfig again.
     */
    private val isFotoFlexUi: Boolean

    init {
        isFotoFlexUi = appConfig.Feature_Cars_Foto_Flex()
        setupCarCardTitle(result)
        // The daysCount from the request feeds both the main and the strikethrough price, so
        // per-day and total prices use the same rental length.
        setupPrices(result, currencyCode, request.daysCount)
        setupFeatures(result)
        // An around-me search is recognized by a non-null pickup target location, and an address
        // search by a non-null pickup address.
        setupDistance(request, result, carSort, request.pickupLocation.targetLocation != null, request.pickupLocation.address != null)
        setupThumbnail(result)
        setupAgencyLogo(result, logoPath)
        setupPickupDropOff(request, result)
        setupFuelPolicy(result)
        setupPreviouslyBooked(result)
        // setupSavedBadge reads resultId, which was initialized at its declaration, earlier than
        // this init block.
        setupSavedBadge(result)
        setupHybridBadge(result)
        setupFreeCancellationBadge(result)
        setupGoodOfferEuBadge(result)
    }

    @ColorRes
    private fun getPriceTextColor(result: CarSearchResult): Int {
        // Private badges win over the mobile-rate check. For example, a PRIVATE_LOCKED result
        // whose cheapest provider is a mobile rate still gets text_green.
        return when {
            result.badge == CarBadge.PRIVATE_UNLOCKED || result.badge == CarBadge.PRIVATE_LOCKED -> R.color.text_green
            result.cheapestProvider != null && result.cheapestProvider?.isMobileRate == true -> R.color.mobile_rate_background
            else -> R.color.text_black
        }
    }

    @DrawableRes
    private fun getSaveBadgeIcon(resultId: String) = with(ContextUtils.castContextTo(context, SaveResultListener::class.java)) {
        if (this != null && hasSaved(resultId)) {
            savedBadgeDescription = context.getString(PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.message)
            PriceAlertIcon.SAVED_SEARCH_DETAIL.icon
        } else {
            savedBadgeDescription = context.getString(PriceAlertMessage.SAVE_RESULT_BUTTON.message)
            PriceAlertIcon.NOT_SAVED_SEARCH_DETAIL.icon
        }
    }

    private fun isCleaningBadgeVisible(result: CarSearchResult): Boolean {
        // Both conditions are needed: the new UI or the cleanliness flag must be on, and the
        // result must carry an ENHANCED_CLEANING highlight. A null badge list counts as empty.
        return if (isFotoFlexUi || appConfig.Feature_Car_Cleanliness()) {
            result.displayBadgesV2.orEmpty().any { it.badgeType == CarDealHighlight.ENHANCED_CLEANING }
        } else {
            false
        }
    }

    private fun isGreatDealBadgeVisible(result: CarSearchResult, isMobileRateVisible: Boolean): Boolean {
        val isGreatDealBadgeVisible = result.displayBadgesV2.orEmpty().any { it.badgeType == CarDealHighlight.GREAT_DEAL }
        // Under the new UI, a visible mobile-rate badge takes the place of the great-deal badge.
        // Otherwise both can show together.
        return if (isFotoFlexUi) {
            isGreatDealBadgeVisible && !isMobileRateVisible
        } else {
            isGreatDealBadgeVisible
        }
    }

    /**
     * Builds "[label ]line1 [• ]line2", giving each part its own text appearance. For example, a
     * one-way pickup with line1 "Airport" and line2 "Terminal 1" yields the pickup label, then
     * "Airport • Terminal 1". A round trip leaves out the label.
     */
    private fun setupAgencyLocation(
        agencyLocation: CarAgencyLocation,
        isRoundTrip: Boolean,
        @StringRes labelId: Int
    ): CarLocationModel {
        val locationTypeString = if (isRoundTrip) {
            null
        } else {
            context.getString(labelId)
        }

        val locationName1 = agencyLocation.getDisplayLine1(context)
        val locationName2 = agencyLocation.getDisplayLine2(context)

        // The bullet appears only when both lines are non-empty, so a single line never gets a
        // stray separator.
        val separator = if (!locationName1.isNullOrEmpty() && !locationName2.isNullOrEmpty()) {
            "• "
        } else {
            ""
        }

        val location18pt = TextAppearanceSpan(
            context, if (isFotoFlexUi) {
                R.style.CarResultsListItemLocationLabelRedesign
            } else {
                R.style.CarResultsListItemLocationLabel
            }
        )
        val location20pt = TextAppearanceSpan(
            context, if (isFotoFlexUi) {
                R.style.CarResultsListItemLocationRedesign
            } else {
                R.style.CarResultsListItemPickupLocation_NewDesign
            }
        )
        // This uses the same style as location20pt but must be a separate object. Attaching one
        // span instance to a Spannable a second time moves it, rather than styling both ranges.
        val location20ptBullet = TextAppearanceSpan(
            context, if (isFotoFlexUi) {
                R.style.CarResultsListItemLocationRedesign
            } else {
                R.style.CarResultsListItemPickupLocation_NewDesign
            }
        )
        val location18pt180g = TextAppearanceSpan(
            context, if (isFotoFlexUi) {
                R.style.CarResultsListItemLocationRedesign
            } else {
                R.style.CarResultsListItemPickupDescription_NewDesign
            }
        )
        val ssb = SpannableStringBuilder()
        if (locationTypeString != null) {
            ssb.append(locationTypeString + " ", location18pt, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (locationName1 != null) {
            ssb.append(locationName1 + " ", location20pt, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        ssb.append(separator, location20ptBullet, SPAN_EXCLUSIVE_EXCLUSIVE)
        if (locationName2 != null) {
            // A null second line is skipped. A non-null one is appended without a trailing space,
            // so it ends the text.
            ssb.append(locationName2.toString(), location18pt180g, SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return CarLocationModel(agencyLocation.iconResource, ssb)
    }

    private fun setupAgencyLogo(result: CarSearchResult, logoPath: String?) {
        // For an opaque agency, no logo or logo description is shown, and the agency name is
        // passed into CarSpecialRateModel instead. Otherwise the logo path from the constructor is
        // used, and the name becomes the logo's content description.
        if (result.agency.isOpaque) {
            agencyLogoVisibility = View.GONE
            specialRate = CarSpecialRateModel(0, result.agency.name)
            agencyLogoDescription = null
        } else {
            val agencyLogoWidth = context.resources.getDimensionPixelSize(R.dimen.streamingSearchCarSearchResultAgencyLogoWidth)
            agencyLogoPathUrl = logoPath
            agencyLogoVisibility = View.VISIBLE
            specialRate = CarSpecialRateModel()
            agencyLogoDescription = result.agency.name
        }
    }

    private fun setupCarCardTitle(result: CarSearchResult) {
        val carData = result.carData
        // The title is the brand when it is non-empty, otherwise the car class, otherwise an empty
        // string.
        carCardTitle = (carData.brand.takeIf { !it.isNullOrEmpty() } ?: carData.carClass).orEmpty()
        // A special class message takes priority for the subtitle. If the brand became the title,
        // the subtitle names the car class with the "or similar" wording. Otherwise the subtitle
        // is hidden.
        if (carData.isShowSpecialClassMessage) {
            carCardSubtitleVisibility = View.VISIBLE
            carCardSubtitleText = carData.getSpecialClassMessage()
        } else if (carData.brand == carCardTitle) {
            carCardSubtitleText = context.getString(R.string.CAR_CLASS_OR_SIMILAR, carData.carClass.orEmpty())
            carCardSubtitleVisibility = View.VISIBLE
        } else {
            carCardSubtitleVisibility = View.GONE
        }
    }

    private fun setupDistance(request: StreamingCarSearchRequest, result: CarSearchResult, sort: CarSortOption?, aroundMeSearch: Boolean, addressSearch: Boolean) {
        // Checked in order. An around-me search always shows the distance from the user. Otherwise
        // the distance is hidden unless this is an address search or the sort is CLOSEST. For
        // example, an airport search sorted by price hides it, and the same search sorted by
        // closest shows it.
        when {
            aroundMeSearch -> {
                distanceText = CarDistanceMessages.getDistanceFromUserMessage(context, result)
                distanceVisibility = View.VISIBLE
            }
            !addressSearch && sort != CarSortOption.CLOSEST -> {
                distanceVisibility = View.GONE
            }
            else -> {
                distanceText = CarDistanceMessages.getDistanceMessage(context, request, result).orEmpty()
                distanceVisibility = View.VISIBLE
            }
        }
    }

    private fun setupFeatures(result: CarSearchResult) {
        val carData = result.carData
        // The count is formatted even when it is zero, but a zero or negative count hides the
        // field. Bags below follow the same rule.
        carData.passengers.let { passengers ->
            passengersText = StringUtils.formatIntForDisplay(passengers)
            passengersVisibility = if (passengers > 0) View.VISIBLE else View.GONE
        }
        carData.totalBags.let { bags ->
            bagsText = StringUtils.formatIntForDisplay(bags)
            bagsVisibility = if (bags > 0) View.VISIBLE else View.GONE
        }
        // The doors value comes from the feature labels. An UNKNOWN door type hides the field and
        // leaves doorsText empty.
        CarDoorsType.fromFeatureLabels(carData.featureLabels).let { carDoorsType ->
            if (carDoorsType != CarDoorsType.UNKNOWN) {
                doorsText = context.getString(carDoorsType.shortLabelStringId)
                doorsVisibility = View.VISIBLE
            } else {
                doorsVisibility = View.GONE
            }
        }
    }

    private fun setupFreeCancellationBadge(result: CarSearchResult) {
        freeCancellationVisibility = if (result.displayBadgesV2.orEmpty().any { it.badgeType == CarDealHighlight.FREE_CANCELLATION }) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setupFuelPolicy(result: CarSearchResult) {
        // Only the first provider is checked. A null or empty provider list, or a missing policy,
        // hides the row and clears the text.
        val policy = result.providers.orEmpty().firstOrNull()?.fuelPolicy
        if (policy != null) {
            fuelPolicyVisibility = View.VISIBLE
            fuelPolicyText = context.getString(R.string.CAR_FUEL_POLICY_TITLE, policy.name)
        } else {
            fuelPolicyVisibility = View.GONE
            fuelPolicyText = null
        }
    }

    private fun setupGoodOfferEuBadge(result: CarSearchResult) {
        val carScore: CarScore? = result.carScore
        when {
            carScore != null -> {
                val score: String = carScore.score
                val message: String? = carScore.message
                // The badge shows only for the highest score whose string does not start with "0".
                // For example, "0.0" stays hidden and "8.5" shows. A null message still shows the
                // badge with just the score.
                if (carScore.isHighestScore && !score.startsWith("0")) {
                    goodOfferBadgeEUVisibility = View.VISIBLE
                    goodOfferBadgeEUCarScore = score
                    goodOfferBadgeEUText = message
                } else {
                    goodOfferBadgeEUVisibility = View.GONE
                }
            }
            else -> goodOfferBadgeEUVisibility = View.GONE
        }
    }

    private fun setupHybridBadge(result: CarSearchResult) {
        hybridBadgeVisibility = if (result.displayBadgesV2.orEmpty().any { it.badgeType == CarDealHighlight.HYBRID }) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setupPickupDropOff(request: StreamingCarSearchRequest, result: CarSearchResult) {
        pickupLocationModel = setupAgencyLocation(
            agencyLocation = result.agency.pickupLocation,
            isRoundTrip = request.isRoundTrip,
            labelId = R.string.CAR_PICK_UP_LOCATION_LABEL
        )

        // A one-way trip gets a labeled drop-off model and a visible container. A round trip gets
        // an empty model and a hidden container, because the pickup location covers both.
        if (!request.isRoundTrip) {
            dropoffContainerVisibility = View.VISIBLE
            dropoffLocationModel = setupAgencyLocation(
                agencyLocation = result.agency.dropoffLocation,
                isRoundTrip = false,
                labelId = R.string.CAR_DROP_OFF_LOCATION_LABEL
            )
        } else {
            dropoffLocationModel = CarLocationModel()
            dropoffContainerVisibility = View.GONE
        }
    }

    private fun setupPreviouslyBooked(result: CarSearchResult) {
        previouslyBookedData = result.getPersonalizedRanking()
        // getPersonalizedRanking is called a second time here, so visibility follows that second
        // result, not the value stored just above.
        previouslyBookedDataVisibility = if (result.getPersonalizedRanking() != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setupPriceSubtitle(result: CarSearchResult) {
        // Nothing is set when there is no cheapest provider or when it is a mobile rate. In those
        // cases the subtitle keeps its defaults: empty text, GONE and color 0.
        result.cheapestProvider?.let {
            if (!it.isMobileRate) {
                priceSubtitleTextColor = getColor(context, if (isFotoFlexUi) R.color.elevation_app_content else R.color.text_darkgray)
                val providerCount = result.providerCount
                val providerName = result.cheapestProviderName
                // With no providers, the subtitle is hidden. With one provider that has a name,
                // the name is shown. Every other case uses the plural sites string: for example, 3
                // gives the "3 sites" form, and 1 with a null name gives the one-site form.
                when {
                    providerCount == 0 -> priceSubtitleVisibility = View.GONE
                    providerCount == 1 && providerName != null -> {
                        priceSubtitleText = providerName
                        priceSubtitleVisibility = View.VISIBLE
                    }
                    else -> {
                        priceSubtitleText = context.resources.getQuantityString(R.plurals.NUMBER_OF_SITES, providerCount, providerCount)
                        priceSubtitleVisibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun setupPrices(result: CarSearchResult, currencyCode: String, daysCount: Int) {
        // The stored price option decides how both the main and the strikethrough price are
        // computed and rounded for the given currency and number of days.
        val carsPriceOption = PreferenceAccess.getCarsPriceOption()
        val badge = result.badge
        val displayPrice = carsPriceOption.getRoundedDisplayPrice(context, result, currencyCode, daysCount)
        val isBadgePrivateLocked = badge == CarBadge.PRIVATE_LOCKED
        val priceColor = getPriceTextColor(result)
        priceDisplayText = displayPrice
        priceDisplayTextColor = priceColor
        // A PRIVATE_LOCKED result is flagged as struck-through text, and its separate
        // strikethrough price stays hidden because of the check below.
        isStrikeThroughText = isBadgePrivateLocked
        strikethroughPriceVisibility = View.GONE

        if (!isBadgePrivateLocked) {
            val strikethroughPriceable = result.strikethroughPriceable
            // The strikethrough price shows only when the price option does not treat that
            // priceable as an info price for this rental length.
            if (!carsPriceOption.isInfoPrice(strikethroughPriceable, daysCount)) {
                strikethroughPriceVisibility = View.VISIBLE
                strikethroughPriceText = carsPriceOption.getRoundedDisplayPrice(context, strikethroughPriceable, currencyCode, daysCount)
            }
        }

        // Runs after the main price fields are set. It sets only the subtitle fields and does not
        // touch the ones above.
        setupPriceSubtitle(result)

        val isBadgePrivateUnlocked = badge == CarBadge.PRIVATE_UNLOCKED
        val isMobileRateVisible = result.cheapestProvider?.isMobileRate == true

        // Under the new UI, either private badge suppresses the mobile-rate badge. On the old UI,
        // a mobile-rate provider alone decides it.
        val isMobileRateBadgeVisible = when (isFotoFlexUi) {
            true -> !isBadgePrivateLocked && !isBadgePrivateUnlocked && isMobileRateVisible
            else -> isMobileRateVisible
        }

        // The great-deal check receives the mobile-rate decision, because the two badges exclude
        // each other under the new UI. The express-book badge is always off.
        badges = BadgesVisibility(
            greatDeal = isGreatDealBadgeVisible(result, isMobileRateBadgeVisible),
            expressBook = false,
            mobileRate = isMobileRateBadgeVisible,
            privateLocked = isBadgePrivateLocked,
            privateUnlocked = isBadgePrivateUnlocked,
            enhancedCleaning = isCleaningBadgeVisible(result)
        )
    }

    private fun setupSavedBadge(result: CarSearchResult) {
        // The badge is hidden when any one of four things holds: guest mode is on, the watchlist
        // is off, save-for-later is off, or the result does not allow saving. The icon is computed
        // only when the badge will show.
        if (shouldHideSavedBadge(result)) {
            savedBadgeVisibility = View.GONE
        } else {
            savedBadgeVisibility = View.VISIBLE
            savedBadgeIcon = getSaveBadgeIcon(resultId)
        }
    }

    private fun setupThumbnail(result: CarSearchResult) {
        // An external image replaces the thumbnail only under the new UI. The old UI always uses
        // the thumbnail. The URL is set in every case.
        if (isFotoFlexUi) {
            when (result.carData.isExternalCarImage) {
                true -> {
                    externalImageVisibility = View.VISIBLE
                    thumbnailVisibility = View.GONE
                }
                else -> {
                    externalImageVisibility = View.GONE
                    thumbnailVisibility = View.VISIBLE
                }
            }
        } else {
            externalImageVisibility = View.GONE
            thumbnailVisibility = View.VISIBLE
        }
        thumbnailUrl = result.carData.thumbnailPath
    }

    private fun shouldHideSavedBadge(result: CarSearchResult): Boolean {
        val isInGuestMode = appConfig.Feature_Server_NoPersonalData()
        val isWatchlistEnabled = appConfig.Feature_Watchlist()
        val isSaveForLaterLinesOfBusinessDisabled = !appConfig.Feature_SaveForLater_RP()
        val isSaveForLaterResultTypeDisabled = !result.isSaveForLaterEnabled

        return isInGuestMode ||
                !isWatchlistEnabled ||
                isSaveForLaterLinesOfBusinessDisabled ||
                isSaveForLaterResultTypeDisabled
    }

    /**
     * Only acts when the device is online and the context is the results activity. The click is
     * tracked after the activity handles it, using the current adapterPosition.
     */
    override fun onCardClicked(view: View) {
        val activity: StreamingCarSearchResultsActivity? = ContextUtils.castContextTo(context, StreamingCarSearchResultsActivity::class.java)
        if (NetworkUtils.deviceIsOnline(context) && activity != null) {
            activity.onCardClicked(request, searchId, result, vestigoResultPosition)
            PriceOptionTracker.onResultClick(request, result, adapterPosition, searchId)
        }
    }

    override fun onDisclaimerIconClicked(view: View) {
        // Uses the view's context rather than the stored one. The dialog is shown only when that
        // context casts to the results activity.
        val activity: FragmentActivity? = ContextUtils.castContextTo(view.context, StreamingCarSearchResultsActivity::class.java)
        val infoMessage: String = view.context.getString(R.string.CAR_MODEL_DISCLAIMER_MESSAGE)
        val buttonText: String = view.context.getString(R.string.OK)
        val infoViewModel = InfoDialogFragmentViewModel(infoMessage, buttonText)
        activity?.supportFragmentManager?.let {
            InfoDialogFragment.newInstance(infoViewModel).show(it, "")
        }
    }

    /**
     * When both save flags are on, the icon and description are recomputed from hasSaved before
     * the listener is notified. They therefore reflect the saved state as it stood before this
     * click is handled.
     */
    override fun onSaveBadgeClicked(view: View) {
        val saveResultListener = ContextUtils.castContextTo(view.context, SaveResultListener::class.java)

        if (appConfig.Feature_Watchlist() && appConfig.Feature_SaveForLater_RP()) {
            savedBadgeIcon = getSaveBadgeIcon(resultId)
        }

        // The listener is called only when a search id exists and the view's context implements
        // SaveResultListener. Otherwise the click only refreshes the icon.
        if (searchId != null && saveResultListener != null) {
            saveResultListener.onSaveClicked(searchId, resultId, adapterPosition)
        }
    }
}
