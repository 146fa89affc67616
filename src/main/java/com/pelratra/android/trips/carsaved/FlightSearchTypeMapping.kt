/*
 * Declares a singleton object with an empty body and no members.
 */
package com.pelratra.android.trips.carsaved

object FlightSearchTypeMapping {

}
