/*
 * Resolves strings and handles text direction with BidiFormatter, changing the format arguments
 * only when the settings report a right-to-left layout.
 */
package com.pelratra.android.core.util

import android.content.Context
import androidx.core.text.BidiFormatter
import androidx.core.text.TextDirectionHeuristicsCompat
import com.pelratra.android.core.settings.RtlSupport

class RtlAwareStrings(private val configurationSettings: RtlSupport,
                      private val bidiFormatter: BidiFormatter,
                      private val context: Context) : LocalizedStrings {

    /**
     * Wraps the text with a left-to-right heuristic so it keeps its own direction inside
     * surrounding text.
     */
    override fun getBidirectionalText(text: String?): String? = text?.let { bidiFormatter.unicodeWrap(it, TextDirectionHeuristicsCompat.LTR) }

    override fun getString(resId: Int, vararg formatArgs: Any?): String = when {
        // Only String arguments are wrapped; other arguments pass through unchanged.
        configurationSettings.isRTL() -> context.getString(resId, *formatArgs.map { if (it is String) getBidirectionalText(it) else it }.toTypedArray())
        else -> context.getString(resId, *formatArgs)
    }

    /**
     * Null text counts as not right-to-left.
     */
    override fun isStringRTL(text: String?): Boolean = text != null && bidiFormatter.isRtl(text)
}
