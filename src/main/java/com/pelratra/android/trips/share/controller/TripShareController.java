package com.pelratra.android.trips.share.controller;

import android.content.Context;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse;
import com.pelratra.android.trips.models.share.TripShareResponse;
import com.pelratra.android.trips.models.share.TripSharingRecipient;
import com.pelratra.android.trips.network.api.TripSharingApi;
import com.pelratra.android.trips.network.api.TripsPreferencesApi;
import com.pelratra.android.trips.share.items.AutoShareAction;
import com.pelratra.android.trips.share.items.AutoShareData;
import com.pelratra.android.trips.share.items.CollaboratorData;
import com.pelratra.android.trips.share.items.EmailShareData;
import com.pelratra.android.trips.share.items.LetSomeoneEditAction;
import com.pelratra.android.trips.share.items.LetSomeoneViewAction;
import com.pelratra.android.trips.share.items.SharedWithData;
import com.pelratra.android.trips.share.items.SharingRecipientsData;
import com.pelratra.android.trips.share.listeners.TripShareListener;
import com.pelratra.android.trips.util.TripsGsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shares trips with other people: by email or with someone shared with before, with or without
 * the right to edit; also shares all new trips with someone, opens a trip to anyone with its link,
 * and builds the rows of the share sheet.
 */
public class TripShareController {

    private final TripSharingApi service;
    private final TripsPreferencesApi preferencesService;
    private final int profilePictureSize;

    private TripShareController(TripSharingApi service, TripsPreferencesApi preferencesService, int profilePictureSize) {
        this.service = service;
        this.preferencesService = preferencesService;
        this.profilePictureSize = profilePictureSize;
    }

    public static TripShareController newInstance(Context context) {
        GsonConverterFactory converterFactory = GsonConverterFactory.create(TripsGsonHolder.TRIPS_GSON);
        return new TripShareController(
                ServiceFactory.newService(TripSharingApi.class, converterFactory),
                ServiceFactory.newService(TripsPreferencesApi.class, converterFactory),
                context.getResources().getDimensionPixelSize(R.dimen.tripApproverProfilePictureSize));
    }

    public Single<List<TripSharingRecipient>> getSharingRecipients() {
        return service.getSharingRecipients(profilePictureSize);
    }

    public Single<TripShareResponse> shareTripWithEditorPermission(String tripId, String emailAddress) {
        return service.shareTripByUserEmail(tripId, emailAddress, true, false);
    }

    public Single<TripShareResponse> shareTripByUserId(String tripId, String encodedUid) {
        return service.shareTripByUserId(tripId, encodedUid, true, false);
    }

    public Single<TripShareResponse> updateTripEditPermission(String tripId, String encodedUid, boolean editor) {
        return service.updateTripEditPermission(tripId, encodedUid, editor);
    }

    /**
     * Shares every new trip of the user with the address from now on.
     */
    public Single<NewTripSharesResponse> autoShareTrips(String emailAddress, boolean editor) {
        return preferencesService.addNewTripShare(emailAddress, editor);
    }

    public Completable deleteUserFromSharedList(TripDetails tripDetails, String encodedUid) {
        return service.deleteUserFromSharedList(tripDetails.getEncodedTripId(), encodedUid);
    }

    /**
     * Opens the trip to anyone with its link, or restricts it to the people it is shared with.
     */
    public Completable setPublicAccess(TripDetails tripDetails, boolean publicAccess) {
        return service.setPublicAccess(tripDetails.getEncodedTripId(), publicAccess);
    }

    /**
     * Adds a trip someone shared by its link to the user's trips.
     */
    public Completable addToTrips(String tripId, String tripHash) {
        return service.addToTrips(tripId, tripHash);
    }

    public Completable onRequestAccess(String tripId) {
        return service.requestAccess(tripId);
    }

    /**
     * The recipients the trip is not shared with yet.
     */
    public List<TripSharingRecipient> filterTripSharingSuggestions(List<TripShare> tripShares, List<TripSharingRecipient> recipients) {
        Set<String> sharedUids = new HashSet<>();
        if (tripShares != null) {
            for (TripShare share : tripShares) {
                sharedUids.add(share.getEncodedUid());
            }
        }
        List<TripSharingRecipient> suggestions = new ArrayList<>();
        if (recipients != null) {
            for (TripSharingRecipient recipient : recipients) {
                if (!sharedUids.contains(recipient.getEncodedUid())) {
                    suggestions.add(recipient);
                }
            }
        }
        return suggestions;
    }

    /**
     * The rows of the share sheet: who the trip is shared with (each of them when the list is
     * expanded), the people it could be shared with, and the ways to share it. Only editors may
     * let others edit or share their new trips.
     */
    public List<Object> createTripShareViewListWithUserEmails(Context context, String tripName, String sharedWithText, boolean isUserEditor,
                                                              boolean isSharedWithExpandable, boolean isSharesListExpanded,
                                                              List<TripShare> tripShares, List<TripSharingRecipient> sharingRecipients,
                                                              TripShareListener listener) {
        List<Object> items = new ArrayList<>();
        items.add(new SharedWithData(tripName, sharedWithText, isSharedWithExpandable, !isSharesListExpanded, listener));
        if (isSharedWithExpandable && isSharesListExpanded && tripShares != null) {
            for (TripShare share : tripShares) {
                if (!share.isCurrentUser()) {
                    items.add(new CollaboratorData(share.getEncodedUid(), share.getDisplayName(), share.isEditor(),
                            isUserEditor && !share.isOwner(), listener));
                }
            }
        }
        if (isUserEditor) {
            List<TripSharingRecipient> suggestions = filterTripSharingSuggestions(tripShares, sharingRecipients);
            if (!suggestions.isEmpty()) {
                items.add(new SharingRecipientsData(suggestions, listener));
            }
        }
        items.add(new LetSomeoneViewAction(R.string.TRIP_SHARE_LET_SOMEONE_VIEW_TITLE, R.drawable.trips_link_icon,
                R.string.TRIP_SHARE_LET_SOMEONE_VIEW_EXPLANATION, listener));
        if (isUserEditor) {
            items.add(new LetSomeoneEditAction(R.string.TRIP_SHARE_LET_SOMEONE_EDIT_TITLE, R.drawable.ic_user,
                    R.string.TRIP_SHARE_LET_SOMEONE_EDIT_EXPLANATION, listener));
            items.add(new AutoShareAction(R.string.TRIP_SHARE_AUTO_SHARE_TITLE, R.drawable.ic_user_multi,
                    R.string.TRIP_SHARE_AUTO_SHARE_EXPLANATION, listener));
        }
        return items;
    }

    /**
     * The form for sharing the trip with an address, with the right to edit.
     */
    public List<Object> createLetSomeoneEditAdapterItems(TripShareListener listener) {
        return Collections.singletonList(new EmailShareData(listener));
    }

    /**
     * The form for sharing every new trip with an address.
     */
    public List<Object> createAutoShareTripsAdapterItems(TripShareListener listener) {
        return Collections.singletonList(new AutoShareData(listener));
    }
}
