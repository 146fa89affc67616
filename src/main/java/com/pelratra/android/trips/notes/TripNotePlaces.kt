package com.pelratra.android.trips.notes

import com.pelratra.android.placesearch.PlaceSearch
import com.pelratra.android.trips.models.details.TripNotePlace

/**
 * The overload below leaves uiId at the TripNotePlace default instead of setting it.
 */
fun PlaceSearch.Prediction.toNotePlace(uiId: Int) = TripNotePlace(externalPlaceId = id, mainText = getMainText(), secondaryText = getSecondaryText(), uiId = uiId.toString())
fun PlaceSearch.Prediction.toNotePlace() = TripNotePlace(externalPlaceId = id, mainText = getMainText(), secondaryText = getSecondaryText())
