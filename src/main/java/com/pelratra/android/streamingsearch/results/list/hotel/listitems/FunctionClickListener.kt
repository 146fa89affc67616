/*
 * Adapts a (View) -> Unit function into a View.OnClickListener that passes the clicked view
 * straight through.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View

internal class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        function.invoke(view)
    }
}
