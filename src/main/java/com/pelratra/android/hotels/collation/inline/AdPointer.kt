package com.pelratra.android.hotels.collation.inline

/**
 * Pointer placeholder for ad data
 */
data class AdPointer(private val adIndex: Int) : ResultIndexed {

    /**
     * As a data class, two pointers with the same adIndex compare equal.
     */
    override val index: Int
        get() = adIndex
}
