/*
 * Maps one StayResult and its pre-formatted texts into a narrow-layout list row by passing them to
 * the StayResultItem constructor. Nullable inputs become visibility flags through toVisibility,
 * and null review and price models are replaced with default instances, so the row always receives
 * non-null models. The item itself adds only a background, chosen by whether the row ends its
 * group, and its layout binding.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelPriceDisplayState
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayFreebie
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayPrice
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayReviewsModel
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.toVisibility
import com.pelratra.android.swoodoo.R
import java.text.NumberFormat

/**
 * The review/location divider shows only when the location text is non-blank and at least one of
 * reviews, sleeps text or top amenities is present. For example, null reviews, sleeps "2 guests"
 * and location "Centre" show it, while a blank location hides it. A null searchId or hotelId
 * becomes an empty string. The provider count is passed as text, and its view is gone when the
 * count is zero or less. k4b's large-content visibility follows its actionVisibility, or is GONE
 * when k4b is null. The promoted badge is always hidden.
 */
internal class StayNarrowResultItem(
    result: StayResult,
    searchId: String?,
    preferredAmenityIds: List<String>,
    stayNameAnnotation: CharSequence?,
    locationText: CharSequence?,
    sleepsText: CharSequence?,
    reviewsModel: StayReviewsModel?,
    topAmenities: CharSequence?,
    featuredAmenities: List<StayAmenity>,
    priceNarrowContentModel: HotelPriceDisplayState?,
    priceLargeContentModel: StayPrice?,
    freebieItems: List<CharSequence>,
    isPriceAlertCreated: Boolean,
    isPriceAlertToggleVisible: Boolean,
    priceAlertToggleClickAction: (View) -> Unit,
    badge1: StayBadge?,
    badge2: StayBadge?,
    badgeLargeContent: StayBadge?,
    stayClickAction: (View, Int, VestigoStayResultDetailsTapSource?) -> Unit,
    isStayIdForDebuggingVisible: Boolean,
    k4b: StayStatus?,
    context: Context,
    isLastItemInGroup: Boolean,
    resultPosition: Int?
) : StayResultItem(
    result = result,
    searchId = searchId.orEmpty(),
    stayId = result.hotelId.orEmpty(),
    thumbnailPath = result.thumbnailPath,
    preferredAmenityIds = preferredAmenityIds,
    stayNameAnnotation = stayNameAnnotation,
    stayNameAnnotationVisibility = stayNameAnnotation.toVisibility(),
    stayName = result.name,
    stayLocalName = result.localName,
    stayLocalNameVisibility = result.localName.toVisibility(),
    locationText = locationText,
    locationVisibility = locationText.toVisibility(),
    sleepsText = sleepsText,
    sleepsVisibility = sleepsText.toVisibility(),
    reviewsModel = reviewsModel ?: StayReviewsModel(),
    reviewsVisibility = (reviewsModel != null).toVisibility(),
    topAmenities = topAmenities,
    featuredAmenities = featuredAmenities,
    topAmenitiesVisibility = topAmenities.toVisibility(),
    reviewsLocationDividerVisibility = (
            (
                reviewsModel != null ||
                !(sleepsText == null || sleepsText.isBlank()) ||
                !(topAmenities == null || topAmenities.isBlank())
                ) &&
                    !(locationText == null || locationText.isBlank())
            ).toVisibility(),
    priceNarrowContentModel = priceNarrowContentModel ?: HotelPriceDisplayState(),
    priceLargeContentModel = priceLargeContentModel ?: StayPrice(),
    freebieItems = freebieItems.map { StayFreebie(it) },
    priceAlertToggleVisibility = isPriceAlertToggleVisible.toVisibility(),
    priceAlertCreated = MutableLiveData(isPriceAlertCreated),
    alertCreatedContentDescription = context.getString(PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.message),
    alertNotCreatedContentDescription = context.getString(PriceAlertMessage.SAVE_RESULT_BUTTON.message),
    priceAlertToggleClickAction = priceAlertToggleClickAction,
    badge1 = badge1,
    badge1Visibility = (badge1 != null).toVisibility(),
    badge2 = badge2,
    badge2Visibility = (badge2 != null).toVisibility(),
    badgeLargeContent = badgeLargeContent,
    badgeLargeContentVisibility = (badgeLargeContent != null).toVisibility(),
    stayClickAction = stayClickAction,
    stayIdForDebuggingVisibility = isStayIdForDebuggingVisible.toVisibility(),
    k4b = k4b,
    k4bVisibility = (k4b != null).toVisibility(),
    k4bLargeContentVisibility = k4b?.actionVisibility ?: View.GONE,
    providerCount = result.providerCount.toString(),
    providerCountVisibility = if (result.providerCount > 0) View.VISIBLE else View.GONE,
    resultPosition = resultPosition,
    priceTreatmentText = result.cashBackPoints?.let {
        // cashBackPoints goes through toInt both to pick the plural form and, formatted with the
        // default-locale NumberFormat, as the shown number, so 1500 appears grouped, as 1,500, in
        // an English locale. When cashBackPoints is null the text is null, and the visibility flag
        // comes from the same null check.
        context.resources.getQuantityString(
            R.plurals.CASH_BACK_POINTS,
            it.toInt(),
            NumberFormat.getInstance().format(it.toInt())
        )
    },
    priceTreatmentVisibility = (result.cashBackPoints != null).toVisibility(),
    promotedBadgeText = null,
    promotedBadgeVisibility = View.GONE,
) {

    // The last row of a group uses the bottom-corner drawable, and every other row uses the plain
    // white colour resource.
    override val itemBackground: Int = if (isLastItemInGroup) {
        R.drawable.bg_white_bottom_button_corner_radius
    } else {
        R.color.background_white
    }

    // Returns a new BindingGenerator for the narrow-content layout on each call.
    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(
            R.layout.search_stays_results_listitem_stay_narrow_content_main,
            49,
        )
}
