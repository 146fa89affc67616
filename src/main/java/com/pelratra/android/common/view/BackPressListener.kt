package com.pelratra.android.common.view

/**
 * Interface to handle a back press from a composite view.
 */
interface BackPressListener {

    /** Called when a back press is delivered to the implementer. */
    fun onBackPressed()
}
