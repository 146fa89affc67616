package com.pelratra.android.appbase.ui.component

import android.text.Editable
import android.text.TextWatcher

/**
 * Runs [action] with the new text each time the text of the input changes.
 */
fun KayakTextInputLayout.afterTextChanged(action: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            action(s)
        }
    })
}
