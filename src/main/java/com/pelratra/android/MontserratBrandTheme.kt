/*
 * Brand theme using a Montserrat typeface, whose assets are recomputed on every read. Both logos
 * switch to img_branded_logo_kr when the selected server is South Korea, and the search animation
 * switches to an RTL file under right-to-left layouts.
 */
package com.pelratra.android

import android.graphics.Typeface
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class MontserratBrandTheme : BrandTheme {

    override val typefaceNormal = Typeface.create("montserrat_regular", Typeface.NORMAL)

    /**
     * Resolved lazily from Koin on first use, not at construction.
     */
    private val serversRepository: ServersRepository by inject(ServersRepository::class.java)

    override val brandAssets = object : BrandTheme.BrandAssets {

        override val splashLogoResId: Int
            get() = getLocalizedLogo(R.drawable.img_branded_splash_logo_default)

        override val logoResId: Int
            get() = getLocalizedLogo(R.drawable.img_branded_logo_default)

        override val searchAnimationPath: String
            get() = if (get<RtlSupport>(RtlSupport::class.java).isRTL()) "animations/search_loading_animation-rtl.json" else "animations/search_loading_animation.json"

        // The splash logo and the regular logo both become img_branded_logo_kr for South Korea, so
        // the splash keeps no drawable of its own there.
        private fun getLocalizedLogo(defaultResId: Int) = if (serversRepository.selectedServer.isSouthKorea) {
            R.drawable.img_branded_logo_kr
        } else {
            defaultResId
        }
    }
}
