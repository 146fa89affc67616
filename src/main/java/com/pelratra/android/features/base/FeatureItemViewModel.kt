/*
 * Wraps one SettingToggle as a bindable list row. The short constructor copies the toggle's name,
 * state, description and extra and derives their visibility. A click flips the toggle and hands it
 * to the caller's callback.
 */
package com.pelratra.android.features.base

import android.view.View
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.SettingToggle
import com.pelratra.android.swoodoo.BR

class FeatureItemViewModel(
        private val featureListItem: SettingToggle,
        val name: String,
        var isOn: Boolean,
        val description: String,
        val extra: String?,
        val descriptionVisibility: Int,
        val extraVisibility: Int,
        private val clickCallback: (SettingToggle) -> Unit
) : BaseObservable(), ListItem {

    /**
     * This constructor handles all logics for automatically visibilities settings for description and extra.
     */
    constructor(featureListItem: SettingToggle, onClickAction: (SettingToggle) -> Unit) : this(
            featureListItem,
            featureListItem.name,
            featureListItem.isOn,
            featureListItem.description.orEmpty(),
            featureListItem.extra,
            if (featureListItem.description.isNullOrEmpty()) View.GONE else View.VISIBLE,
            if (featureListItem.extra.isNullOrEmpty()) View.GONE else View.VISIBLE,
            onClickAction)

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // The row layout receives this object as its viewModel binding variable.
        return ListItem.BindingGenerator(com.pelratra.android.swoodoo.R.layout.settings_features_list_item, BR.viewModel)

    }

    fun onClick() {
        // Writes the negation of this row's isOn, copied at construction, into the toggle: true
        // becomes false. This row's own isOn is not changed here.
        featureListItem.isOn = !isOn
        clickCallback(featureListItem)
    }
}
