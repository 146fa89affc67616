/*
 * Abstracts string lookup by resource id, with format arguments and plural quantity.
 */
package com.pelratra.android.appbase.resources

interface StringProvider {

    fun getString(id: Int, vararg formatArgs: Any): String

    fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String
}
