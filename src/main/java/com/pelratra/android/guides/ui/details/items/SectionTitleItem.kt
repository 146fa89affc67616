package com.pelratra.android.guides.ui.details.items

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.details.models.GuideDetailSectionTitle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Section title item for the guide details page.
 *
 * @param item the model with the section details.
 * @param changeTitleAction the function that is called when the title is clicked.
 * @param isEditable sets a specific drawable for the title, indicating it can be edited.
 * @param isFirstSection is used to know if we are at the first section.
 * @param location the location of the whole item.
 * @param app instance of the application to get the layout dimensions, defined inside resources.
 */
class SectionTitleItem(
    item: GuideDetailSectionTitle,
    private val changeTitleAction: ((SectionTitleItem) -> Unit)? = null,
    isEditable: Boolean = false,
    private val layoutId: Int,
    val isFirstSection: Boolean,
    val location: String,
    app: Application
) : ItemBase<GuideDetailSectionTitle>(item), KoinComponent {

    /**
     * ID representing this item.
     */
    override val id: String
        get() = item.id

    /**
     * Generator used to get the corresponding item binding.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(
            layoutId,
            GuidesBindingIds.model
        )

    /**
     * Utility used to get the translated strings.
     */
    val i18NUtils: LocalizedStrings by inject()

    /**
     * Live data representing the title.
     */
    val title = MutableLiveData<String>().apply { value = item.title }

    /**
     * Drawable indicating that the title can be edited.
     */
    val editIconResId: Int = if (isEditable) R.drawable.ic_guide_edit else 0

    /**
     * Sets if the title is clickable, so it can be edited.
     */
    val isClickable: Boolean = isEditable

    /**
     * Returns the padding for the bottom, used to set section differences.
     */
    val paddingBottom =
        app.resources.getDimensionPixelSize(if (isFirstSection) R.dimen.gap_small else R.dimen.gap_base)

    /** Called when the title is clicked. */
    fun onTitleClicked() {
        // Does nothing when no action was supplied, which is the default. The item itself is
        // passed so the handler can read its id, current title and location. Whether the title
        // looks clickable comes from isEditable alone, so supplying an action does not by itself
        // show the edit icon.
        changeTitleAction?.invoke(this)
    }
}
