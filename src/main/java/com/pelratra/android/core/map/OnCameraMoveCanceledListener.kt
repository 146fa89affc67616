/*
 * Single-method callback for canceled camera moves, annotated for the main thread.
 */
package com.pelratra.android.core.map

import androidx.annotation.MainThread

@MainThread
fun interface OnCameraMoveCanceledListener {
    fun onCameraMoveCanceled()

}
