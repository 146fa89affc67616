/*
 * Base class for targeting rules that read one dimension's comma-separated value out of a
 * targeting string written as dimension(values).
 */
package com.pelratra.android.xp.client

import java.io.IOException

private const val DIMENSION_MACRO_CLOSE = ")"
private const val DIMENSION_MACRO_OPEN = "("
const val VALUE_SEPARATOR = ","

internal abstract class TargetingRule {

    @Throws(IOException::class)
    abstract fun matches(xpName: String, targetingString: String): Boolean

    fun getTargetingValue(dimension: String, targetingString: String): String? {
        var index = targetingString.indexOf(" $dimension$DIMENSION_MACRO_OPEN")
        if (index == -1) index = targetingString.indexOf("$dimension$DIMENSION_MACRO_OPEN")

        // The character at index is a space only for a hit of the space-prefixed search, and is
        // otherwise the dimension's first letter, so only that hit or a match at the start passes;
        // e.g. "xplatform(ma)" gives null.
        if (index == -1 || !(index == 0 || targetingString[index].isWhitespace())) return null

        val openParen = targetingString.indexOf(DIMENSION_MACRO_OPEN, index)
        val closeParen = targetingString.indexOf(DIMENSION_MACRO_CLOSE, openParen)
        // A missing close parenthesis gives null, e.g. "platform(ma".
        val value = if (closeParen > openParen) {
            targetingString.substring(openParen + 1, closeParen)
        } else {
            null
        }
        // A blank value counts as no targeting value
        return value?.takeUnless { it.isBlank() }
    }
}
