package com.pelratra.android.appbase.ui.tooltip

import android.content.Context
import android.view.View

/**
 * Shows and hides a tooltip next to its anchor view.
 */
interface TooltipController {

    fun updateAnchorView(anchorView: View)

    fun updateText(newText: String, context: Context)

    fun show(context: Context)

    fun show(anchor: View?)

    fun hide(context: Context)
}
