/*
 * Turns one front-door display message into a banner card. The text fields go to InfoCardItem, and
 * the image URL is rewritten through ImageResizer to fit the screen width.
 */
package com.pelratra.android.frontdoor.content

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.search.frontdoor.model.FrontDoorV2DisplayMessage
import com.pelratra.android.streamingsearch.params.frontdoorcards.InfoCardItem
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

class MessageBannerViewModel(
    message: FrontDoorV2DisplayMessage,
    screenWidth: Int
): InfoCardItem(
    header = message.header,
    text = message.text,
    linkText = message.linkText,
    linkUrl = message.linkUrl
) {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_message_banner, 101)

    /**
     * A null message imageUrl skips the resizer and gives an empty string, so this field is never
     * null.
     */
    val imageUrl = message.imageUrl?.let { imageUrl ->
        KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java).getImageResizeUrl(imageUrl, screenWidth, 0, true)
    }.orEmpty()

    /**
     * This value is copied unchanged from the message.
     */
    val imageBackgroundColor = message.imageBackground
}
