/*
 * Decides whether the counter shows: true once the text reaches 6000 characters, and false for
 * null or shorter text.
 */
package com.pelratra.android.kayakhotels.chat.input

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class TextLengthObserver(private val output: MediatorLiveData<Boolean>) : Observer<CharSequence?> {
    override fun onChanged(text: CharSequence?) {
        output.value = text != null && text.length >= 6000
    }
}
