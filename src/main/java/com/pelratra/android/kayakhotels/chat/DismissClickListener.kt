package com.pelratra.android.kayakhotels.chat

import android.content.DialogInterface

/**
 * OnClickListener that dismisses a dialog when a button is clicked.
 *
 */

internal object DismissClickListener : DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance serves every dialog. The button index is ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
