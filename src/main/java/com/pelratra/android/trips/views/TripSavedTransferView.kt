/*
 * Shows a saved ground transfer in a card: the vehicle image, the agency name, the date range and
 * the price. setTransferDetails ignores null details and otherwise calls bind. bind stores the
 * details, asks the resizer for a sized image URL, and loads it with Picasso or falls back to a
 * placeholder. It then fills the title, subtitle and price. The resizer is fetched from the
 * service locator once, when the view is constructed.
 */
package com.pelratra.android.trips.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.trips.details.TripDetailsResources
import com.pelratra.android.trips.models.details.events.GroundTransferDetails
import com.pelratra.android.trips.util.TripDateFormatter
import com.squareup.picasso.Picasso
import di.ServiceLocator
import strings.StringUtils

class TripSavedTransferView(context: Context?, attrs: AttributeSet?) : BaseTransferView<GroundTransferDetails>(context, attrs) {

    private val resizeServlet: ImageResizer = ServiceLocator.get(ImageResizer::class.java)

    /**
     * Returns the resource id of the text shown when no price is available.
     */
    override fun getInfoPriceText(): Int {
        return TripDetailsResources.StringResources.TRANSFER_RESULT_NO_PRICE_AVAILABLE
    }

    fun setTransferDetails(eventDetails: GroundTransferDetails?) {
        eventDetails?.let { bind(it) }
    }

    override fun bind(eventDetails: GroundTransferDetails) {
        this.eventDetails = eventDetails

        val imageCar: ImageView = findViewById(TripDetailsResources.IdResources.imageCar)
        val textTitle: TextView = findViewById(TripDetailsResources.IdResources.textTitle)
        val textSubtitle: TextView = findViewById(TripDetailsResources.IdResources.textSubtitle)

        val imageUrl = eventDetails.vehicleInfo?.vehicleImageUrl
        // The target size comes from dimension resources in pixels, so the request matches the car
        // image slot at the device's density.
        val imageWidth: Int = context.resources.getDimensionPixelSize(TripDetailsResources.DimenResources.tripCarImageWidth)
        val imageHeight: Int = context.resources.getDimensionPixelSize(TripDetailsResources.DimenResources.tripCarImageHeight)
        // The resize URL is requested even when imageUrl is null or blank, and the check below
        // decides whether it is used.
        val imageResizeUrl: String? = resizeServlet.getImageResizeUrl(imageUrl, imageWidth, imageHeight, true)
        // For example, a whitespace-only vehicleImageUrl, or a null result from the resizer, shows
        // the placeholder instead of loading an image.
        if (imageUrl != null && !StringUtils.isBlank(imageUrl) && imageResizeUrl != null) {
            Picasso.get().load(imageResizeUrl).into(imageCar)
        } else {
            imageCar.setImageResource(TripDetailsResources.DrawableResources.sfl_saved_car_placeholder)
        }

        textTitle.text = eventDetails.agencyName

        textSubtitle.text = TripDateFormatter.tripDates(eventDetails.startTimestamp, eventDetails.endTimestamp)
        setPrice(eventDetails)
    }
}
