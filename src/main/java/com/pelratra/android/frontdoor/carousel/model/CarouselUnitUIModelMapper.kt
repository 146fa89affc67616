package com.pelratra.android.frontdoor.carousel.model

import android.content.Context
import androidx.annotation.LayoutRes
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselUnitModel

/**
 * @param clickAction Action to be triggered when unit clicked
 * @param layoutId The layout of unit item depends on if it a part of the cheddar list that displays two or more units
 * or the carousel list that displays only one unit at the time
 * */
fun FrontDoorCarouselUnitModel.toUIModel(context: Context,
                                         clickAction: (String) -> Unit,
                                         @LayoutRes layoutId: Int): FrontDoorCarouselUnitUIModel {
    // The link is resolved as a page URL and the image with resizing. Any missing link, image or
    // URL becomes an empty string, never null.
    return FrontDoorCarouselUnitUIModel(link?.localizedText.orEmpty(),
            link?.let { it.getUrl(context, false) }.orEmpty(),
            imageUrl?.let { it.getUrl(context, true) }.orEmpty(),
            clickAction,
            layoutId
    )
}
