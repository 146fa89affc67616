package com.pelratra.android.core.server.model.business

/**
 * How the package search form offers flexible dates on a server.
 */
enum class FlexDateStyle {
    NO_FLEX_DATES
}
