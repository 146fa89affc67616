/*
 * In right-to-left mode, mirrors the ViewPager by setting rotationY from the VIEW_PAGER_ROTATION
 * integer resource. It also installs RtlPageTransformer, which gives each page the same rotation.
 */
package com.pelratra.android.core.uicomponents

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.pelratra.android.core.R
import com.pelratra.android.core.settings.RtlSupport

open class KayakViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        if ((org.koin.java.KoinJavaComponent.get<RtlSupport>(RtlSupport::class.java) as RtlSupport).isRTL()) {
            val resources = context.resources
            rotationY = resources.getInteger(R.integer.VIEW_PAGER_ROTATION).toFloat()
            setPageTransformer(false, RtlPageTransformer())
        }
    }
}
