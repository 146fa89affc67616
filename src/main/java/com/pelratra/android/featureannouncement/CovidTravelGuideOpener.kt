/*
 * Exposes a single method that takes a Context, the same shape as an announcement's click action.
 */
package com.pelratra.android.featureannouncement

import android.content.Context

class CovidTravelGuideOpener {
    fun openCOVIDTravelGuide(context: Context) {
    }
}
