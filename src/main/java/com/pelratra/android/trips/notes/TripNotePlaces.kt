package com.pelratra.android.trips.notes

import com.pelratra.android.placesearch.PlaceSearch
import com.pelratra.android.trips.models.details.TripNotePlace

/**
 * The overload below leaves placeUiId at the TripNotePlace default instead of setting it.
 */
fun PlaceSearch.Prediction.toNotePlace(uiId: Int) = TripNotePlace(placeId = id, placeName = mainText, placeAddress = secondaryText, placeUiId = uiId.toString())
fun PlaceSearch.Prediction.toNotePlace() = TripNotePlace(placeId = id, placeName = mainText, placeAddress = secondaryText)
