/*
 * Abstract base for place rows in a guide's detail view. It wraps a GuideDetailPlaceItem and
 * copies its display fields at construction. Only the description is mutable LiveData, so edits
 * can refresh the row. Subclasses supply the binding layout and how selection toggles. Click
 * listeners send POIs to the edit action and other places to openPlaceAction by id.
 */
package com.pelratra.android.guides.ui.details.items

import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.guides.GuidePlaceType
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.PoiCategory
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class PlaceItemViewModel(
    item: GuideDetailPlaceItem,
    val openPlaceAction: (String) -> Unit,
    var isSelected: Boolean = false,
    val isRoadTrip: Boolean,
    val placeNumber: String?,
    val editable: Boolean,
    private val changeDescriptionAction: ((PlaceItemViewModel) -> Unit)? = null,
    val openMapAction: ((LatLng, String, Uri?) -> Unit)? = null,
    val guideKey: String? = null,
    val entry: GuideBookEntry? = null,
    val roadTripBottomVerticalLineVisible: Boolean = false,
    val isPoi: Boolean = false,
    val openPlaceEditAction: ((GuideDetailPlaceItem) -> Unit)? = null,
    val poiCategory: PoiCategory? = null
) : ItemBase<GuideDetailPlaceItem>(item), ListItem, KoinComponent {

    /**
     * This is resolved lazily, but the placeTypeLabel initializer reads it during construction, so
     * Koin must provide LocalizedStrings before any instance is created.
     */
    val i18NUtils: LocalizedStrings by inject()

    override val id: String
        get() = item.id

    val placeName: String = item.placeName

    val description: MutableLiveData<String?> = MutableLiveData(item.description)

    val isClickable: Boolean = editable

    @DrawableRes
    val editIconResId: Int = if (editable) R.drawable.ic_guide_edit else 0

    val address: String? = item.formattedAddress

    val mapDescriptionVisible = !isRoadTrip

    val pictureUrl: String? = item.pictureUrl

    val latitude: Double = item.lat

    val longitude: Double = item.lng

    val mapPin: Int = item.mapPin

    val mapPinSelected: Int = item.mapPinSelected

    @DrawableRes
    val imagePlaceholderResId: Int = R.drawable.guides_place_placeholder

    abstract override fun getBindingGenerator(): ListItem.BindingGenerator
    /**
     * The number shows only for road-trip places that are not POIs. For example, a POI inside a
     * road trip gets false.
     */
    val isPlaceNumberVisible = isRoadTrip && !isPoi

    var placeType: GuidePlaceType? = item.placeType

    /**
     * A null placeType falls back to the OTHER label. The label is computed once, so reassigning
     * placeType later does not change it unless a subclass overrides this property.
     */
    open val placeTypeLabel: LiveData<String> = MutableLiveData(i18NUtils.getString(placeType?.label
        ?: GuidePlaceType.OTHER.label))

    /**
     * This holds null when there is no place type.
     */
    open val selectedPlaceTypeIcon: LiveData<Int?> = MutableLiveData(placeType?.icon)

    fun onDescriptionClicked() {
        // Nothing happens when no description action was given.
        changeDescriptionAction?.invoke(this)
    }

    abstract fun toggleSelected(): PlaceItemViewModel

    val onMapCardClicked = View.OnClickListener {
        // A POI opens the edit action with the whole item, which is a no-op if that action is
        // null. Any other place opens by its id.
        if (isPoi) {
            openPlaceEditAction?.invoke(item)
        } else {
            openPlaceAction(item.id)
        }
    }

    val onPlaceClicked = View.OnClickListener {
        // The id getter returns item.id, so this opens the same place as the map card's non-POI
        // branch.
        openPlaceAction(id)
    }
}
