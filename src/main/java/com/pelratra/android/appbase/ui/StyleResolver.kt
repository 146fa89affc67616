/*
 * Maps server-supplied style values to Android resources and builds view helpers for layout-driven
 * screens. Extension functions on ColorStyle and TextStyle2 pick drawable and colour resource IDs,
 * with a fallback for any value not listed. buildAbsoluteUrl and getStyled rely on
 * ApplicationSettings and ImageResizer, which are fetched from Koin on first use.
 * buildGradientDrawable picks the light or dark spec through getStyled and turns it into a
 * GradientDrawable. getCarouselSnapHelper chooses the snapping behaviour from the items-per-page
 * setting.
 */
package com.pelratra.android.appbase.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.appbase.ui.component.StartSnapHelper
import com.pelratra.android.core.iris.IrisUrl
import com.pelratra.android.core.iris.UrlType
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.frontdoor.network.layout.UserInterfaceStyle
import com.pelratra.android.frontdoor.network.layout.model.BannerContent
import com.pelratra.android.frontdoor.network.layout.model.ColorStyle
import com.pelratra.android.frontdoor.network.cards.TextStyle2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Container class for resolving style elements that are used across a feature.
 */
object StyleResolver : KoinComponent {

    @DrawableRes
    fun ColorStyle.backgroundResId(): Int = when (this) {
        ColorStyle.BASE_OUTLINE -> AppResources.DrawableResources.action_button_background_edge
        ColorStyle.BASE_TEXT -> AppResources.DrawableResources.text_button_background
        ColorStyle.PROGRESS_SOLID -> AppResources.DrawableResources.primary_button
        ColorStyle.ACTION_SOLID -> AppResources.DrawableResources.action_button_background
        ColorStyle.NEGATIVE_SOLID -> AppResources.DrawableResources.negative_button_background
        ColorStyle.KMB_SOLID -> AppResources.DrawableResources.kmb_button_background
        else -> AppResources.DrawableResources.base_button_background
    }

    /**
     * PROGRESS_SOLID, NEGATIVE_SOLID and any unlisted style get the action button text colour.
     */
    @ColorRes
    fun ColorStyle.textColorResId() = when (this) {
        ColorStyle.BASE_SOLID, ColorStyle.BASE_OUTLINE, ColorStyle.BASE_TEXT -> AppResources.ColorResources.disableable_base_button_text_color
        ColorStyle.ACTION_SOLID -> AppResources.ColorResources.text_white
        ColorStyle.KMB_SOLID -> AppResources.ColorResources.hotel_miami_elevation_app_content
        else -> AppResources.ColorResources.disableable_action_button_text_color
    }

    @ColorRes
    fun TextStyle2.textColorResId(): Int = when (this) {
        TextStyle2.PRICE_DROP,
        TextStyle2.PRIVATE_DEAL,
        TextStyle2.FREE_CANCELLATION -> AppResources.ColorResources.background_alt_positive_content
        TextStyle2.MOBILE_RATE -> AppResources.ColorResources.background_alt_special_content
        else -> AppResources.ColorResources.background_alt_base_content
    }

    /**
     * FREE_CANCELLATION shares the positive badge and text colour, but like any unlisted style it
     * returns null here, so callers must handle a missing price colour.
     */
    @ColorRes
    fun TextStyle2.priceColorResId(): Int? = when (this) {
        TextStyle2.PRICE_DROP,
        TextStyle2.PRIVATE_DEAL -> AppResources.ColorResources.foreground_positive_default
        TextStyle2.MOBILE_RATE -> AppResources.ColorResources.foreground_special_default
        else -> null
    }

    @DrawableRes
    fun TextStyle2.bgResId(): Int = when (this) {
        TextStyle2.PRICE_DROP,
        TextStyle2.PRIVATE_DEAL,
        TextStyle2.FREE_CANCELLATION -> AppResources.DrawableResources.badge_positive_bordered
        TextStyle2.MOBILE_RATE -> AppResources.DrawableResources.badge_special_bordered
        else -> AppResources.DrawableResources.badge_base_bordered
    }

