package com.pelratra.android.core.map

import androidx.annotation.MainThread

/**
 * Callbacks run on the main thread. Because this is a fun interface, a lambda can be passed.
 */
@MainThread
fun interface OnMarkerClickListener {
    /**
     * @return whether the click was handled; otherwise the map's default behaviour follows
     */
    fun onMarkerClick(marker: Marker2): Boolean
}
