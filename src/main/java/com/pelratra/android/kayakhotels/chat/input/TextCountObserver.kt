/*
 * Turns the input text into an "n/8000" counter, counting null as 0. Once the text exceeds 8000
 * characters, it colours the whole counter with the view model's maximumCharCountColor.
 */
package com.pelratra.android.kayakhotels.chat.input

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class TextCountObserver(private val output: MediatorLiveData<CharSequence>,
                                 private val viewModel: ChatInputViewModel) : Observer<CharSequence?> {
    override fun onChanged(text: CharSequence?) {
        val formattedNumber = "${text?.length ?: 0}/8000"
        output.value =
            if (text != null && text.length > 8000) {
                SpannableStringBuilder(formattedNumber)
                    .also { it.setSpan(ForegroundColorSpan(viewModel.maximumCharCountColor), 0, formattedNumber.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
            } else {
                formattedNumber
            }
    }
}
