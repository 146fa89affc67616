/*
 * Resolves string resources and reports or fixes text direction.
 */
package com.pelratra.android.core.util

interface LocalizedStrings {
    fun getBidirectionalText(text: String?): String?
    fun getString(resId: Int, vararg formatArgs: Any?): String
    fun isStringRTL(text: String?): Boolean
}
