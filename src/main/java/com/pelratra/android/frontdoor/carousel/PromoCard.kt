/*
 * Models a promotional banner card with a header, a background image and gradient, and an optional
 * styled button. The secondary constructor maps BannerContent into display values. It resolves the
 * image URL, gradient drawable and button colour resources through StyleResolver with the given
 * context. Button taps hand the button's action and tracking callback to an injected dispatcher.
 */
package com.pelratra.android.frontdoor.carousel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.frontdoor.FrontDoorActionDispatcher
import com.pelratra.android.frontdoor.network.layout.model.BannerContent
import com.pelratra.android.frontdoor.network.layout.model.CardAction
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PromoCard(
    label: String?,
    title: String?,
    description: String?,
    val buttonText: String?,
    val imageUrl: String?,
    val backgroundDrawable: Drawable?,
    val buttonBgResId: Int?,
    val buttonTextColorResId: Int?,
    private val action: CardAction?,
    private val trackVestigoEvent: (VestigoEvent2) -> Unit
) : FrontDoorCard(label, title, description), ListItem, KoinComponent {

    constructor(
        context: Context,
        header: CardSection.SectionHeader?,
        content: BannerContent,
        trackVestigoEvent: (VestigoEvent2) -> Unit
    ) : this(
        label = header?.content?.label,
        title = header?.content?.title,
        description = header?.content?.description,
        buttonText = content.button?.title,
        imageUrl = content.background.image?.urls?.let {
            // Each step of the image chain is null-safe: a missing image, missing urls or no
            // styled match all leave imageUrl null. Unlike list items, buildAbsoluteUrl gets no
            // size arguments here.
            with(StyleResolver) { it.getStyled(context) }
        }?.let {
            with(StyleResolver) { it.buildAbsoluteUrl() }
        },
        backgroundDrawable = StyleResolver.buildGradientDrawable(context, content.background.gradient),
        buttonBgResId = content.button?.style?.let { with(StyleResolver) { it.backgroundResId() } },
        buttonTextColorResId = content.button?.style?.let { with(StyleResolver) { it.textColorResId() } },
        action = content.button?.actions?.tapOrClick,
        trackVestigoEvent = trackVestigoEvent
    )

    /**
     * The button needs both non-empty text and an action. onButtonClick force-unwraps action, so
     * it must only be reachable while this is true. A missing button object makes both buttonText
     * and action null, so the button is hidden.
     */
    val buttonVisible: Boolean = buttonText != null && buttonText.isNotEmpty() && action != null

    // 101 is the data-binding variable id the layout binds to
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_promo_card, 101)

    /**
     * Resolved from Koin lazily, on the first button tap.
     */
    private val actionManager: FrontDoorActionDispatcher by inject()

    /**
     * The dispatch uses view.context because this card stores no Context of its own.
     */
    fun onButtonClick(view: View) {
        actionManager.handleAction(view.context, action!!, trackVestigoEvent)
    }
}
