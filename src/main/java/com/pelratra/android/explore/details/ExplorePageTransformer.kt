package com.pelratra.android.explore.details

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/**
 * A transformer that scales down adjacent views and changes their alpha.
 * Used to replicate resizing pager pages on scroll.
 */
class ExplorePageTransformer : ViewPager.PageTransformer {

    /**
     * position is the page's offset from centre in page widths: 0 centred, -1 one page left, 1 one
     * page right.
     */
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width.toFloat()
        val pageHeight = view.height.toFloat()

        when {
            // This page is far left of center
            position < -1 -> view.alpha = 0.0f
            // This page is in range of center
            position <= 1 -> {
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = max(MIN_SCALE, 1 - abs(position))
                // Margins are what the page loses by scaling, e.g. scale 0.9 trims 5% of width and
                // height from each side.
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2

                // Shifts differ by side of centre, using half the vertical margin as an extra
                // offset.
                view.translationX = if (position < 0) {
                    horzMargin - vertMargin / 2
                } else {
                    -horzMargin + vertMargin / 2
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.scaleX = scaleFactor
                // Alpha maps scale 0.85 to 0.5 and scale 1 to 1, e.g. scale 0.9 gives about 0.67.
                view.scaleY = scaleFactor

                // Fade the page relative to its size.
                view.alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)
            }
            // This page is far right of center
            else -> view.alpha = 0.0f
        }
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.5f
    }
}
