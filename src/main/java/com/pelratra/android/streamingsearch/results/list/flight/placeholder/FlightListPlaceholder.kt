/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.pelratra.android.streamingsearch.results.list.flight.placeholder

class FlightListPlaceholder
