package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.GuideStayEvent
import android.view.View
import com.pelratra.android.appbase.ui.StarRating
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import com.pelratra.android.preferences.currency.PriceFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Place item for the guide details page for a stay.
 *
 * @param item the model with the section details.
 * @param openPlaceAction the function to call to open the clicked the place.
 * @param isSelected whether the item is selected.
 * @param placeNumber the number to display for the place.
 * @param guideKey the guide key of the current guide.
 * @param entry the stay model, with all the information about the entry.
 * @param locationId the id of the location that owns the place.
 */
open class GuideDetailPlaceStayItem(
    item: GuideDetailPlaceItem,
    openPlaceAction: (String) -> Unit,
    isSelected: Boolean = false,
    isRoadTrip: Boolean = false,
    placeNumber: String,
    roadTripBottomVerticalLineVisible: Boolean = false,
    editable: Boolean,
    changeDescriptionAction: ((PlaceItemViewModel) -> Unit)? = null,
    onViewDealClickedAction: ((GuideStayEvent) -> Unit)? = null,
    guideKey: String,
    entry: GuideBookEntry,
    locationId: String
) : PlaceItemViewModel(
    item, openPlaceAction,
    isSelected, isRoadTrip, placeNumber, editable,
    changeDescriptionAction, guideKey = guideKey, entry = entry,
    roadTripBottomVerticalLineVisible = roadTripBottomVerticalLineVisible
), KoinComponent {
    /**
     * Always uses the road trip stay layout, whatever isRoadTrip is set to; subclasses override
     * this to show stays in other layouts.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(
            R.layout.road_trip_detail_section_item_place_stay,
            GuidesBindingIds.model
        )

    /**
     * Utility used to format the price.
     */
    val priceFormatter: PriceFormatter by inject()

    /**
     * Settings used to know which currency is currently selected.
     */
    val applicationSettings: ApplicationSettings by inject()

    /**
     * Star count, used to represent the rating of a hotel.
     */
    private val starCount: Int = entry.numStars ?: 0
    /**
     * A missing star count counts as zero, which hides the whole stars row.
     */
    fun getStarsRowVisibility(): Int = if (starCount > 0) View.VISIBLE else View.GONE

    /**
     * Price per night text, or null when the stay has no price.
     */
    val priceText = calculatePrice()

    /** Showcased rating of the stay entry. */
    val rating: String? = entry.reviewRating?.getRating()

    /** Label representing the rating of a stay. */
    val ratingLabel: String? = entry.reviewRating?.sentiment

    /** Model to populate the stars indicator. */
    val hotelStarsViewModel = StarRating(
        starsCount = starCount
    )

    /** The place ID of this stay. */
    val placeId: String? = entry.placeReference?.placeId

    /** Visibility to use for the View Deal text. */
    val viewDealVisible: Boolean = entry.placeReference?.isKayakHotel() == true && !placeId.isNullOrEmpty()

    /** Listener to use for the View Deal text. */
    val onViewDealClicked = View.OnClickListener {
        // No event is sent when the stay has no place ID.
        placeId?.let {
            // Skipped when no deal action was supplied, which is the default.
            onViewDealClickedAction?.invoke(
                GuideStayEvent(it, item.placeName, cityId = locationId)
            )
        }
    }

    /**
     * Runs while priceText is being initialized, so priceFormatter and applicationSettings must
     * stay declared above priceText. A total of zero or less gives null, so no price text is
     * shown.
     */
    private fun calculatePrice(): String? =
        entry?.price?.takeIf { it.totalAmount > 0 }
            ?.let {
                // The currency is read once, at construction, so a later currency change only
                // shows after the item is rebuilt.
                val currencyCode = applicationSettings.getSelectedCurrencyCode()
                i18NUtils.getString(
                    R.string.GUIDE_STAY_PRICE_PER_NIGHT,
                    priceFormatter.formatPriceRounded(it.totalAmount, currencyCode)
                )
            }

    /**
     * Stay items can't change if they're selected.
     */
    override fun toggleSelected(): PlaceItemViewModel = this
}
