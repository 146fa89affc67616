package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.GuideStayEvent
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import org.koin.core.component.KoinComponent

/**
 * Place item, used for the guide details map page. It's a specific place item for a stay.
 *
 * @param item the model with the section details.
 * @param openPlaceAction the function to call to open the clicked the place.
 * @param isSelected whether the item is selected.
 * @param placeNumber the number to display for the place.
 * @param editable whether the item can be edited.
 * @param guideKey the guide key of the current guide.
 * @param entry the place model, with all the information about the entry.
 * @param locationId the id of the location that owns the place.
 */
class GuideDetailMapPlaceItem(
    item: GuideDetailPlaceItem,
    openPlaceAction: (String) -> Unit,
    isSelected: Boolean = false,
    isRoadTrip: Boolean = false,
    placeNumber: String,
    editable: Boolean,
    onViewDealClickedAction: ((GuideStayEvent) -> Unit)? = null,
    guideKey: String,
    entry: GuideBookEntry,
    locationId: String
) : GuideDetailPlaceStayItem(
    item, openPlaceAction, isSelected, isRoadTrip, placeNumber,
    editable = editable,
    onViewDealClickedAction = onViewDealClickedAction,
    guideKey = guideKey, entry = entry, locationId = locationId
), KoinComponent {
    /**
     * Keeps all stay fields but uses the map layout. changeDescriptionAction and
     * roadTripBottomVerticalLineVisible are not passed on, so they keep their defaults of null and
     * false. As a result, the description cannot be changed from the map, and the road trip line
     * is hidden.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(
            R.layout.guides_detail_map_stay_item_place,
            GuidesBindingIds.model
        )
}
