/*
 * Horizontal scroll view for right-to-left mode, as reported by the RtlSupport fetched from Koin.
 * In that mode it starts scrolled to its right end. Until isLaidOut turns true, scrollTo replaces
 * any requested x with the position that onLayout stored before laying out.
 */
package com.pelratra.android.core.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.pelratra.android.core.settings.RtlSupport

class KayakHorizontalScroll @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    private var currentScrollX: Int = 0
    companion object {
        private const val DELAY_MILLISECONDS = 100L
    }
    init {
        if ((org.koin.java.KoinJavaComponent.get<RtlSupport>(RtlSupport::class.java) as RtlSupport).isRTL()) {
            // Posted with a delay instead of run now, since no children have been added while the
            // constructor runs.
            postDelayed({ fullScroll(FOCUS_RIGHT) }, DELAY_MILLISECONDS)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        currentScrollX = scrollX
        super.onLayout(changed, l, t, r, b)
    }

    override fun scrollTo(x: Int, y: Int) {
        var currentX = x
        if (!isLaidOut && (org.koin.java.KoinJavaComponent.get<RtlSupport>(RtlSupport::class.java) as RtlSupport).isRTL()) {
            if (currentScrollX != currentX) {
                currentX = currentScrollX
            }
        }
        super.scrollTo(currentX, y)
    }
}
