/*
 * Abstract base for the state of one streaming search. It keeps the poll progress, inline ad
 * response, expiry flag, fatal error kind, and whether the no-internet dialog was already shown,
 * while subclasses supply the poll response. The static checks and showErrorDialog combine the
 * fatal kind with the poll response to decide whether results can be used and which error dialog
 * to show. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.pelratra.android.streamingsearch.service;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse;
import com.pelratra.android.streamingsearch.results.list.SearchFailedDialog;
import com.pelratra.android.streamingsearch.results.list.SearchStartErrorDialog;

public abstract class StreamingSearchState<RESPONSE extends StreamingPollResponse>  implements Parcelable {

    /**
     * Final and shared by reference with copies made through the copy constructor, so every copy
     * updates the same progress object.
     */
    private final StreamingSearchProgress pollProgress;
    private KNInlineAdResponse adResponse;
    private boolean expired;
    private SearchFatalType fatal;
    /**
     * Stops repeated error handling from showing the no-internet dialog again; setFatal clears it.
     */
    private boolean offlineDialogAlreadyShown = false;

    public abstract boolean shouldHideInterstitial();

    /**
     * Will return true if changes are detected, meaning new results should be displayed.
     */
    public abstract boolean evaluateChangesAndUpdateActiveFilterState();

    public abstract RESPONSE getPollResponse();

    protected StreamingSearchState() {
        this.pollProgress = new StreamingSearchProgress();
    }

    public KNInlineAdResponse getAdResponse() {
        return adResponse;
    }

    public StreamingSearchProgress getPollProgress() {
        return pollProgress;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * True when a fatal error is recorded, or when a poll response exists but is not successful. A
     * missing response with no fatal error counts as no error.
     */
    public boolean isFatalOrPollError() {
        return fatal != null || (getPollResponse() != null && !getPollResponse().isSuccessful());
    }

    public boolean searchCompleteWithZeroResults() {
        RESPONSE pollResponse = getPollResponse();
        if (pollResponse == null) {
            return false;
        }
        // Zero results count only once the search is complete, so an empty response in mid-search
        // returns false.
        return pollResponse.getRawResultsCount() == 0 && pollResponse.isSearchComplete();
    }

    public void setAdResponse(KNInlineAdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setFatal(SearchFatalType fatal) {
        this.fatal = fatal;
        // Each new fatal assignment, including clearing it to null, lets the offline dialog be
        // shown once more.
        offlineDialogAlreadyShown = false;
    }

    /**
     * Static so a null state simply yields false. An OFFLINE fatal still allows use of a
     * successful poll response, while UNEXPECTED does not.
     */
    public static boolean hasSafePollResponse(StreamingSearchState state) {
        return state != null &&
                (state.fatal == null || state.fatal.isSafe()) &&
                state.getPollResponse() != null &&
                state.getPollResponse().isSuccessful();
    }

    public static boolean isSafeFatal(StreamingSearchState state) {
        return state != null && state.fatal != null && state.fatal.isSafe();
    }

    public void showErrorDialog(Context context, FragmentManager fm, Throwable throwable) {
        showErrorDialog(context, fm, throwable, true);
    }

    /**
     * Dialogs are chosen in priority order: a search-start error from the response first, then an
     * offline case, then the generic failure dialog. timeIsRight is passed only to the start-error
     * dialog.
     */
    public void showErrorDialog(Context context, FragmentManager fm, Throwable throwable, boolean timeIsRight) {
        RESPONSE pollResponse = getPollResponse();

        if (SearchStartErrorDialog.isSearchStartError(pollResponse)) {
            SearchStartErrorDialog.showWith(fm, pollResponse, timeIsRight);
        } else if (fatal == SearchFatalType.OFFLINE || NetworkUtils.deviceIsOffline(context)) {
            // The no-internet dialog appears at most once between setFatal calls. Later offline
            // errors in that span show nothing.
            if (!offlineDialogAlreadyShown) {
                NoInternetDialog.showWith(fm);
                offlineDialogAlreadyShown = true;
            }
        } else {
            SearchFailedDialog.showWith(fm, pollResponse, throwable);
        }
    }

    /**
     * Fields are assigned by reference, so the new state and the source share the same progress
     * and ad objects.
     */
    protected StreamingSearchState(StreamingSearchState<?> state) {
        this.pollProgress = state.pollProgress;
        this.adResponse = state.adResponse;
        this.expired = state.expired;
        this.fatal = state.fatal;
        this.offlineDialogAlreadyShown = state.offlineDialogAlreadyShown;
    }

    /**
     * Reads the same five fields in the same order as writeToParcel: progress, ad, expired, fatal,
     * dialog flag.
     */
    protected StreamingSearchState(Parcel in) {
        pollProgress = ParcelUtils.readParcelable(in, StreamingSearchProgress.CREATOR);
        adResponse = ParcelUtils.readParcelable(in, KNInlineAdResponse.CREATOR);
        expired = ParcelUtils.readBoolean(in);
        fatal = ParcelUtils.readEnum(in, SearchFatalType.class);
        offlineDialogAlreadyShown = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, pollProgress, flags);
        ParcelUtils.writeParcelable(dest, adResponse, flags);
        ParcelUtils.writeBoolean(dest, expired);
        ParcelUtils.writeEnum(dest, fatal);
        ParcelUtils.writeBoolean(dest, offlineDialogAlreadyShown);
    }

}
