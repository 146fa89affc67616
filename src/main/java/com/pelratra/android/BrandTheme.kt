package com.pelratra.android

import android.graphics.Typeface
import io.reactivex.rxjava3.core.Observable

/**
 * Contains customizable app brand assets and preferences.
 */
interface BrandTheme {

    /**
     * Typeface to use, preferably the normal font weight.
     */
    val typefaceNormal: Typeface?

    /**
     * Brand assets, such as logos.
     */
    val brandAssets: BrandAssets

    /**
     * Contains brand assets, such as logos.
     */
    interface BrandAssets {
        /**
         * Getters rather than fixed values: MontserratBrandTheme recomputes these on every read
         * from the selected server and the layout direction.
         */
        val splashLogoResId: Int
        val logoResId: Int
        val searchAnimationPath: String
    }
    
    /**
     * A var, so holders may replace the stream; subscribers must re-read it to see a new one.
     */
    interface ArBaggageToolState {
        /**
         * Tells if AR Baggage tool should be visible for the brand.
         */
        var arBaggageToolAvailabilityObservable: Observable<Boolean>
    }

}
