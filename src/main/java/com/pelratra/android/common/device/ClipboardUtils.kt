package com.pelratra.android.common.device

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Copies text to the clipboard.
 */
object ClipboardUtils {

    private const val DEFAULT_LABEL = "text"

    @JvmStatic
    fun pushToClipboard(context: Context?, text: String?) {
        pushToClipboard(context, DEFAULT_LABEL, text)
    }

    /**
     * Puts the text on the clipboard under the given label. Nothing happens without a context or
     * clipboard.
     */
    @JvmStatic
    fun pushToClipboard(context: Context?, label: String, text: String?) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
