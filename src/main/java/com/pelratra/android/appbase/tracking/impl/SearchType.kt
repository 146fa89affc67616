package com.pelratra.android.appbase.tracking.impl

/**
 * Who a search is made for, as tracked: the user personally, a business trip, or an enterprise
 * booking tool.
 */
enum class SearchType {
    PERSONAL,
    K4B,
    ENTERPRISE
}
