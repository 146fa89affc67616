/*
 * Tells the server which styles, link actions and client units this app can handle. Every field
 * has a default, so ClientFeatures() advertises nothing: all lists are empty and
 * remoteUnitCapability is NOT_SUPPORTED.
 */
package com.pelratra.android.frontdoor.network.request

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisLinkAction
import com.pelratra.android.frontdoor.network.cards.TextStyle2
import com.pelratra.android.frontdoor.network.layout.CarouselItemStyle
import com.pelratra.android.frontdoor.network.layout.ClientUnitId
import com.pelratra.android.frontdoor.network.layout.UnitStyle
import com.pelratra.android.frontdoor.network.layout.UserInterfaceStyle
import com.pelratra.android.frontdoor.network.itemlists.ItemStyle
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import com.pelratra.android.frontdoor.network.layout.model.ColorStyle

/**
 * The property carouselItemStyle is written under the plural key carouselItemStyles, because
 * SerializedName sets the JSON name. Lists keep their given order when serialized.
 */
data class ClientFeatures(
    @SerializedName("userInterfaceStyles")
    val userInterfaceStyles: List<UserInterfaceStyle> = listOf(),
    @SerializedName("unitStyles")
    val unitStyles: List<UnitStyle> = listOf(),
    @SerializedName("headerStyles")
    val headerStyles: List<CardSection.SectionHeader.HeaderStyle> = listOf(),
    @SerializedName("buttonStyles")
    val buttonStyles: List<ColorStyle> = listOf(),
    @SerializedName("carouselItemStyles")
    val carouselItemStyle: List<CarouselItemStyle> = listOf(),
    @SerializedName("carouselBadgeStyles")
    val carouselBadgeStyles: List<TextStyle2> = listOf(),
    @SerializedName("listUnitItemStyles")
    val listUnitItemStyles: List<ItemStyle> = listOf(),
    @SerializedName("linkActions")
    val linkActions: List<IrisLinkAction> = listOf(),
    @SerializedName("remoteUnitCapability")
    val remoteUnitCapability: FeatureSupportLevel = FeatureSupportLevel.NOT_SUPPORTED,
    @SerializedName("supportedClientUnitIds")
    val supportedClientUnitIds: List<ClientUnitId> = listOf(),
)
