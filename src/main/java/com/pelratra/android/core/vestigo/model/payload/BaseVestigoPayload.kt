/*
 * Gives payload subclasses the integer codes 0 and 1 for writing booleans.
 */
package com.pelratra.android.core.vestigo.model.payload

abstract class BaseVestigoPayload {

    companion object {
        const val BOOL_AS_INT_FALSE = 0
        const val BOOL_AS_INT_TRUE = 1
    }
}
