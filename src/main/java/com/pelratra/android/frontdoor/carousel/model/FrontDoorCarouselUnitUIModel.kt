package com.pelratra.android.frontdoor.carousel.model

import com.pelratra.android.appbase.ui.binding.ListItem

/**
 * UI model used for unit item of carousel list
 * @param linkLabel Unit link label
 * @param linkUrl Unit redirection url
 * @param imageUrl Full url of image to be displayed as a media part of the unit
 * @param clickAction Action to be triggered when unit clicked
 * @param layoutId The layout of unit item depends on if it a part of the cheddar list that displays two or more units
 * or the carousel list that displays only one unit at the time
 * */
data class FrontDoorCarouselUnitUIModel(
        val linkLabel: String,
        val linkUrl: String,
        val imageUrl: String,
        val clickAction: (String) -> Unit,
        private val layoutId: Int
) : ListItem {

    // the second argument is the binding variable id
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(layoutId, 101)

    /**
     * Missing link text reaches here as an empty string, which hides the label.
     */
    val labelVisible = !linkLabel.isNullOrEmpty()

    /**
     * Sends this unit's resolved URL, which is empty when the unit has no link.
     */
    fun onClick() {
        clickAction(linkUrl)
    }

}
