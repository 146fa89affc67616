/*
 * Wraps one stay search result as a data-bound list row, turning optional result fields into
 * display text and visibility flags that the layout reads. The secondary constructor derives every
 * text, visibility and default model from raw inputs and a Context, then passes them to the
 * primary constructor, which only stores them. A single MutableLiveData drives the price-alert
 * toggle, and the toggle's icon and content description are mapped from it. onBound must run
 * before clicks are meaningful: it records the row position and image gallery that each click
 * handler reads before calling stayClickAction.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.tracking.StaysMemberRateTracker
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.text.NumberFormat
import kotlin.LazyThreadSafetyMode.NONE

/**
 * The primary constructor takes already-derived values, so a caller using it directly must keep
 * each visibility consistent with its paired content itself.
 */
@Suppress("LongParameterList")
open class StayResultItem(
    val result: StayResult,
    val searchId: String,
    val stayId: String,
    val thumbnailPath: String?,
    val preferredAmenityIds: List<String>,
    val stayNameAnnotation: CharSequence?,
    val stayNameAnnotationVisibility: Int,
    val stayName: CharSequence?,
    val stayLocalName: CharSequence?,
    val stayLocalNameVisibility: Int,
    val locationText: CharSequence?,
    val locationVisibility: Int,
    val sleepsText: CharSequence?,
    val sleepsVisibility: Int,
    val reviewsModel: StayReviewsModel,
    val reviewsVisibility: Int,
    val topAmenities: CharSequence?,
    val featuredAmenities: List<StayAmenity>,
    val topAmenitiesVisibility: Int,
    val reviewsLocationDividerVisibility: Int,
    val priceNarrowContentModel: HotelPriceDisplayState,
    val priceLargeContentModel: StayPrice,
    val freebieItems: List<StayFreebie>,
    val priceAlertToggleVisibility: Int,
    private val priceAlertCreated: MutableLiveData<Boolean>,
    private val alertCreatedContentDescription: String,
    private val alertNotCreatedContentDescription: String,
    private val priceAlertToggleClickAction: (View) -> Unit,
    val badge1: StayBadge?,
    val badge1Visibility: Int,
    val badge2: StayBadge?,
    val badge2Visibility: Int,
    val badgeLargeContent: StayBadge?,
    val badgeLargeContentVisibility: Int,
    private val stayClickAction: (View, Int, VestigoStayResultDetailsTapSource?) -> Unit,
    val stayIdForDebuggingVisibility: Int,
    val k4b: StayStatus?,
    val k4bVisibility: Int,
    val k4bLargeContentVisibility: Int,
    val providerCount: CharSequence?,
    val providerCountVisibility: Int,
    val resultPosition: Int?,
    val priceTreatmentText: CharSequence?,
    val priceTreatmentVisibility: Int,

    val promotedBadgeText: CharSequence?,
    val promotedBadgeVisibility: Int

) : BoundItem, KoinComponent {

    // Resolved from Koin on first access with no synchronization, which happens in onBound only
    // when a member-rate badge is present.
    private val vestigoMemberRatesTracker: StaysMemberRateTracker by lazy(NONE) { get() }

    // Stays null until onBound, so a click before binding skips updating the gallery's current
    // pick.
    private var imageGallery: HotelImageGalleryViewPager? = null

    // Defaults to 0 until onBound, so a click before binding reports position 0 to
    // stayClickAction.
    private var itemPosition = 0

    // 49 is the generated data binding variable id
    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.search_stays_results_listitem_stay, 49)

    // Open so subclasses can supply a different row background drawable.
    open val itemBackground = R.drawable.search_result_background

    // Recomputed whenever priceAlertCreated changes, so accessibility text always matches the
    // current saved state.
    val priceAlertToggleContentDescription: LiveData<String> = priceAlertCreated.map { isCreated ->
        if (isCreated) alertCreatedContentDescription else alertNotCreatedContentDescription
    }

    // Follows the same source as the content description, so icon and text switch together.
    val priceAlertToggleIcon: LiveData<Int> = priceAlertCreated.map { isCreated ->
        if (isCreated) PRICE_ALERT_CREATED_ICON else PRICE_ALERT_NOT_CREATED_ICON
    }

    // Exposed as read-only LiveData but created mutable, which is why the click listener has to
    // cast it before writing.
    val priceAlertToggleEnabled: LiveData<Boolean> = MutableLiveData(true)
    // Disables the toggle first, then flips the saved state, then runs the caller's action. The
    // action therefore sees the already-flipped value, and further taps are blocked because
    // nothing in this class sets the flag back to true.
    val priceAlertToggleClickListener = View.OnClickListener {
        (priceAlertToggleEnabled as MutableLiveData<Boolean>).value = false
        togglePriceAlertCreated()
        priceAlertToggleClickAction(it)
    }

    // Each visibility comes from whether its content is non-null or non-blank, and null models
    // fall back to default instances so the layout never binds null. For example, reviewsModel
    // null, sleepsText set, topAmenities null and locationText set make the divider condition true
    // (a non-null sleepsText is enough), while a blank locationText hides the divider whatever the
    // other three hold.
    @Suppress("ComplexMethod")
    constructor(
        result: StayResult,
        searchId: String,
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
        resultPosition: Int?,
        promotedBadgeText: CharSequence?,
        context: Context
    ) : this(
        result = result,
        searchId = searchId,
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
        topAmenitiesVisibility = topAmenities.toVisibility(),
        reviewsLocationDividerVisibility = ((
                reviewsModel != null || !sleepsText.isNullOrBlank() || !topAmenities.isNullOrBlank()
                ) && !locationText.isNullOrBlank()).toVisibility(),
        featuredAmenities = featuredAmenities,
        priceNarrowContentModel = priceNarrowContentModel ?: HotelPriceDisplayState(),
        priceLargeContentModel = priceLargeContentModel ?: StayPrice(),
        freebieItems = freebieItems.map { freebieText -> StayFreebie(freebieText) },
        priceAlertToggleVisibility = isPriceAlertToggleVisible.toVisibility(),
        priceAlertCreated = MutableLiveData(isPriceAlertCreated),
        alertCreatedContentDescription = context.getString(
            PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.message
        ),
        alertNotCreatedContentDescription = context.getString(
            PriceAlertMessage.SAVE_RESULT_BUTTON.message
        ),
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
        providerCount = result.providerCount.takeIf { it > 1 }
            ?.let { context.resources.getQuantityString(R.plurals.NUMBER_OF_SITES, it, it) },
        providerCountVisibility = (result.providerCount > 1).toVisibility(),
        resultPosition = resultPosition,
        priceTreatmentText = result.cashBackPoints?.let {
            // The raw point count picks the plural form, and the locale's NumberFormat formats the
            // number shown, so the wording and the digit grouping follow the device settings. A
            // null cashBackPoints leaves the text null and sets the visibility flag from false.
            context.resources.getQuantityString(
                R.plurals.CASH_BACK_POINTS,
                it,
                NumberFormat.getInstance().format(it)
            )
        },
        priceTreatmentVisibility = (result.cashBackPoints != null).toVisibility(),
        promotedBadgeText = promotedBadgeText,
        promotedBadgeVisibility = promotedBadgeText.toVisibility(),
    )

    // itemView is force-unwrapped, so a null view throws here. The position and gallery stored
    // here are what the click handlers use later, and the price model gets the view's context.
    override fun onBound(itemView: View?, itemPosition: Int) {
        imageGallery = itemView!!.findViewById(R.id.imageGallery)
        this.itemPosition = itemPosition
        priceNarrowContentModel.onBound(itemView.context)

        // Runs on every bind, so scrolling a row with a member-rate badge back into view tracks it
        // again.
        if (badge1?.isMemberRate == true || badge2?.isMemberRate == true) {
            vestigoMemberRatesTracker.trackStaysMemberRateBadgeShow(result.hotelId.orEmpty())
        }
    }

    // Each click handler syncs the gallery's current pick before reporting. They differ only in
    // the tap source they pass.
    fun onStayCTAClicked(view: View) {
        imageGallery?.updateCurrentPick()
        stayClickAction(view, itemPosition, VestigoStayResultDetailsTapSource.CTA)
    }

    // A tap on the row itself passes no tap source, unlike the specific-area handlers.
    fun onStayClicked(view: View) {
        imageGallery?.updateCurrentPick()
        stayClickAction(view, itemPosition, null)
    }

    fun onStayImageClicked(view: View) {
        imageGallery?.updateCurrentPick()
        stayClickAction(view, itemPosition, VestigoStayResultDetailsTapSource.IMAGE)
    }

    fun onStayNameClicked(view: View) {
        imageGallery?.updateCurrentPick()
        stayClickAction(view, itemPosition, VestigoStayResultDetailsTapSource.STAY_NAME)
    }

    fun onStayPriceAreaClicked(view: View) {
        imageGallery?.updateCurrentPick()
        stayClickAction(view, itemPosition, VestigoStayResultDetailsTapSource.PRICE_AREA)
    }

    // A null value counts as not created, so the first toggle from null sets it to true.
    fun togglePriceAlertCreated() {
        priceAlertCreated.value = priceAlertCreated.value != true
    }

    // Bookmark drawables picked by priceAlertToggleIcon for the created and not-created states.
    companion object {
        private val PRICE_ALERT_CREATED_ICON = R.drawable.ic_bookmark_alt
        private val PRICE_ALERT_NOT_CREATED_ICON = R.drawable.ic_bookmark
    }
}
