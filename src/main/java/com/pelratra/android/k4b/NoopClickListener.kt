/*
 * A click listener that ignores clicks, for actions needing no handler.
 */
package com.pelratra.android.k4b

import android.view.View

internal object NoopClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // NO-OP
    }
}
