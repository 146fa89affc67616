/*
 * Describes the JSON shape of a banner section for Gson: a background with an optional gradient
 * per interface style and an optional image, an optional button, and optional tap actions. Every
 * class here whose fields all have defaults gets a no-arg constructor. Keys missing from the JSON
 * therefore keep those defaults.
 */
package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.UserInterfaceStyle

/**
 * Banner content with image/gradient background and button
 */
class BannerContent(
    @SerializedName("background")
    val background: BannerBackground = BannerBackground(),
    @SerializedName("button")
    val button: ButtonConfig? = null,
    @SerializedName("actions")
    val actions: ButtonActions? = null
) : SectionContent {
    class BannerBackground(
        @SerializedName("gradient")
        val gradient: GradientSpec? = null,
        @SerializedName("image")
        val image: IrisUrlMap? = null
    )

    /**
     * Gradient definitions are keyed by interface style, and an empty map means no gradient for
     * any style.
     */
    class GradientSpec(
        @SerializedName("specificationMap")
        val specificationMap: Map<UserInterfaceStyle, GradientDefinition> = emptyMap()
    ) {
        class GradientDefinition(
            @SerializedName("angle")
            val angle: Int = 0,
            @SerializedName("stops")
            val stops: List<ColorStop> = emptyList()
        )

        class ColorStop(
            @SerializedName("color")
            val color: String = "",
            @SerializedName("position")
            val position: Double = 0.0
        )
    }

    /**
     * The button carries its own actions, separate from the banner-level actions field.
     */
    class ButtonConfig(
        @SerializedName("style")
        val style: ColorStyle,
        @SerializedName("title")
        val title: String,
        @SerializedName("actions")
        val actions: ButtonActions
    )

    class ButtonActions(
        @SerializedName("tapOrClick")
        val tapOrClick: CardAction
    )
}
