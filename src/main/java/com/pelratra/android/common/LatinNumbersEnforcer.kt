/*
 * Contract for switching a context to Latin digits when its locale calls for it.
 */
package com.pelratra.android.common

import android.content.Context

interface LatinNumbersEnforcer {
    fun forceLatinNumbersIfNeeded(baseContext: Context)
}
