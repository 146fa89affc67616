/*
 * Builds the display model for one carousel hotel item from a network card item. It turns optional
 * text, badge styles, stars and likes into bindable values and visibility flags. Badge styles
 * resolve to colour and background resources through StyleResolver. The price colour combines the
 * badge style with whether an original price is shown. A tap dispatches the item's action through
 * a lazily fetched FrontDoorActionDispatcher, and the binding generator picks the tall or regular
 * item layout.
 */
package com.pelratra.android.frontdoor.carousel

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.frontdoor.FrontDoorActionDispatcher
import com.pelratra.android.frontdoor.network.layout.model.CardAction
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import com.pelratra.android.frontdoor.network.cards.ListItem as CardItem
import com.pelratra.android.streamingsearch.results.list.hotel.card.StarRating
import com.pelratra.android.swoodoo.R
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

class HotelSummaryViewModel(
    val title: String?,
    val imageUrl: String?,
    val label1: String?,
    val label2: String?,
    val price: String?,
    val strikeThroughPrice: String?,
    val badge1Text: String?,
    val badge2Text: String?,
    @ColorRes val badge1TextColorId: Int?,
    @ColorRes val badge2TextColorId: Int?,
    @DrawableRes val badge1BgResId: Int?,
    @DrawableRes val badge2BgResId: Int?,
    val hotelStarsViewModel: StarRating?,
    @DrawableRes val saveIconResId: Int?,
    @ColorRes private val badgePriceColor: Int?,
    private val action: CardAction?,
    private val trackVestigoEvent: (VestigoEvent2) -> Unit,
    private val isTallCard: Boolean
) : ListItem, KoinComponent {

    private val actionManager by lazy(NONE) {
        getKoin().get<FrontDoorActionDispatcher>()
    }

    /**
     * Missing detail data leaves each field null. The image URL is chosen for the context and made
     * absolute only if one was found. Price prefers displayPrice's localized text, then its nested
     * localized price. The badge price colour takes badge1's style result and falls back to
     * badge2's whenever that result is null, including when badge1 has a style but no price
     * colour. A likes entry picks the on or off heart; without one the icon resource stays null.
     * The third StarRating argument is the negation of the FlavorChecker flag.
     */
    @Suppress("LongParameterList")
    constructor(
        context: Context,
        carouselItem: CardItem,
        isTallCard: Boolean,
        trackVestigoEvent: (VestigoEvent2) -> Unit
    ) : this(
        title = carouselItem.localizedTitle,
        imageUrl = with(StyleResolver) { carouselItem.image.urls.getStyled(context) }
            ?.let { with(StyleResolver) { it.buildAbsoluteUrl() } },
        label1 = carouselItem.detail?.localizedText1,
        label2 = carouselItem.detail?.localizedText2,
        price = carouselItem.detail?.displayPrice?.let { it.localizedText ?: it.price?.localizedPrice },
        strikeThroughPrice = carouselItem.detail?.originalPrice?.localizedPrice,
        badge1Text = carouselItem.detail?.badge1?.localizedText,
        badge2Text = carouselItem.detail?.badge2?.localizedText,
        badge1TextColorId = carouselItem.detail?.badge1?.style?.let { with(StyleResolver) { it.textColorResId() } },
        badge2TextColorId = carouselItem.detail?.badge2?.style?.let { with(StyleResolver) { it.textColorResId() } },
        badge1BgResId = carouselItem.detail?.badge1?.style?.let { with(StyleResolver) { it.bgResId() } },
        badge2BgResId = carouselItem.detail?.badge2?.style?.let { with(StyleResolver) { it.bgResId() } },
        hotelStarsViewModel = carouselItem.detail?.stars?.let { stars ->
            StarRating(
                stars.numberOfStars,
                stars.useCircles,
                !KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo
            )
        },
        saveIconResId = carouselItem.detail?.likes?.let { if (it.isLiked) R.drawable.ic_heart_on else R.drawable.ic_heart_off },
        badgePriceColor = carouselItem.detail?.badge1?.style?.let { with(StyleResolver) { it.priceColorResId() } }
            ?: carouselItem.detail?.badge2?.style?.let { with(StyleResolver) { it.priceColorResId() } },
        action = carouselItem.actions.tapOrClick,
        trackVestigoEvent = trackVestigoEvent,
        isTallCard = isTallCard
    )

    /**
     * Each text visibility flag is true only for non-null, non-empty text.
     */
    val titleVisible = !title.isNullOrEmpty()
    val badge1Visible = !badge1Text.isNullOrEmpty()
    val badge2Visible = !badge2Text.isNullOrEmpty()
    val label1Visible = !label1.isNullOrEmpty()
    val label2Visible = !label2.isNullOrEmpty()
    val priceVisible = !price.isNullOrEmpty()
    /**
     * Hidden when it equals the price as text, so a price of "$120" with an original of "$120"
     * shows no strike-through.
     */
    val strikeThroughPriceVisible = !strikeThroughPrice.isNullOrEmpty() && strikeThroughPrice != price
    /**
     * Must stay below strikeThroughPriceVisible, because initializers run in order and an earlier
     * read would see false. Example: with no badge colour, an original of "$150" and a price of
     * "$120` gives foreground_positive_default; a badge price colour always wins.
     */
    @ColorRes val priceTextColor =
        badgePriceColor ?: if (strikeThroughPriceVisible) {
            R.color.foreground_positive_default
        } else {
            R.color.elevation_app_content
        }
    val hotelStarsVisible = hotelStarsViewModel != null
    /**
     * A null saveIconResId, from missing likes data, hides the icon.
     */
    val saveIconVisible = saveIconResId != null

    fun onClick(view: View) {
        // The !! throws if the item came without a tap action.
        actionManager.handleAction(view.context, action!!, trackVestigoEvent)
    }

    fun onSaveClick(@Suppress("UNUSED_PARAMETER") view: View?) {
    }

    // 101 is the data binding variable id of the layout
    override fun getBindingGenerator() =
       ListItem.BindingGenerator(
            if (isTallCard) R.layout.front_door_carousel_item_tall else R.layout.front_door_carousel_item,
            101
        )
}
