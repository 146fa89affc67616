/*
 * Turns one vertical and its selection state into the values the tab layout binds to: whether the
 * label or the icon shows, and which color and background resources apply. Every value is computed
 * once in the constructor, so a change of selection or locale needs a new instance.
 */
package com.pelratra.android.frontdoor.view

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.swoodoo.R
import java.util.Locale
import org.koin.core.component.KoinComponent

class SearchVerticalTabViewModel constructor(
    @DrawableRes val icon: Int,
    val selected: Boolean,
    @StringRes val contentDescription: Int,
    @StringRes val label: Int,
    private val isRegionalizedHeader: Boolean,
    context: Context
) : BaseObservable(), KoinComponent {

    /**
     * Declaration order matters here: iconVisible and imageTint both derive from labelVisible, so
     * it must be initialised first.
     */
    val labelVisible = isLabelVisible()
    val iconVisible = !labelVisible
    val imageTint = !labelVisible
    val expandedIconColor = getExpandedColor()
    val expandedBackgroundColor: Drawable? = getBackgroundColor(context)
    val collapsedIconColor = getCollapsedColor()

    /**
     * Uses the vertical's label string both as the content description and as the visible label.
     */
    constructor(
        searchVertical: Vertical,
        selected: Boolean,
        isRegionalizedHeader: Boolean,
        context: Context
    ) : this(
        searchVertical.iconResId,
        selected,
        searchVertical.label,
        searchVertical.label,
        isRegionalizedHeader,
        context
    )

    private fun getBackgroundColor(context: Context) = ContextCompat.getDrawable(
        context,
        if (isRegionalizedHeader) R.drawable.selector_front_door_regionalized_tab else R.drawable.selector_front_door_tab
    )

    /**
     * Returns a color resource id, not a resolved color. A selected tab gets the regionalized or
     * the plain selected color depending on the header type, and any unselected tab gets the
     * collapsed icon color.
     */
    private fun getCollapsedColor(): Int {
        var color = R.color.front_door_tab_collapsed_icon
        if (isRegionalizedHeader && selected) {
            color = R.color.front_door_regionalized_tab_selected
        } else if (!isRegionalizedHeader && selected) {
            color = R.color.front_door_tab_selected
        }
        return color
    }

    private fun getExpandedColor() = if (isRegionalizedHeader && selected)
        R.color.front_door_tab_regionalized_icon_selected
    else if (selected)
        R.color.front_door_tab_icon_selected
    else
        R.color.front_door_tab_icon

    /**
     * Compares the default locale's language code without regard to case, so a device language of
     * "ko" matches "KO" and the label shows. Outside the regionalized header the label never
     * shows.
     */
    private fun isLabelVisible(): Boolean = if (isRegionalizedHeader){
        supportedLanguages.any { it.equals(Locale.getDefault().language, true) }
    } else {
        false
    }

    companion object {
        // On the regionalized header, tabs for these languages show a label instead of an icon.
        val supportedLanguages = arrayOf("KO", "ZH", "EN")
    }
}
