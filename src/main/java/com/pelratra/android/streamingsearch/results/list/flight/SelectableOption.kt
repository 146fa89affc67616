/*
 * Exposes an option's checked state, display name and click listener.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View

interface SelectableOption {

    val checked: Boolean

    val name: String

    val listener: View.OnClickListener
}
