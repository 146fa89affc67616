/*
 * Declares the callbacks that the share rows fire on user input. Each row data object holds one
 * implementation weakly and calls the matching method.
 */
package com.pelratra.android.trips.share.listeners;

import com.pelratra.android.trips.models.share.TripSharingRecipient;

public interface TripShareListener {
    void onTripEditPermissionChanged(boolean userHasEditPermission, String encodedUid);
    void onLetSomeoneViewPressed();
    void onLetSomeoneEditPressed();
    void onAutoShareTripsPressed();
    void onShareButtonPressed(String email);
    void onSharedWithTextViewPressed();
    void onAutoShareTripsButtonPressed(String email, boolean shouldShareAsEditor);
    void onShareSuggestionPressed(TripSharingRecipient recipient);
}
