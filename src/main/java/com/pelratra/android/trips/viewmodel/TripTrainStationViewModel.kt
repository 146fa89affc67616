package com.pelratra.android.trips.viewmodel

/**
 * A station of a train event: which station and city, and the time the train is there.
 */
class TripTrainStationViewModel(
    val stationInfo: String,
    val time: CharSequence
)
