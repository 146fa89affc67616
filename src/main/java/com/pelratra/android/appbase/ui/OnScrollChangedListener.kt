/*
 * Callback that receives new horizontal and vertical scroll positions.
 */
package com.pelratra.android.appbase.ui

interface OnScrollChangedListener {

    fun onScrollChanged(scrollX: Int, scrollY: Int)
}
