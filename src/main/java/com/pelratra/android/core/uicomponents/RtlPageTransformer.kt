/*
 * Ignores position and, in right-to-left mode, sets each page's rotationY to VIEW_PAGER_ROTATION,
 * matching the rotation KayakViewPager gives itself.
 */
package com.pelratra.android.core.uicomponents

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pelratra.android.core.R
import com.pelratra.android.core.settings.RtlSupport

open class RtlPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if ((org.koin.java.KoinJavaComponent.get<RtlSupport>(RtlSupport::class.java) as RtlSupport).isRTL()) {
            val resources = page.context.resources
            page.rotationY = resources.getInteger(R.integer.VIEW_PAGER_ROTATION).toFloat()
        }
    }
}
