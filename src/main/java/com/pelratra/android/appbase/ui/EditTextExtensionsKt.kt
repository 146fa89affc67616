/*
 * Lets callers pass a lambda for onTextChanged only, wrapping it in a SimpleTextWatcher that
 * supplies the other callbacks.
 */
package com.pelratra.android.appbase.ui

import android.widget.EditText
import com.pelratra.android.core.decoration.SimpleTextWatcher

inline fun EditText.addTextChangedListener(
    crossinline listener: (CharSequence?, Int, Int, Int) -> Unit
) = addTextChangedListener(object : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener.invoke(s, start, before, count)
    }
})
