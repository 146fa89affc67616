package com.pelratra.android.core.settings

/**
 * Single-method interface, so a lambda can supply the right-to-left check.
 */
fun interface RtlSupport {
    /**
     * check if the current control need to be Right to Left
     * @return Boolean        true check if should RTL( right to left )
     * otherwise returns false
     */
    fun isRTL(): Boolean
}
