package com.pelratra.android.common

/**
 * The map styling of the app is done by [MapStyleApplier]; this is its other name.
 */
typealias CommonConfig = MapStyleApplier
