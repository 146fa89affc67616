package com.pelratra.android.appbase.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter for last names. Letters, spaces, apostrophes and dashes are permitted; any other
 * character is removed from the input.
 */
class LastNameCharacterFilter : InputFilter {

    private fun isValidCharacter(c: Char): Boolean {
        return Character.isLetter(c) || c == ' ' || c == NameCharacterFilter.APOSTROPHE || c == NameCharacterFilter.DASH
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val filtered = StringBuilder(end - start)
        for (i in start until end) {
            if (isValidCharacter(source[i])) {
                filtered.append(source[i])
            }
        }
        // Returning null keeps the source unchanged when every character is valid.
        return if (filtered.length == end - start) null else filtered
    }
}
