/*
 * Builds a swipeable price alert list row for a saved hotel event, turning its details and an
 * optional poll response into display strings and a thumbnail URL for a data-bound layout. The
 * init block computes each value once and posts it into a LiveData field that the layout observes.
 * When the alert changes, updateAlert builds a new item with the same event and callbacks. Sorting
 * keys, the delete subtitle and the info line are read straight from the hotel event. The image
 * resizer, application settings and localized strings are fetched from Koin each time they are
 * used.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.HotelSearchResult
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.util.TripDateFormatter
import java.time.Instant
import java.time.LocalDate

class SavedHotelPriceAlertItem(
    context: Context,
    eventWrapper: SavedEventWrapper<HotelDetails>,
    alert: PriceAlert?,
    viewTripAction: (ListItemAction<*>) -> Unit,
    togglePriceAlertAction: (PriceAlert, Boolean) -> Unit,
    foregroundClickAction: (SwipeablePriceAlertItem2<HotelDetails>) -> Unit,
    deleteClickAction: (Int) -> Unit,
    cancelClickAction: (SwipeablePriceAlertItem2<HotelDetails>) -> Unit
) : SwipeablePriceAlertItem2<HotelDetails>(
    context,
    eventWrapper,
    alert,
    viewTripAction,
    togglePriceAlertAction,
    foregroundClickAction,
    deleteClickAction,
    cancelClickAction
) {

    /**
     * These fields are filled with postValue, which delivers the value later on the main thread,
     * so reading one right after construction can still return null.
     */
    val thumbnailUrl = MutableLiveData<String>()
    val hotelNameText = MutableLiveData<String>()
    val checkinDateText = MutableLiveData<String>()
    val checkoutDateText = MutableLiveData<String>()
    val roomsGuestsText = MutableLiveData<String>()
    val locationText = MutableLiveData<String>()

    /**
     * Each setup call reads only the event, its response and the context, so the order of these
     * posts does not matter.
     */
    init {
        thumbnailUrl.postValue(setupThumbnailUrl())
        hotelNameText.postValue(setupHotelNameText())
        checkinDateText.postValue(setupCheckinDate())
        checkoutDateText.postValue(setupCheckoutDate())
        roomsGuestsText.postValue(setupRoomGuestsText())
        locationText.postValue(setupLocationText())
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 49 is the data binding variable id of the item in this layout
        return ListItem.BindingGenerator(R.layout.pricealert_listitem_savedhotel, 49)
    }

    override val sortableCreationInstant: Instant
        get() = eventWrapper.event.sortableCreationInstant

    override val sortableDestination: String?
        get() = eventWrapper.event.sortableDestination

    override val sortableStartDate: LocalDate?
        get() = eventWrapper.event.sortableStartDate

    override val deleteSubtitleText: String
        get() = eventWrapper.event.place.name

    /**
     * Runs the base click handling first, then records the hotel tracking event.
     */
    override fun onForegroundClicked() {
        super.onForegroundClicked()
        priceAlertTracker.trackSearchSeeAllHotels()
    }

    /**
     * Returns a new item instead of changing this one, so every LiveData value is rebuilt from the
     * same event with only the alert replaced.
     */
    override fun updateAlert(newAlert: PriceAlert): ListItem {
        return SavedHotelPriceAlertItem(
            context,
            eventWrapper,
            newAlert,
            viewTripAction,
            toggleAlertAction,
            foregroundClickAction,
            deleteButtonClicked,
            cancelButtonClicked
        )
    }

    /**
     * The check-in date is formatted as month and day digits and then inserted into the localized
     * label.
     */
    private fun setupCheckinDate(): String {
        val checkinDate = TripDateFormatter.monthDayDigits(eventWrapper.event.checkinTimestamp)
        return context.getString(
            R.string.WATCHLIST_CHECKIN_LABEL,
            checkinDate
        )
    }

    private fun setupCheckoutDate(): String {
        val checkoutDate = TripDateFormatter.monthDayDigits(eventWrapper.event.checkoutTimestamp)
        return context.getString(
            R.string.WATCHLIST_CHECKOUT_LABEL,
            checkoutDate
        )
    }

    /**
     * The name is nullable and is posted as it is, so hotelNameText can hold null.
     */
    private fun setupHotelNameText(): String? {
        return eventWrapper.event.place.name
    }

    // Strips the first address line from the raw address
    private fun setupLocationText(): String {
        val localizedAddress = eventWrapper.event.place.localizedAddress1
        val localizedRawAddress = eventWrapper.event.place.localizedRawAddress
        // Only the exact text of address1 followed by " ," is removed, and every match is removed.
        // For example, "Main St 1 ,Berlin" becomes "Berlin". A raw address joined with ", "
        // instead is left unchanged.
        return localizedRawAddress.replace(localizedAddress + " ,", "")
    }

    /**
     * Each count picks the plural form and is also the value formatted into it. For example, 1
     * room and 3 guests give one singular and one plural phrase, and these are then joined by the
     * combined label.
     */
    private fun setupRoomGuestsText(): String {
        val rooms = eventWrapper.event.numberOfRooms
        val guests = eventWrapper.event.numberOfGuests
        val roomsText = context.resources.getQuantityString(
            R.plurals.NUMBER_OF_ROOMS, rooms,
            rooms
        )
        val guestsText = context.resources.getQuantityString(
            R.plurals.NUMBER_OF_GUESTS, guests,
            guests
        )
        return org.koin.java.KoinJavaComponent.get<LocalizedStrings>(LocalizedStrings::class.java).getString(
            R.string.PRICE_ALERTS_HOTEL_GUESTS_ROOMS_COUNT_LABEL,
            roomsText,
            guestsText
        )
    }

    private fun setupThumbnailUrl(): String {
        // The response is used only when it succeeded and holds exactly one raw result; in every
        // other case the URL comes from the event details.
        return if (eventWrapper.response != null && eventWrapper.response!!.isSuccessful && eventWrapper.response!!
                .rawResultsCount == 1
        ) {
            setupThumbnailUrlFromResponse(eventWrapper.response as HotelPollResponse)
        } else {
            setupThumbnailUrlFromEventDetail(eventWrapper.event)
        }
    }

    private fun setupThumbnailUrlFromResponse(response: HotelPollResponse): String {
        // The same dimension is passed as width and height, so the requested image is square.
        val thumbnailSize = context.resources.getDimensionPixelSize(R.dimen.watchlist_saved_hotel_thumbnail)
        val exactSizePath = org.koin.java.KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java).pathReplacingWidthAndHeight(
            (response.rawResults[0] as HotelSearchResult).thumbnailPath,
            thumbnailSize,
            thumbnailSize
        )
        var thumbnailUrl = org.koin.java.KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java)
            .getServerImageUrl(exactSizePath)
        // A null server URL becomes an empty string, so this path never posts null.
        if (thumbnailUrl == null) {
            thumbnailUrl = ""
        }
        return thumbnailUrl
    }

    private fun setupThumbnailUrlFromEventDetail(eventDetail: HotelDetails): String {
        val thumbnailUrl = eventDetail.hotelImageURL
        // A null or empty image URL gives "" without calling the resizer, and a null result from
        // the resizer also gives "".
        return if (!thumbnailUrl.isNullOrEmpty()) {
            val thumbnailSize = context.resources.getDimensionPixelSize(R.dimen.watchlist_saved_hotel_thumbnail)
            return org.koin.java.KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java).getImageResizeUrl(
                thumbnailUrl,
                thumbnailSize,
                thumbnailSize,
                true
            ) ?: ""
        } else ""
    }

    override fun setupInfoPriceText(eventDetail: HotelDetails): String {
        val infoText: String
        val phoneNumber = eventDetail.place.phoneNumber

        // A non-empty phone number selects the call prompt; otherwise the general price info text
        // is shown.
        infoText = if (phoneNumber.isNotEmpty()) {
            context.getString(R.string.WATCHLIST_PRICE_CALL)
        } else {
            context.getString(R.string.WATCHLIST_PRICE_INFO)
        }
        return infoText
    }
}
