package com.pelratra.android.streamingsearch.results.filters.flight.airports

import com.pelratra.android.common.AppConfig
import org.koin.java.KoinJavaComponent

/**
 * The feature flag picks the airports filter that reads the Iris filter data or the one that reads
 * the legacy filter data.
 */
fun createFragment(): AirportsFilterFragment =
    if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Iris_Flights()) {
        IrisAirportsFilterFragment()
    } else {
        V8AirportsFilterFragment()
    }