    /**
     * A null urlType gives null. Absolute types return url unchanged and RELATIVE is resolved
     * against the server URL. PICASSO_RELATIVE is resized only when both width and height are
     * given; otherwise it gets the plain server image URL. Any other type gives null.
     */
    fun IrisUrl.buildAbsoluteUrl(
        width: Int? = null,
        height: Int? = null
    ) = urlType?.let {
        when (it) {
            UrlType.ABSOLUTE,
            UrlType.PICASSO_ABSOLUTE -> url
            UrlType.RELATIVE -> appSettings.getServerUrl(url)
            UrlType.PICASSO_RELATIVE -> {
                if (width != null && height != null) {
                    resizeServlet.getImageResizeUrl(url, width, height, true)
                } else {
                    appSettings.getServerImageUrl(url)
                }
            }
            else -> null
        }
    }

    /**
     * Returns null when the gradient, its specificationMap or the spec for the current mode is
     * missing; Color.parseColor throws IllegalArgumentException for a colour string it cannot
     * parse.
     */
    fun buildGradientDrawable(
        context: Context,
        gradient: BannerContent.GradientSpec?
    ): Drawable? = gradient?.specificationMap
        ?.getStyled(context)
        ?.let { gradientSpec ->
            val colors = gradientSpec.stops.map { Color.parseColor(it.color) }.toIntArray()
            // Colours and stops are mapped from the same list, so both arrays always have equal
            // length.
            val stops = gradientSpec.stops.map { it.position.toFloat() }.toFloatArray()
            // snap the angle to the nearest multiple of 45 degrees
            val gradientDirection = when ((Math.rint(gradientSpec.angle / 45.0) * 45).toInt()) {
                // Math.rint rounds halves to even. An angle of 100 gives 2.22, then 90 and
                // BOTTOM_TOP. An angle of 67.5 gives 1.5, then 2, 90 and BOTTOM_TOP. An angle of
                // 22.5 gives 0.5, then 0 and LEFT_RIGHT. The values 0, 360 and negative angles all
                // land on LEFT_RIGHT.
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.TOP_BOTTOM
                315 -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
            GradientDrawable().apply {
                orientation = gradientDirection
                // Stop positions need API 29, so below it they are dropped and the colours are
                // spaced evenly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setColors(colors, stops)
                } else setColors(colors)
            }
        }

    /**
     * Only an items-per-page value of exactly 1 snaps page by page with PagerSnapHelper; any other
     * value uses StartSnapHelper.
     */
    fun getCarouselSnapHelper(context: Context, isTallCard: Boolean = false): SnapHelper =
        if (
            context.resources.getInteger(
                if (isTallCard) {
                    AppResources.IntegerResources.cheddar_tall_carousel_items_per_page
                } else {
                    AppResources.IntegerResources.cheddar_carousel_items_per_page
                }
            ) == 1
        ) {
            PagerSnapHelper()
        } else StartSnapHelper()

    /**
     * The DARK value is used only in dark mode and only when it is present; otherwise LIGHT is
     * returned. For example, dark mode with only a LIGHT entry yields LIGHT, and a map without
     * LIGHT outside dark mode yields null.
     */
    fun <T> Map<UserInterfaceStyle, T>.getStyled(context: Context): T? {
        val darkMode = appSettings.isDarkMode(context)
        return get(UserInterfaceStyle.DARK)?.takeIf { darkMode }
            ?: get(UserInterfaceStyle.LIGHT)
    }

    /**
     * LazyThreadSafetyMode.NONE resolves the instance from Koin on first access without any
     * locking.
     */
    private val resizeServlet: ImageResizer by lazy(
        LazyThreadSafetyMode.NONE
    ) { get<ImageResizer>() }

    private val appSettings: ApplicationSettings by lazy(
        LazyThreadSafetyMode.NONE
    ) { get<ApplicationSettings>() }
}
