/*
 * Exposes a block's text and the listener its clicks call.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.view.View

interface BlockTextModel {
    val blockText: CharSequence

    val onClickListener: View.OnClickListener
}
