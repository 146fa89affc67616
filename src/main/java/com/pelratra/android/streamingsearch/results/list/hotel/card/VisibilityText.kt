/*
 * Pairs a View visibility constant with optional title text, defaulting to hidden with no title.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.card

import android.view.View

class VisibilityText (
        val visibility: Int = View.GONE,
        val title: String? = null
)
