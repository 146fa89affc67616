package com.pelratra.android.appbase.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter for names. Only letters and spaces are permitted; apostrophes, dashes and any
 * other characters are rejected.
 */
class NameCharacterFilter : InputFilter {

    companion object {
        const val APOSTROPHE = '\''
        const val DASH = '-'
    }

    private fun isInvalidCharacter(c: Char): Boolean {
        // Spaces are allowed; dashes, apostrophes and every other non-letter are rejected.
        return c == DASH || c == APOSTROPHE || !Character.isLetter(c) && c != ' '
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning null tells InputFilter to accept the source unchanged, which happens when no
        // character is invalid.
        var filtered: CharSequence? = null

        for (i in start..end - 1) {
            if (isInvalidCharacter(source[i])) {
                filtered = source.subSequence(start, i)
                break
            }
        }

        return filtered
    }

}
