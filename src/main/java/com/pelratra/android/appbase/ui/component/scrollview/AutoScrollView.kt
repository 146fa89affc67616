package com.pelratra.android.appbase.ui.component.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A [ScrollView] that scrolls to the bottom on its next layout while [shouldAutoScroll] is true
 * and its content reaches past its bottom. The flag is cleared after scrolling and when attached to a window.
 */
class AutoScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ScrollView(context, attrs, defStyleAttr) {

    var shouldAutoScroll = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Clearing here means a flag set before attach is dropped, so callers must set it after
        // the view is attached.
        shouldAutoScroll = false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val child = getChildAt(0)
        if (child != null && child.isLaidOut && isLaidOut && shouldAutoScroll) {
            // Negative when the child ends past this view's bottom, e.g. 800 - 1200 = -400,
            // meaning there is content to scroll to.
            val diff = height - child.bottom
            if (diff < 0) {
                fullScroll(FOCUS_DOWN)
                // Cleared so each request scrolls once, not on every later layout.
                shouldAutoScroll = false
            }
        }
    }
}
