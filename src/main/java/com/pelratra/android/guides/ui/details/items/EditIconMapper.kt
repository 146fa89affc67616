/*
 * Turns an editable flag into the edit drawable resource id, or 0 when editing is off.
 */
package com.pelratra.android.guides.ui.details.items

import androidx.arch.core.util.Function
import com.pelratra.android.guides.R

internal object EditIconMapper : Function<Boolean, Int> {
    override fun apply(isEditable: Boolean): Int {
        return if (isEditable) R.drawable.ic_guide_edit else 0
    }
}
