/*
 * Timeline entry holding a trip name, which cannot be null.
 */
package com.pelratra.android.trips.details.timeline

class TripNameItem(val tripName: String) : TransitEventItem()
