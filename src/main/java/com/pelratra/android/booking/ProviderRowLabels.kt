/*
 * Picks the string resource for a provider row's action label: book when bookable, otherwise view.
 */
package com.pelratra.android.booking

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

@StringRes
fun getActionLabel(bookable: Boolean): Int {
    return if (bookable) {
        R.string.DETAILS_PROVIDER_ROW_BOOK
    } else {
        R.string.DETAILS_PROVIDER_ROW_VIEW
    }
}
