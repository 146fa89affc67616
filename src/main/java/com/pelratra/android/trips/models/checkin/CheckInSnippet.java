package com.pelratra.android.trips.models.checkin;

/**
 * The check-in templates the server returns for one leg of a flight event. It is fetched with
 * CheckInApi.fetchCheckInTemplates and cached per trip and user by TripsFileCache.
 */
public class CheckInSnippet {
}
