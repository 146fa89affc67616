/*
 * Fades each ViewPager page's attribution view as the page scrolls away from the center.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pelratra.android.swoodoo.R

class AttributionPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val attribution = view.findViewById<View>(R.id.attribution)
        if (attribution != null) {
            // At position 0.1 the alpha is 1 - 0.4 = 0.6; from ±0.25 outward it is zero or
            // negative.
            attribution.alpha = FULL_ALPHA - Math.abs(position * POSITION_FACTOR)
        }
    }

    companion object {

        private const val FULL_ALPHA = 1f
        private const val POSITION_FACTOR = 4f
    }

}
