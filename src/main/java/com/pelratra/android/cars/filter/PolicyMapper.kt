/*
 * Policy value mapping: lowercases in the default locale, and null becomes empty.
 */
package com.pelratra.android.cars.filter

import java.util.Locale

internal object PolicyMapper : (String?) -> String {
    override fun invoke(value: String?): String = value?.lowercase(Locale.getDefault()).orEmpty()
}
