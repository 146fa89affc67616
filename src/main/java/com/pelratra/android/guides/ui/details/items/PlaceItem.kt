/*
 * Describes a place row in a guide's detail map list, built on PlaceItemViewModel with editing
 * turned off and a fixed layout. It adds a view-deals button, shown only for points of interest
 * whose road-trip source is KAYAK_HOTEL, and a map address, shown for road trips when that button
 * is hidden. Address taps go through a listener that prefers the guide book entry's address data
 * over the place item's own fields. Deal taps emit a GuideStayEvent only when a locationId is set.
 */
package com.pelratra.android.guides.ui.details.items

import android.net.Uri
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.PlaceSource
import com.pelratra.android.guides.models.PoiCategory
import com.pelratra.android.guides.models.RoadTripPoi
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.GuideStayEvent
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem

class PlaceItem(
    item: GuideDetailPlaceItem,
    openPlaceAction: (String) -> Unit,
    isSelected: Boolean = false,
    isRoadTrip: Boolean,
    placeNumber: String?,
    isPoi: Boolean = false,
    openPlaceEditAction: ((GuideDetailPlaceItem) -> Unit)? = null,
    openMapAction: ((latLng: LatLng, address: String, googlePlaceUrl: Uri?) -> Unit)? = null,
    poiCategory: PoiCategory? = null,
    entry: GuideBookEntry? = null,
    private val roadTripPoi: RoadTripPoi? = null,
    val onViewDealClickedAction: ((GuideStayEvent) -> Unit)? = null,
    val locationId: String? = null
) : PlaceItemViewModel(
    item = item,
    openPlaceAction = openPlaceAction,
    isSelected = isSelected,
    isRoadTrip = isRoadTrip,
    placeNumber = placeNumber,
    editable = false,
    openMapAction = openMapAction,
    entry = entry,
    isPoi = isPoi,
    openPlaceEditAction = openPlaceEditAction,
    poiCategory = poiCategory
) {

    /**
     * False when roadTripPoi is null, because its null placeSource never equals KAYAK_HOTEL.
     */
    private val isKayakHotel = roadTripPoi?.placeSource == PlaceSource.KAYAK_HOTEL
    val viewDealsVisible = isKayakHotel && isPoi
    /**
     * Example: for a road-trip point of interest from KAYAK_HOTEL, viewDealsVisible is true, so
     * this is false.
     */
    val mapAddressVisible = isRoadTrip && !viewDealsVisible

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(
            R.layout.guides_detail_map_item_place,
            GuidesBindingIds.model
        )

    /**
     * A nested class, not an inner one, so it holds only the three values passed in and no
     * reference to the PlaceItem.
     */
    private class PlaceAddressClickListener(
        private val entry: GuideBookEntry?,
        private val item: GuideDetailPlaceItem,
        private val openMapAction: ((latLng: LatLng, address: String, googlePlaceUrl: Uri?) -> Unit)?
    ) : View.OnClickListener {
        override fun onClick(v: View) {

            val googlePlaceUrl = entry?.placeAddress?.googlePlaceUrl
            // Each value falls back on its own, so the coordinates can come from the item while
            // the address comes from the entry, or the other way round.
            val latitude = entry?.placeAddress?.latLng?.lat ?: item.lat
            val longitude = entry?.placeAddress?.latLng?.lon ?: item.lng
            val address = entry?.placeAddress?.address ?: item.formattedAddress
            // Null when the entry has no Google place URL. If openMapAction is null, the click
            // does nothing.
            val googlePlaceUri = googlePlaceUrl?.let { Uri.parse(googlePlaceUrl) }
            openMapAction?.invoke(LatLng(latitude, longitude), address, googlePlaceUri)
        }
    }

    /**
     * Built once per instance from the constructor's entry and map action; toggleSelected passes
     * these on so the new item builds an equivalent listener.
     */
    val onAddressClicked: View.OnClickListener = PlaceAddressClickListener(entry, item, openMapAction)

    /**
     * Builds a new item with selection flipped, passing every other argument on unchanged.
     */
    override fun toggleSelected(): PlaceItem = PlaceItem(
        item = item,
        openPlaceAction = openPlaceAction,
        isSelected = !isSelected,
        isRoadTrip = isRoadTrip,
        placeNumber = placeNumber,
        entry = entry,
        openMapAction = openMapAction,
        isPoi = isPoi,
        openPlaceEditAction = openPlaceEditAction,
        poiCategory = poiCategory,
        roadTripPoi = roadTripPoi,
        onViewDealClickedAction = onViewDealClickedAction,
        locationId = locationId,
    )

    fun onViewDealsClicked() {
        // With no locationId nothing fires; inside run, this is the locationId passed as the
        // event's last argument.
        locationId?.run {
            onViewDealClickedAction?.invoke(GuideStayEvent(item.id, item.placeName, this))
        }
    }

}
