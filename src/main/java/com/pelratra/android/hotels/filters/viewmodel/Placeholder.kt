package com.pelratra.android.hotels.filters.viewmodel

/**
 * Marker class without any state.
 */
class Placeholder
