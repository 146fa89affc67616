package com.pelratra.android.guides.network.request

/**
 * Some requests have titles, so we're creating interface for them
 */
interface TitledRequest {
    /**
     * Lets callers read the title from either guide book or road trip updates.
     */
    val title: String?
}
