package com.pelratra.android.core.ui.tooling.view

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the message briefly in a snackbar anchored to this view.
 */
fun View.showSnackbar(message: CharSequence) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}
