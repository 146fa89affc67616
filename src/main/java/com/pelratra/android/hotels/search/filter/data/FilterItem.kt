/*
 * Common shape of a filter option: optional position index, an enabled flag, and an optional id.
 */
package com.pelratra.android.hotels.search.filter.data

interface FilterItem {

    val index: Int?

    val isEnabled: Boolean

    val id: String?

}
