/*
 * Maps front-door layout units to list items: a loading placeholder picked by the unit's style, or
 * a view model picked by the runtime type of the unit's content. The object holds no state, and
 * the event callback is only handed on to the item it creates.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.frontdoor.carousel.CarouselViewModel
import com.pelratra.android.frontdoor.carousel.FrontDoorCarousel
import com.pelratra.android.frontdoor.carousel.GenericLoadingItem
import com.pelratra.android.frontdoor.carousel.LoadingListItem
import com.pelratra.android.frontdoor.carousel.PromoCard
import com.pelratra.android.frontdoor.network.layout.UnitStyle
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import com.pelratra.android.frontdoor.network.layout.model.BannerContent
import com.pelratra.android.frontdoor.network.layout.model.UnitSource
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import com.pelratra.android.frontdoor.network.cards.AltItemList
import com.pelratra.android.frontdoor.network.cards.ItemList
import com.pelratra.android.frontdoor.network.itemlists.StyledItemList

object UnitViewModelFactory {

    /**
     * Only QUARTER_CARD_LIST gets LoadingListItem; every other style, including any added later,
     * falls to GenericLoadingItem, both keyed by unitId.
     */
    fun createLoadingViewModel(unitId: String, unitSource: UnitSource): ListItem {
        return when (unitSource.style) {
            UnitStyle.QUARTER_CARD_LIST -> LoadingListItem(unitId)
            else -> GenericLoadingItem(unitId)
        }
    }

    /**
     * The context, header and trackVestigoEvent go unchanged to whichever item is built; the
     * AltItemList check is only evaluated inside the ItemList branch, so its flag is true only for
     * content that is both types.
     */
    fun createUnitViewModel(
        context: Context,
        unit: CardSection,
        trackVestigoEvent: (VestigoEvent2) -> Unit
    ): ListItem? {
        // Branches are tried in order, so content that is both ItemList and StyledItemList
        // becomes a CarouselViewModel. Content of any other type returns null, so callers must
        // expect units that produce no view model.
        return when (unit.content) {
            is BannerContent -> PromoCard(context, unit.header, unit.content as BannerContent, trackVestigoEvent)
            is ItemList -> CarouselViewModel(
                context,
                unit.header,
                unit.content as ItemList,
                unit.content is AltItemList,
                trackVestigoEvent
            )
            is StyledItemList -> FrontDoorCarousel(
                context,
                unit.header,
                unit.content as StyledItemList,
                trackVestigoEvent
            )
            else -> null
        }
    }
}
