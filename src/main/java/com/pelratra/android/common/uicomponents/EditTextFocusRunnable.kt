/*
 * Focuses the given EditText, asks the input method to show the soft keyboard and places the
 * cursor after the last character; a view that is not an EditText fails the cast.
 */
package com.pelratra.android.common.uicomponents

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class EditTextFocusRunnable(private val view: View) : Runnable {
    override fun run() {
        val editText = view as EditText
        editText.requestFocus()
        val manager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        editText.setSelection(editText.text.length)
    }
}
