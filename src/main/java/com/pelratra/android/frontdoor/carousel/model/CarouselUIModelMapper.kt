/*
 * Turns a carousel domain model into the UI model for the front door list, picking the unit layout
 * by unit count and resolving link and image URLs. toUIModel maps every unit through the unit
 * mapper with one shared layout id and click action. It then adds the header, the all-items link,
 * a snap helper factory and gap sizes read from resources. URLs resolve through
 * FrontDoorCarouselLink.getUrl into FrontDoorCarouselUrl.getUrl: absolute ones come back
 * unchanged, while relative ones become a resized image URL or a server URL.
 */
package com.pelratra.android.frontdoor.carousel.model

import android.content.Context
import com.pelratra.android.appbase.ui.component.StartSnapHelper
import com.pelratra.android.common.device.BrowserUtils
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselLink
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselModel
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselUrl
import com.pelratra.android.search.frontdoor.model.FrontDoorCarouselUrlType
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

fun FrontDoorCarouselModel.toUIModel(context: Context, onClickAction: (String) -> Unit): FrontDoorCarouselUIModel {
    // Null units count as 0, so zero or one unit picks the single-item layout, while 2 or more
    // units pick the multi-unit layout.
    val layoutId = if ((units?.size ?: 0) > 1) {
        //carousel displays multiple units at the same time
        R.layout.front_door_media_carousel_unit_item
    } else {
        //carousel inflates same layout as a tablet one with larger text
        R.layout.front_door_media_carousel_unit_single_item
    }
    // Null units give an empty list, which hides nothing by itself; the header and link are still
    // built.
    val items = units?.map { it.toUIModel(context, onClickAction, layoutId) }
            .orEmpty()
    return FrontDoorCarouselUIModel(localizedHeader.orEmpty(),
            items,
            allItemsLink?.localizedText.orEmpty(),
            allItemsLink?.let { it.getUrl(context, false) }.orEmpty(),
            onClickAction,
            { StartSnapHelper() },
            context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap),
            context.resources.getDimensionPixelSize(R.dimen.responsive_padding_base)
    )
}

fun FrontDoorCarouselLink.getUrl(context: Context, isImage: Boolean): String? = url?.getUrl(context, isImage)

fun FrontDoorCarouselUrl.getUrl(context: Context, isImage: Boolean): String? {
    val originalUrl = this.url
    val urlType = this.urlType
    // Both the URL and its type must be present, otherwise null is returned and callers turn it
    // into an empty string with orEmpty.
    return if (originalUrl == null || urlType == null) {
        null
    } else when (urlType) {
        FrontDoorCarouselUrlType.ABSOLUTE -> {
            this.url
        }
        FrontDoorCarouselUrlType.RELATIVE -> {
            if (isImage) {
                val width = context.resources.getDimensionPixelSize(R.dimen.front_door_carousel_media_image_width)
                val height = context.resources.getDimensionPixelSize(R.dimen.front_door_carousel_media_image_height)
                // ImageResizer is fetched from Koin on each call and asked for a URL sized to the
                // carousel image dimensions.
                KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java).getImageResizeUrl(
                        originalUrl,
                        width,
                        height,
                        true
                )
            } else BrowserUtils.getServerImageUrl(originalUrl)
        }
    }
}
