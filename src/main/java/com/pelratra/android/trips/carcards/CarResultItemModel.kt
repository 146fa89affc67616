/*
 * Builds the display state of one car card in a trip's list, from either a live search result or a
 * booked rental record. Each constructor fills every field the bound layout reads: title and
 * subtitle, price texts and colors, badge flags, capacity counts, agency logo or opaque-agency
 * label, and styled pickup and drop-off lines. The click handlers then use the stored request and
 * ids. A card tap opens the details screen when the device is online, the disclaimer icon shows an
 * info dialog, and the saved badge hands the ids and position to the callback given at
 * construction. The Foto Flex flag, read once while the item is created, picks the layout, colors
 * and text styles.
 */
package com.pelratra.android.trips.carcards

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.NavigationDrawerActivity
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
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking
import com.pelratra.android.streamingsearch.results.details.car.StreamingCarResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.car.card.BadgesVisibility
import com.pelratra.android.streamingsearch.results.list.car.card.CarLocationModel
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem
import com.pelratra.android.streamingsearch.results.list.car.card.CarSpecialRateModel
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.Place
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CarResultItemModel : CarResultItem, ListItem, KoinComponent {

    /**
     * Injected lazily through Koin, but read during construction by isFotoFlexUi, so Koin must be
     * started before any item is created.
     */
    private val appConfig: AppConfig by inject()

    private val carSearchRequest: StreamingCarSearchRequest
    /**
     * Only the booked-rental constructor sets this; search results keep it null, while rentals
     * keep searchId null, so the callback can tell the two sources apart.
     */
    private val eventId: Int?
    private val tripId: String?
    private val searchId: String?
    private val deleteSavedEventAction: (String?, String?, String?, Int?, Int?) -> Unit
    /**
     * Evaluated once per item; a later flag change does not alter items already built.
     */
    private val isFotoFlexUi: Boolean = appConfig.Feature_Cars_Foto_Flex()

    /**
     * Whatever value this holds when the badge is tapped is the position passed to
     * deleteSavedEventAction.
     */
    override var adapterPosition: Int
    override var resultBackground: Int
    override val carCardDisclaimerVisible = false
    override var carCardTitle: String? = null
    override var carCardSubtitleVisibility: Int
    override var carCardSubtitleText: String? = null
    override var thumbnailUrl: String? = null
    override var thumbnailVisibility = VISIBLE
    override var priceDisplayText: String? = null
    override var strikethroughPriceText: String? = null
    override var strikethroughPriceVisibility: Int
    override var isStrikeThroughText: Boolean
    override var badges: BadgesVisibility? = null
    override var priceSubtitleTextColor: Int
    override var priceDisplayTextColor: Int
    override var priceSubtitleVisibility: Int
    override var priceSubtitleText: String? = null
    override var pickupLocationModel: CarLocationModel? = null
    override var dropoffLocationModel: CarLocationModel? = null
    override var dropoffContainerVisibility: Int
    override var freeCancellationVisibility = GONE
    override var passengersText: String? = null
    override var passengersVisibility: Int
    override var bagsText: String? = null
    override var bagsVisibility: Int
    override var doorsText: String? = null
    override var doorsVisibility: Int
    /**
     * Property initializers run in declaration order, so isFotoFlexUi is already set when this
     * default is taken.
     */
    override var isContentDividerVisible = isFotoFlexUi
    override val resultId: String
    override var agencyLogoPathUrl: String? = null
    /**
     * Neither constructor assigns distance, fuel policy, previously-booked, hybrid or EU-offer
     * fields, so they keep these hidden defaults.
     */
    override var distanceText: String? = ""
    override var distanceVisibility = GONE
    override var externalImageVisibility = GONE
    override var agencyLogoDescription: String? = null
    override var specialRate: CarSpecialRateModel? = null
    override var agencyScore: String? = ""
    override var agencyScoreVisibility = GONE
    override var agencyLogoVisibility: Int
    override var fuelPolicyVisibility = GONE
    override var fuelPolicyText: String? = ""
    override var previouslyBookedData: SearchResultPersonalizedRanking? = null
    override var previouslyBookedDataVisibility = GONE
    override var enhancedCleaningBadgeVisibility = GONE
    /**
     * Every card starts with the saved badge shown; both constructors give it the
     * remove-saved-result description.
     */
    override var savedBadgeVisibility = VISIBLE
    override var savedBadgeIcon = PriceAlertIcon.SAVED_SEARCH_DETAIL.icon
    override var savedBadgeDescription: String? = null
    override var hybridBadgeVisibility = GONE
    override var goodOfferBadgeEUVisibility = GONE
    override var goodOfferBadgeEUText: String? = ""
    override var goodOfferBadgeEUCarScore: String? = ""

    /**
     * Builds the card from a streaming search result, with the logo path, currency and round-trip
     * flag supplied by the caller.
     */
    constructor(context: Context,
                carResult: CarSearchResult,
                searchId: String?,
                logoPath: String?,
                currencyCode: String,
                isRoundTrip: Boolean,
                request: StreamingCarSearchRequest,
                tripId: String?,
                isLastItemInGroup: Boolean,
                resultPosition: Int,
                onResultSaved: (String?, String?, String?, Int?, Int?) -> Unit) {
        resultId = carResult.resultId
        this.adapterPosition = resultPosition
        carSearchRequest = request
        eventId = null
        this.searchId = searchId
        this.tripId = tripId
        this.deleteSavedEventAction = onResultSaved

        // Must run before setupCarSubtitleText, which reads carCardTitle to decide whether to show
        // the class text.
        carCardTitle = setupCarCardTitle(carResult.carData.brand, carResult.carData.carClass)
        // The title equals the brand whenever the brand is non-null, so a brand "X" with class
        // "compact" gives title "X" and a visible subtitle; a null brand makes the class the title
        // and hides the subtitle unless a special-class message applies.
        carCardSubtitleVisibility = setupCarSubtitleVisibility(carResult.carData.isShowSpecialClassMessage, carCardTitle == carResult.carData.brand)
        carCardSubtitleText = setupCarSubtitleText(context, carResult.carData.isShowSpecialClassMessage, carResult.carData.specialClassMessage, carResult.carData.brand, carResult.carData.carClass)

        thumbnailUrl = carResult.carData.thumbnailPath

        // Each badge flag comes straight from the result; greatDeal and expressBook are always off
        // on these cards.
        val hasPrivateLockedPrice = carResult.badge == CarBadge.PRIVATE_LOCKED
        val hasPrivateUnlockedPrice = carResult.badge == CarBadge.PRIVATE_UNLOCKED
        val isMobileRate = carResult.cheapestProvider?.isMobileRate == true
        val cleaningBadgeVisible = isCleaningBadgeVisible(carResult)
        badges = BadgesVisibility(greatDeal = false, expressBook = false, mobileRate = isMobileRate, privateLocked = hasPrivateLockedPrice, privateUnlocked = hasPrivateUnlockedPrice, enhancedCleaning = cleaningBadgeVisible)

        // The same preference option and DAYS_COUNT drive the main price, the strikethrough price
        // and the info-price check, so all three stay consistent.
        val displayPriceTextOption = PreferenceAccess.getCarsPriceOption()
        priceDisplayText = displayPriceTextOption.getRoundedDisplayPrice(context, carResult, currencyCode, DAYS_COUNT)
        priceDisplayTextColor = getPriceTextColor(carResult)

        strikethroughPriceText = displayPriceTextOption.getRoundedDisplayPrice(context, carResult.strikethroughPriceable, currencyCode, DAYS_COUNT)
        // A locked private price hides the strikethrough even when one exists; otherwise it is
        // hidden only when the option treats the strikethrough priceable as an info price.
        isStrikeThroughText = carResult.badge == CarBadge.PRIVATE_LOCKED
        strikethroughPriceVisibility = if (isStrikeThroughText || displayPriceTextOption.isInfoPrice(carResult.strikethroughPriceable, DAYS_COUNT)) GONE else VISIBLE

        // True only when a cheapest provider exists and is not a mobile rate; a null provider
        // gives false.
        val showProviderText = carResult.cheapestProvider?.isMobileRate == false
        priceSubtitleTextColor = ContextCompat.getColor(context, if (isFotoFlexUi) R.color.elevation_app_content else R.color.text_darkgray)
        val numberOfProviders = carResult.providerCount
        val onlyProviderName = carResult.cheapestProviderName

        // Zero providers hides the subtitle, though the plural text is still built for the zero
        // count.
        priceSubtitleVisibility = if (numberOfProviders == 0) GONE else VISIBLE
        priceSubtitleText = context.resources.getQuantityString(R.plurals.NUMBER_OF_SITES, numberOfProviders, numberOfProviders)
        // The "N sites" plural is replaced by the provider name only for exactly one
        // non-mobile-rate provider with a non-empty name; three providers always keep the plural.
        if (showProviderText && numberOfProviders == 1 && !onlyProviderName.isNullOrEmpty()) {
            priceSubtitleText = onlyProviderName
        }

        // Counts of zero or below hide the icon and its text.
        val passengersCount = carResult.carData.passengers
        passengersText = StringUtils.formatIntForDisplay(passengersCount)
        passengersVisibility = if (passengersCount > 0) VISIBLE else GONE

        val bagsCount = carResult.carData.totalBags
        bagsText = StringUtils.formatIntForDisplay(bagsCount)
        bagsVisibility = if (bagsCount > 0) VISIBLE else GONE

        // Door count is inferred from the feature labels; UNKNOWN hides the doors field and clears
        // its text.
        val carDoorsType = CarDoorsType.fromFeatureLabels(carResult.carData.featureLabels)
        if (carDoorsType != CarDoorsType.UNKNOWN) {
            doorsText = context.getString(carDoorsType.shortLabelStringId)
            doorsVisibility = VISIBLE
        } else {
            doorsText = ""
            doorsVisibility = GONE
        }

        when {
            // Branch order matters: an opaque agency wins even when a logo path is given, showing
            // the agency name as a special rate with the logo GONE.
            carResult.agency.isOpaque -> {
                agencyLogoVisibility = GONE
                specialRate = CarSpecialRateModel(VISIBLE, carResult.agency.name)
                agencyLogoDescription = null
                agencyLogoPathUrl = ""
            }

            logoPath != null && logoPath.isNotEmpty() -> {
                this.agencyLogoPathUrl = logoPath
                this.agencyLogoVisibility = VISIBLE
                specialRate = CarSpecialRateModel()
                agencyLogoDescription = carResult.agency.name
            }
            else -> {
                // INVISIBLE rather than GONE keeps the logo's space in the layout when no logo
                // path is available.
                this.agencyLogoVisibility = INVISIBLE
                agencyLogoDescription = null
                agencyLogoPathUrl = ""
                specialRate = CarSpecialRateModel()
            }
        }

        // For a round trip only the pickup line is built, without its label, and the drop-off
        // container is hidden.
        pickupLocationModel = setupAgencyLocation(context, carResult.agency.pickupLocation, isRoundTrip, R.string.CAR_PICK_UP_LOCATION_LABEL)
        if (!isRoundTrip) {
            dropoffLocationModel = setupAgencyLocation(context, carResult.agency.dropoffLocation, isRoundTrip, R.string.CAR_DROP_OFF_LOCATION_LABEL)
            dropoffContainerVisibility = VISIBLE
        } else {
            dropoffLocationModel = null
            dropoffContainerVisibility = GONE
        }

        this.savedBadgeDescription = context.getString(PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.message)
        // The last card of a group gets a drawable with rounded bottom corners; the others get a
        // plain white background.
        this.resultBackground = if (isLastItemInGroup) R.drawable.bg_white_bottom_button_corner_radius else R.color.background_white
    }

    /**
     * Returns a color resource id, unlike priceSubtitleTextColor, which is resolved to a color
     * value; private badges take precedence over mobile rate.
     */
    private fun getPriceTextColor(result: CarSearchResult) = when {
        result.badge == CarBadge.PRIVATE_UNLOCKED || result.badge == CarBadge.PRIVATE_LOCKED -> R.color.text_green
        result.cheapestProvider?.isMobileRate == true -> R.color.mobile_rate_background
        else -> R.color.text_black
    }

    /**
     * A null badge list counts as empty, giving false.
     */
    private fun isCleaningBadgeVisible(result: CarSearchResult) =
            result.displayBadgesV2.orEmpty().any { it.badgeType == CarDealHighlight.ENHANCED_CLEANING }

    /**
     * Builds the card from a booked rental record, which has no search pricing or capacity data,
     * so those fields are fixed or hidden.
     */
    constructor(context: Context,
                carRentalDetails: CarRentalDetails,
                request: StreamingCarSearchRequest,
                tripId: String?,
                isLastItemInGroup: Boolean,
                resultPosition: Int,
                onResultSaved: (String?, String?, String?, Int?, Int?) -> Unit) {
        resultId = carRentalDetails.resultId
        this.adapterPosition = resultPosition
        carSearchRequest = request
        eventId = carRentalDetails.tripEventId
        searchId = null
        this.tripId = tripId
        this.deleteSavedEventAction = onResultSaved


        carCardTitle = setupCarCardTitle(carRentalDetails.carDetails, carRentalDetails.carType)
        // Visibility depends on the car type, which is what the text shows.
        carCardSubtitleVisibility = if (carRentalDetails.carType.isNullOrEmpty()) GONE else VISIBLE
        carCardSubtitleText = context.getString(R.string.CAR_CLASS_OR_SIMILAR, carRentalDetails.carType)

        // The unit cost string is shown as stored, or an empty string when there is no booking
        // detail.
        priceDisplayText = carRentalDetails.bookingDetail?.unitCost ?: ""
        priceDisplayTextColor = R.color.text_black

        strikethroughPriceText = ""
        strikethroughPriceVisibility = GONE
        isStrikeThroughText = false

        badges = BadgesVisibility()
        priceSubtitleVisibility = GONE
        priceSubtitleTextColor = ContextCompat.getColor(context, R.color.text_darkgray)
        priceSubtitleText = ""

        // Capacity is unknown for booked rentals, so both counts are formatted from zero and
        // hidden.
        passengersText = StringUtils.formatIntForDisplay(0)
        passengersVisibility = GONE

        bagsText = StringUtils.formatIntForDisplay(0)
        bagsVisibility = GONE

        // With no labels available, the door text depends only on what fromFeatureLabels returns
        // for an empty list.
        val carDoorsType = CarDoorsType.fromFeatureLabels(emptyList())
        if (carDoorsType != CarDoorsType.UNKNOWN) {
            doorsText = context.getString(carDoorsType.shortLabelStringId)
            doorsVisibility = VISIBLE
        } else {
            doorsText = ""
            doorsVisibility = GONE
        }

        thumbnailUrl = carRentalDetails.imageURL
        // A null or empty logo URL hides the logo, and the path falls back to an empty string.
        agencyLogoVisibility = if (carRentalDetails.logoURL.isNullOrEmpty()) GONE else VISIBLE
        agencyLogoPathUrl = carRentalDetails.logoURL ?: ""

        specialRate = CarSpecialRateModel()
        agencyLogoDescription = carRentalDetails.agencyName

        // Round trip is derived by comparing raw addresses. Unlike the search constructor, a
        // drop-off model is always built here, and only its container is hidden.
        pickupLocationModel = setupAgencyLocation(context, carRentalDetails.pickupPlace, isRoundTrip(carRentalDetails), R.string.CAR_PICK_UP_LOCATION_LABEL)
        dropoffLocationModel = setupAgencyLocation(context, carRentalDetails.dropoffPlace, isRoundTrip(carRentalDetails), R.string.CAR_DROP_OFF_LOCATION_LABEL)
        dropoffContainerVisibility = if (!isRoundTrip(carRentalDetails)) VISIBLE else GONE

        savedBadgeDescription = context.getString(PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.message)
        resultBackground = if (isLastItemInGroup) R.drawable.bg_white_bottom_button_corner_radius else R.color.background_white
    }

    /**
     * The layout follows the Foto Flex flag, so it must match the styles chosen in
     * setupAgencyLocation.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(
                if (isFotoFlexUi)
                    R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign
                else R.layout.streamingsearch_cars_results_listitem_content,
                49
        )
    }

    override fun onCardClicked(view: View) {
        // The non-null assertion requires the card to be hosted in a NavigationDrawerActivity; any
        // other context throws here.
        val activity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)!!
        when {
            NetworkUtils.deviceIsOnline(activity) -> {
                // The details screen gets the original search request plus resultId and tripId;
                // offline taps show the no-internet dialog instead.
                activity.startActivity(StreamingCarResultDetailsActivity.buildIntent(activity, carSearchRequest, resultId, tripId))
            }
            else -> activity.showNoInternetDialog()
        }
    }

    override fun onDisclaimerIconClicked(view: View) {
        // The cast is nullable, so the dialog appears only inside
        // StreamingCarSearchResultsActivity; elsewhere the tap does nothing.
        val activity = ContextUtils.castContextTo(view.context, StreamingCarSearchResultsActivity::class.java)
        val disclaimerDialog = InfoDialogFragmentViewModel(view.context.getString(R.string.CAR_MODEL_DISCLAIMER_MESSAGE),
                view.context.getString(R.string.OK)
        )
        activity?.supportFragmentManager?.let { InfoDialogFragment.newInstance(disclaimerDialog).show(it, "") }
    }

    override fun onSaveBadgeClicked(view: View) {
        // All five values are passed even when some are null, leaving the callback to choose by
        // source.
        deleteSavedEventAction.invoke(searchId, resultId, tripId, eventId, adapterPosition)
    }

    /**
     * Brand wins over class; when both are null the title is an empty string.
     */
    private fun setupCarCardTitle(carBrand: String?, carClass: String?) = carBrand ?: carClass ?: ""

    private fun setupCarSubtitleVisibility(showSpecialClassMessage: Boolean, isTitleSameAsBrand: Boolean) =
            if (showSpecialClassMessage || isTitleSameAsBrand) VISIBLE else GONE

    /**
     * A special-class message takes precedence; otherwise the "class or similar" text appears only
     * when the title came from the brand.
     */
    private fun setupCarSubtitleText(context: Context, showSpecialClassMessage: Boolean, specialClassMessage: String?, carBrand: String?, carClass: String?) =
            if (showSpecialClassMessage) {
                specialClassMessage ?: ""
            } else {
                if (carCardTitle == carBrand) {
                    context.getString(R.string.CAR_CLASS_OR_SIMILAR, carClass ?: "")
                } else ""
            }

    /**
     * Pickup and drop-off count as a round trip when their raw addresses compare equal with ==.
     */
    private fun isRoundTrip(carRentalDetails: CarRentalDetails) =
            carRentalDetails.dropoffPlace.rawAddress == carRentalDetails.pickupPlace.rawAddress

    /**
     * Concatenates, in order, the label and a space (one-way only), line1 and a space, a bullet
     * only when both lines are non-empty, and line2. A one-way result with both lines gives "label
     * line1 • line2".
     */
    private fun setupAgencyLocation(context: Context, agencyLocation: CarAgencyLocation, isRoundTrip: Boolean, locationLabel: Int): CarLocationModel {
        var message: String? = null
        if (!isRoundTrip) {
            message = context.getString(locationLabel)
        }
        val line1 = agencyLocation.getDisplayLine1(context)
        val line2 = agencyLocation.getDisplayLine2(context)
        val bullet = if (!line1.isNullOrEmpty() && !line2.isNullOrEmpty()) "• " else ""

        val labelStyle = TextAppearanceSpan(context, if (isFotoFlexUi) R.style.CarResultsListItemLocationLabelRedesign else R.style.CarResultsListItemLocationLabel)
        val line1Style = TextAppearanceSpan(context, if (isFotoFlexUi) R.style.CarResultsListItemLocationRedesign else R.style.CarResultsListItemPickupLocation_NewDesign)
        val bulletStyle = TextAppearanceSpan(context, if (isFotoFlexUi) R.style.CarResultsListItemLocationRedesign else R.style.CarResultsListItemPickupLocation_NewDesign)
        val line2Style = TextAppearanceSpan(context, if (isFotoFlexUi) R.style.CarResultsListItemLocationRedesign else R.style.CarResultsListItemPickupDescription_NewDesign)

        val locationText = SpannableStringBuilder()
        if (message != null) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps each style on its own appended piece, so the styles
            // do not spread into later text.
            locationText.append("$message ", labelStyle, SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (line1 != null) {
            locationText.append("$line1 ", line1Style, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        locationText.append(bullet, bulletStyle, SPAN_EXCLUSIVE_EXCLUSIVE)
        if (line2 != null) {
            locationText.append("$line2", line2Style, SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return CarLocationModel(agencyLocation.iconResource, locationText)
    }

    /**
     * Unlike the search overload, this one always uses the non-redesign styles whatever the flag,
     * and it always uses the in-terminal icon.
     */
    private fun setupAgencyLocation(context: Context, agencyLocation: Place, isRoundTrip: Boolean, locationLabel: Int): CarLocationModel {
        var message: String? = null
        if (!isRoundTrip) {
            message = context.getString(locationLabel)
        }
        val line1 = agencyLocation.rawAddress
        // a booked place only has its raw address, so the second line stays empty
        val line2 = ""
        // Because line2 is always empty here, the bullet is always empty as well.
        val bullet = if (!line1.isNullOrEmpty() && line2.isNotEmpty()) "• " else ""

        val labelStyle = TextAppearanceSpan(context, R.style.CarResultsListItemLocationLabel)
        val line1Style = TextAppearanceSpan(context, R.style.CarResultsListItemPickupLocation_NewDesign)
        val bulletStyle = TextAppearanceSpan(context, R.style.CarResultsListItemPickupLocation_NewDesign)
        val line2Style = TextAppearanceSpan(context, R.style.CarResultsListItemPickupDescription_NewDesign)

        val locationText = SpannableStringBuilder()
        if (message != null) {
            locationText.append("$message ", labelStyle, SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        locationText.append("$line1 ", line1Style, SPAN_EXCLUSIVE_EXCLUSIVE)
        locationText.append(bullet, bulletStyle, SPAN_EXCLUSIVE_EXCLUSIVE)
        locationText.append(line2, line2Style, SPAN_EXCLUSIVE_EXCLUSIVE)

        return CarLocationModel(CarAgencyLocation.LocationType.IN_TERMINAL.iconResourceId, locationText)
    }

    companion object {
        /**
         * Passed as the days argument to every price option call in the search constructor.
         */
        private const val DAYS_COUNT = 3
    }
}
