package com.pelratra.android.guides.ui.photogallery.fullscreen

import android.view.View
import androidx.arch.core.util.Function

// Hides the overlay container while the overlay is flagged as hidden.
internal object OverlayVisibilityMapper : Function<Boolean, Int> {
    /**
     * A null input counts as not hidden, so the container stays visible.
     */
    override fun apply(input: Boolean?) = if (input == true) View.GONE else View.VISIBLE
}
