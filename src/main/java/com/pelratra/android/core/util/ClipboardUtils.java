/*
 * Copies plain text to the system clipboard.
 */
package com.pelratra.android.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Puts the text on the clipboard under the given label.
     */
    public static void pushToClipboard(Context context, String label, String text) {
        // getSystemService may return null; then nothing is copied and no error is raised.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // newPlainText wraps the text as a single-item ClipData whose description carries the
            // label.
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
