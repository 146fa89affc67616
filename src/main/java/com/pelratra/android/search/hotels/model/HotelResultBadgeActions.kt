/*
 * Receives clicks on a hotel result badge and on its button, each given the tapped view.
 */
package com.pelratra.android.search.hotels.model

import android.view.View

interface HotelResultBadgeActions {
    fun onBadgeClick(view: View)

    fun onBadgeButtonClick(view: View)
}
