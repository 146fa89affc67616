/*
 * Builds the list row for a saved car rental's price alert. Its display strings are computed once,
 * when the item is constructed, from the wrapped CarRentalDetails and the superclass's context,
 * and a layout binding then reads them as fields. The sort keys and the delete subtitle are
 * instead read from the event on each access. A changed alert is not written into this item;
 * updateAlert builds a fresh item that keeps the same event and callbacks.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.util.TripDateFormatter
import java.time.Instant
import java.time.LocalDate

class CarRentalAlertItem(context: Context, eventWrapper: SavedEventWrapper<CarRentalDetails>, alert: PriceAlert?, viewTripAction: (ListItemAction<*>) -> Unit, togglePriceAlertAction: (PriceAlert, Boolean) -> Unit, foregroundClickAction: (SwipeablePriceAlertItem2<CarRentalDetails>) -> Unit, deleteClickAction: (Int) -> Unit, cancelClickAction: (SwipeablePriceAlertItem2<CarRentalDetails>) -> Unit) : SwipeablePriceAlertItem2<CarRentalDetails>(context, eventWrapper, alert, viewTripAction, togglePriceAlertAction, foregroundClickAction, deleteClickAction, cancelClickAction) {

    /**
     * Never null: it becomes an empty string when the event has no image URL or the settings
     * return no server URL, so the layout only has to handle "".
     */
    val thumbnailUrl: String = setupThumbnailUrl()

    val agency: String = setupAgencyAndType()

    val pickupDate: String = setupPickupDate()

    /**
     * Unlike the other display strings, both addresses are the bare city and may be null.
     */
    val pickupAddress: String? = eventWrapper.event.pickupPlace.city

    val dropoffDate: String = setupDropoffDate()

    val dropoffAddress: String? = eventWrapper.event.dropoffPlace.city

    /**
     * The event is ignored, so every car rental row shows the same price-call text, whatever the
     * alert holds.
     */
    override fun setupInfoPriceText(event: CarRentalDetails): String {
        return context.getString(R.string.WATCHLIST_PRICE_CALL)
    }

    override val sortableStartDate: LocalDate?
        get() = eventWrapper.event.sortableStartDate

    override val sortableCreationInstant: Instant
        get() = eventWrapper.event.sortableCreationInstant

    override val sortableDestination: String?
        get() = eventWrapper.event.sortableDestination

    /**
     * The delete confirmation names the car type only, not the agency.
     */
    override val deleteSubtitleText: String
        get() = eventWrapper.event.carType

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.pricealert_listitem_savedcar, 49)

    /**
     * Resizing comes first: the image path is rewritten to the thumbnail's pixel width and height,
     * taken from dimension resources and so dependent on screen density. Only then is the path
     * turned into a full server URL.
     */
    private fun setupThumbnailUrl(): String {
        val carRentalDetails = eventWrapper.event
        val packageImageUrl = carRentalDetails.imageURL
        if (packageImageUrl != null) {
            val imageWidth = context.resources.getDimensionPixelSize(R.dimen.watchlist_saved_car_thumbnail_width)
            val imageHeight = context.resources.getDimensionPixelSize(R.dimen.watchlist_saved_car_thumbnail_height)
            // Both the resizer and the settings are fetched from the Koin global container on
            // every call rather than injected.
            val imageResizer = org.koin.java.KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java)
            val imagePath = imageResizer.pathReplacingWidthAndHeight(packageImageUrl,
                    imageWidth, imageHeight)
            return org.koin.java.KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).getServerImageUrl(imagePath) ?: ""
        }
        return ""
    }

    private fun setupAgencyAndType(): String {
        val carRentalDetails = eventWrapper.event
        val agency = carRentalDetails.agencyName
        val carType = carRentalDetails.carType
        // Car type is passed before agency, so the string resource's format placeholders decide
        // how the two are ordered and joined.
        return context.getString(R.string.WATCHLIST_CAR_AGENCY_TYPE, carType, agency)
    }

    private fun setupPickupDate(): String {
        val carRentalDetails = eventWrapper.event
        // Pickup and dropoff use the same month/day formatter and differ only in the timestamp and
        // the label resource.
        val date = TripDateFormatter.monthDayDigits(carRentalDetails.pickupTimestamp)
        return context.getString(R.string.WATCHLIST_PICKUP_LABEL, date)
    }

    private fun setupDropoffDate(): String {
        val carRentalDetails = eventWrapper.event
        val date = TripDateFormatter.monthDayDigits(carRentalDetails.dropoffTimestamp)
        return context.getString(R.string.WATCHLIST_DROPOFF_LABEL, date)
    }

    /**
     * Returns a new item rather than mutating this one, so every constructor-time string is
     * recomputed for the new alert.
     */
    override fun updateAlert(priceAlert: PriceAlert): ListItem {
            return CarRentalAlertItem(context, eventWrapper, priceAlert, viewTripAction, toggleAlertAction, foregroundClickAction, deleteButtonClicked, cancelButtonClicked)
    }
}
