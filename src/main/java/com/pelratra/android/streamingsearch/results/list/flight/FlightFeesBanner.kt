/*
 * Empty type whose class identifies the fees banner item in the results list.
 */
package com.pelratra.android.streamingsearch.results.list.flight

class FlightFeesBanner
