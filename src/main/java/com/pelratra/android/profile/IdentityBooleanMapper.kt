/*
 * Returns its Boolean unchanged, so profileEditClickable mirrors profilePhotoEditVisible exactly.
 */
package com.pelratra.android.profile

import androidx.arch.core.util.Function

internal object IdentityBooleanMapper : Function<Boolean, Boolean> {
    override fun apply(visible: Boolean): Boolean {
        return visible
    }
}
