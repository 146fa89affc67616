/*
 * Contract for install attribution: one-time init, deeplink forwarding, and whether attribution
 * has arrived.
 */
package com.pelratra.android

import android.content.Context
import android.net.Uri

interface AttributionTracker {
    fun init(isDuringAppOnCreate: Boolean)
    fun track(deeplink: Uri, context: Context)
    val isAttributionEstablished: Boolean
}
