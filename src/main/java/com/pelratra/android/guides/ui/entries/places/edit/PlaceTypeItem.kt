/*
 * Wraps one GuidePlaceType as a bindable list item that exposes its label and icon and passes that
 * type to the supplied callback when clicked.
 */
package com.pelratra.android.guides.ui.entries.places.edit

import android.app.Application
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.GuidePlaceType
import com.pelratra.android.guides.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PlaceTypeItem(
    private val type: GuidePlaceType,
    private val smallVersion: Boolean = false,
    private val clickCallback: (GuidePlaceType) -> Unit
) : BaseObservable(), ListItem, KoinComponent {

    val app: Application by inject()
    /**
     * The label is resolved at construction through the injected Application, so Koin must be
     * started before any item is created.
     */
    val label: String = app.getString(type.label)
    val icon: Int = type.icon

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // The small flag only picks the layout, and both layouts bind this item to the same
        // variable.
        val layout = if (smallVersion) R.layout.guides_place_type_list_item_small
        else R.layout.guide_place_type_list_item
        return ListItem.BindingGenerator(layout, GuidesBindingIds.viewModel)
    }

    fun onClick() {
        clickCallback(type)
    }
}
