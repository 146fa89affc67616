/*
 * Adapts a plain Kotlin function into Adjust's OnAttributionChangedListener, so a method reference
 * can serve as the listener.
 */
package com.pelratra.android

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener

internal class AttributionListenerAdapter(private val function: AttributionChangedCallback) :
        OnAttributionChangedListener {
    override fun onAttributionChanged(attribution: AdjustAttribution) = function(attribution)
}
