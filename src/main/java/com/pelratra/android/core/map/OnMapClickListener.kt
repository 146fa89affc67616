package com.pelratra.android.core.map

import androidx.annotation.MainThread

/**
 * Callbacks run on the main thread. Because this is a fun interface, a lambda can be passed.
 */
@MainThread
fun interface OnMapClickListener {
    fun onMapClick(coordinates: LatLng)
}
