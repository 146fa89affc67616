/*
 * Kinds of filter item; a ValueSetFilterItem defaults to REGULAR_ITEM.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

enum class ItemType {
    REGULAR_ITEM,

    HOTEL,

    BRAND,

    BRAND_GROUP
}
