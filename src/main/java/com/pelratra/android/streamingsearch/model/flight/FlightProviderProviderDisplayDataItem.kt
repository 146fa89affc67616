/*
 * Adds a quality-flag visibility to the common provider display item, and can copy index, logo
 * flag and button type from one.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.view.View
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem

class FlightProviderProviderDisplayDataItem(index: Int, logoDisplayed: Boolean, bookButtonType: String) : ProviderProviderDisplayDataItem(index, logoDisplayed, bookButtonType) {

    var qualityFlagVisibility: Int = View.GONE

    /**
     * The copy leaves qualityFlagVisibility at GONE.
     */
    constructor(source: ProviderProviderDisplayDataItem) : this(source.index, source.isLogoDisplayed, source.bookButtonType)
}
