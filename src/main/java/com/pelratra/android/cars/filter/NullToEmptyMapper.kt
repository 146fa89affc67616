/*
 * Default value mapping: passes a value through unchanged, and null becomes empty.
 */
package com.pelratra.android.cars.filter

internal object NullToEmptyMapper : (String?) -> String {
    override fun invoke(value: String?): String = value.orEmpty()
}
