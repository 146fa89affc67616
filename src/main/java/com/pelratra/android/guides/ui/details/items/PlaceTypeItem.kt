/*
 * Builds a place row whose category can be changed inline. Tapping the expander flips
 * placeTypesExpanded, and the label, arrow icon and selected-type icon follow it through LiveData
 * maps. Picking an entry from the list of all GuidePlaceType values sets placeType, collapses the
 * list and calls changeCategoryAction only when the choice differs from the item's stored type.
 * Opening the map is turned off by passing a null action.
 */
package com.pelratra.android.guides.ui.details.items

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidePlaceType
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import com.pelratra.android.guides.ui.entries.places.edit.PlaceTypeItem as PlaceTypeSelectionItem
import org.koin.core.component.KoinComponent

class PlaceTypeItem(
    item: GuideDetailPlaceItem,
    openPlaceAction: (String) -> Unit,
    isSelected: Boolean = false,
    isRoadTrip: Boolean = false,
    placeNumber: String?,
    private val layoutId: Int,
    roadTripBottomVerticalLineVisible: Boolean = false,
    editable: Boolean,
    changeDescriptionAction: ((PlaceItemViewModel) -> Unit)? = null,
    val changeCategoryAction: ((PlaceItemViewModel) -> Unit)? = null,
    guideKey: String?,
    entry: GuideBookEntry?
) : PlaceItemViewModel(
    item,
    openPlaceAction,
    isSelected,
    isRoadTrip,
    placeNumber,
    roadTripBottomVerticalLineVisible = roadTripBottomVerticalLineVisible,
    editable = editable,
    changeDescriptionAction = changeDescriptionAction,
    openMapAction = null,
    guideKey = guideKey,
    entry = entry
), KoinComponent {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(layoutId, GuidesBindingIds.model)

    val placeTypesExpanded = MutableLiveData(false)
    /**
     * The selection entries are built once, at construction, one for each GuidePlaceType value in
     * declaration order.
     */
    val items = GuidePlaceType.values().map {
        PlaceTypeSelectionItem(
            it,
            true,
            { type ->
                placeType = type
                // placeType is set before collapsing, so the label and icon maps, recomputed for
                // the new false value, read the chosen type.
                placeTypesExpanded.value = false
                savePlaceType()
            }
        )
    }

    /**
     * While expanded this shows the hint; when collapsed it shows placeType's label, or OTHER's
     * label if placeType is null.
     */
    override val placeTypeLabel = placeTypesExpanded.map {
        i18NUtils.getString(
            if (it) R.string.GUIDE_PLACE_TYPE_HINT
            else placeType?.label ?: GuidePlaceType.OTHER.label
        )
    }

    val placeTypesExpanderIcon = placeTypesExpanded.map {
        if (it) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
    }

    override val selectedPlaceTypeIcon = placeTypesExpanded.map {
        // 0 while expanded; when collapsed with no type chosen, the value is null.
        if (it) 0 else placeType?.icon
    }

    private fun savePlaceType() {
        // Choosing the type the item already has does not trigger the callback.
        if (placeType != item.placeType) {
            changeCategoryAction?.invoke(this)
        }
    }

    fun onTypesExpanderClick() {
        // Starts as false from the constructor, so each click flips it; a null value would stay
        // null.
        placeTypesExpanded.value = placeTypesExpanded.value?.not()
    }

    override fun toggleSelected(): PlaceItemViewModel {
        TODO("not implemented")
    }
}
