package com.pelratra.android.core.ui.tooling.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

/**
 * Sets the top margin of a view laid out with margins, in pixels. Views whose layout params
 * carry no margins are left as they are.
 */
fun View.updateTopMargin(topMargin: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        updateLayoutParams<ViewGroup.MarginLayoutParams> { this.topMargin = topMargin }
    }
}
