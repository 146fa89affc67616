/*
 * Base that the guide snackbars extend. Subclasses only resolve their message, and optionally a
 * label and callback, in the constructor, and show does all the display work.
 */
package com.pelratra.android.guides.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Common class for guide snackbars. Creates a Snackbar from a message and optional action.
 */
abstract class GuideSnackbar constructor(
    private val message: CharSequence,
    private val actionLabel: String? = null,
    private val viewAction: (() -> Unit)? = null
) {
    /**
     * A null view means nothing is shown. Each call creates a new long-duration Snackbar.
     */
    fun show(snackbarView: View?) {
        snackbarView?.let {
            val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
            // The action button is added only when a callback exists. A label without a callback
            // is ignored.
            viewAction?.let { onClick ->
                snackbar.setAction(actionLabel, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onClick.invoke()
                    }
                })
            }
            snackbar.show()
        }
    }
}
