package com.pelratra.android.frontdoor.commands

/**
 * The search form pick tracker under the name the Koin modules use; it is [SearchFormTracker].
 */
typealias FrontDoorSearchFormTracker = SearchFormTracker
