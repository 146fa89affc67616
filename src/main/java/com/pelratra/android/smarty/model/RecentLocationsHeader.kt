package com.pelratra.android.smarty.model

/**
 * Heads the recently picked locations of the smarty list.
 */
class RecentLocationsHeader
