/*
 * Display model for one stay card on the map. It turns raw texts, a deal annotation pair and a
 * price triple into display values and View visibility ints for data binding. It also sends taps
 * on the different card areas to one click action, tagged with a tap source. Every value is
 * computed once, at construction.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map

import android.view.View
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus
import com.pelratra.android.swoodoo.R

class MapStayItem(
    val stayName: CharSequence?,
    val stayId: CharSequence?,
    val stayImagePath: String?,
    val locationText: CharSequence?,
    val reviewsText: CharSequence?,
    dealAnnotation: Pair<CharSequence?, Int?>?,
    price: Triple<CharSequence?, Boolean?, Int>,
    isPriceLocked: Boolean?,
    private val stayClickAction: (View, VestigoStayResultDetailsTapSource?) -> Unit,
    val k4b: StayStatus?,
    val badge1: StayBadge?,
    val badge2: StayBadge?,
    val priceTreatmentText: CharSequence?
) {

    /**
     * A tap on the whole card reports a null tap source, unlike taps on the image, name or price
     * area.
     */
    fun onStayClicked(view: View) = stayClickAction(view, null)

    fun onStayImageClicked(view: View) = stayClickAction(view, VestigoStayResultDetailsTapSource.IMAGE)

    fun onStayNameClicked(view: View) = stayClickAction(view, VestigoStayResultDetailsTapSource.STAY_NAME)

    fun onStayPriceAreaClicked(view: View) = stayClickAction(view, VestigoStayResultDetailsTapSource.PRICE_AREA)

    /**
     * Location is hidden whenever a k4b status is present, even if the location text is not blank.
     */
    val locationVisibility = (!locationText.isNullOrBlank() && k4b == null).asVisibility

    val reviewsVisibility = reviewsText.toVisibility()

    val stayImagePlaceholder = R.drawable.no_hotel_placeholder_oldschool

    val stayImageErrorResource = R.drawable.no_hotel_placeholder_oldschool

    val dealAnnotationText: CharSequence? = dealAnnotation?.first

    val dealAnnotationVisibility = (dealAnnotation != null).asVisibility

    /**
     * Falls back to the default stays price colour when there is no annotation or its colour is
     * null.
     */
    val dealAnnotationColor = dealAnnotation?.second ?: R.color.staysPrice

    val priceText = price.first

    val priceColor = price.third

    /**
     * A null lock state picks the unlocked icon here, but the icon is then hidden by
     * priceLockIconVisibility.
     */
    val priceLockIcon = if (isPriceLocked == true) PRICE_LOCKED_ICON else PRICE_UNLOCKED_ICON

    val priceLockIconVisibility = (isPriceLocked != null).asVisibility

    val priceStrikeThroughVisibility = price.second.asVisibility

    val stayIdForDebuggingVisibility = stayId.toVisibility()

    val k4bVisibility = (k4b != null).asVisibility

    val badge1Visibility = (badge1 != null).asVisibility

    val badge2Visibility = (badge2 != null).asVisibility

    val priceTreatmentVisibility = priceTreatmentText.toVisibility()

    companion object {

        private val PRICE_LOCKED_ICON = R.drawable.ic_deal_locked
        private val PRICE_UNLOCKED_ICON = R.drawable.ic_deal_unlocked
    }

}
