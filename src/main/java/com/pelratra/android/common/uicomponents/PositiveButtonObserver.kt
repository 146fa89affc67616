/*
 * Enables or disables the dialog's positive button for each value it receives; the dialog must be
 * an AlertDialog that is already shown, or the cast or button lookup fails.
 */
package com.pelratra.android.common.uicomponents

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

internal class PositiveButtonObserver<T>(private val dialog: Dialog?) : Observer<Boolean> {
    override fun onChanged(positiveButtonEnabled:Boolean) {
        val positiveButton: Button = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.isEnabled = positiveButtonEnabled
    }
}
