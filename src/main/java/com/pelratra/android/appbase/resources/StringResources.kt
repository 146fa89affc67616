/*
 * Implements StringProvider by delegating to Android Resources; the spread operator passes
 * formatArgs on as separate varargs, not as one array.
 */
package com.pelratra.android.appbase.resources

import android.content.res.Resources

class StringResources(private val resources: Resources) : StringProvider {

    override fun getString(id: Int, vararg formatArgs: Any): String = resources.getString(id, *formatArgs)

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String = resources.getQuantityString(id, quantity, *formatArgs)
}
