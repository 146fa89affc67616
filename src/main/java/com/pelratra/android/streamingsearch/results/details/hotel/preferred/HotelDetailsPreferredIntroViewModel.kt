/*
 * Holds the preferred-intro content and visibility flags as a parcelable data class for the layout
 * binding, and builds the logo image URL on demand. getLogo picks between the regular and
 * dark-mode logo and asks the injected ImageResizer for a URL sized to the banner dimensions.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.preferred

import android.content.Context
import android.os.Parcelable
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.swoodoo.R
import kotlinx.android.parcel.Parcelize
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Parcelize
data class HotelDetailsPreferredIntroViewModel(
        val preferredIntroVisible: Boolean,
        val preferredIntroTitle: String?,
        val preferredIntroText: String?,
        val preferredIntroTitleVisible: Boolean,
        val preferredIntroTextVisible: Boolean,
        private val logo: String?,
        private val darkModeLogo: String?,
        val imagePlaceholderResId: Int? = R.drawable.ic_kayak_miami_beach_logo
) : Parcelable, KoinComponent {

    private val darkModeStateHolder: DarkModeProvider by inject()
    private val resizeServlet: ImageResizer by inject()

    fun getLogo(context: Context): String? {
        // Width and height come from dimension resources as pixel sizes for the given context.
        val width = context.resources.getDimensionPixelSize(R.dimen.kayak_hotel_intro_banner_width)
        val height = context.resources.getDimensionPixelSize(R.dimen.kayak_hotel_intro_banner_height)
        // the dark mode logo is used only in dark mode; otherwise, or when it is missing, the regular logo
        val logo = darkModeLogo?.takeIf { darkModeStateHolder.isDarkMode() } ?: logo
        return resizeServlet.getImageResizeUrl(logo, width, height, false)
    }

}
