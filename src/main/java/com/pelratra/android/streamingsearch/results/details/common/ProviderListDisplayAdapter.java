/*
 * Base class for list adapters that show a streaming search provider list. It keeps its inputs in
 * one Parcelable state object: the response, the index of the selected provider-display group, the
 * request, the signed-in flag and an extra string payload. Every call that changes that state then
 * calls the abstract updateDisplay, so each subclass rebuilds its rows from the state alone. The
 * state can be read with getState and put back with setState to survive a save and restore. Row
 * clicks come back through the ProviderListClickListener methods and are passed on to one optional
 * listener. Provider clicks are debounced before they are passed on.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.k4b.TripApprovalUtilsKt;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;
import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ProviderListDisplayAdapter extends BaseDataAdapter<Object> implements ProviderListClickListener {

    /**
     * Minimum time between two accepted provider clicks.
     */
    private static final int DEBOUNCE_TIME_MSEC = 1000;

    protected final boolean hideTaxesHint;

    private final int adapterSwitches;
    private ProviderListDisplayAdapterState state;

    /**
     * Stays null until setListClickListener is called, and every forwarding method checks for
     * null. Clicks that arrive before a listener is set are dropped without any error.
     */
    private ProviderListClickListener listClickListener;

    /**
     * Time of the last accepted provider click, read from SystemClock.elapsedRealtime. That clock
     * counts from boot and does not jump when the user changes the wall-clock time.
     */
    private long lastClickTimeMSec = 0;

    /**
     * Holds everything updateDisplay needs, so restoring this one object is enough to redraw the
     * list. getState returns the live instance, not a copy.
     */
    static final class ProviderListDisplayAdapterState implements Parcelable {

        private StreamingDetailsResponse<?> response;
        private int providerDisplaysIndex;
        private Parcelable request;
        private boolean userSignedIn;
        private final Map<String, String> extraPayload;

        static final Parcelable.Creator<ProviderListDisplayAdapterState> CREATOR = new Parcelable.Creator<ProviderListDisplayAdapterState>() {
            @Override
            public ProviderListDisplayAdapterState createFromParcel(Parcel in) {
                return new ProviderListDisplayAdapterState(in);
            }

            @Override
            public ProviderListDisplayAdapterState[] newArray(int size) {
                return new ProviderListDisplayAdapterState[size];
            }
        };

        private ProviderListDisplayAdapterState() {
            extraPayload = new HashMap<>();
            response = null;
            providerDisplaysIndex = 0;
            request = null;
            userSignedIn = false;
        }

        /**
         * Must read the fields in exactly the order writeToParcel writes them: response, index,
         * request, flag, map. Adding a field means changing both methods the same way.
         */
        private ProviderListDisplayAdapterState(Parcel parcel) {
            response = parcel.readParcelable(ProviderListDisplayAdapterState.class.getClassLoader());
            providerDisplaysIndex = parcel.readInt();
            request = parcel.readParcelable(ProviderListDisplayAdapterState.class.getClassLoader());
            userSignedIn = ParcelUtils.readBoolean(parcel);
            extraPayload = ParcelUtils.createStringHashMap(parcel);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeParcelable(response, flags);
            parcel.writeInt(providerDisplaysIndex);
            parcel.writeParcelable(request, flags);
            ParcelUtils.writeBoolean(parcel, userSignedIn);
            ParcelUtils.writeStringMap(parcel, extraPayload);
        }

        /**
         * The map is final, so it is emptied in place rather than replaced.
         */
        private void clear() {
            response = null;
            providerDisplaysIndex = 0;
            request = null;
            userSignedIn = false;
            extraPayload.clear();
        }

    }

    public ProviderListDisplayAdapter(int adapterSwitches) {
        this.adapterSwitches = adapterSwitches;
        // the lowest bit of adapterSwitches hides the taxes hint
        this.hideTaxesHint = (adapterSwitches & 1) > 0;

        state = new ProviderListDisplayAdapterState();
        dataObjects = new ArrayList<>();

        listClickListener = null;

        // Calling this from the constructor means a subclass override runs before that subclass's
        // own field initializers have run.
        initializeManager();
    }

    /**
     * Resets all state and refreshes the display
     */
    void resetState() {
        state.clear();
        updateDisplay();
    }

    ProviderListDisplayAdapterState getState() {
        return state;
    }

    DelegateManager<Object> getManager() {
        return manager;
    }

    void setListClickListener(ProviderListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    void setResponseData(StreamingDetailsResponse<?> response, int providerDisplaysIndex, Parcelable request, boolean userSignedIn,
                         Map<String, String> extraPayload) {
        this.state.response = response;
        this.state.providerDisplaysIndex = providerDisplaysIndex;
        this.state.request = request;
        this.state.userSignedIn = userSignedIn;

        // The entries are copied into the state's own map, so the caller's map can change later
        // without effect. Passing null leaves the payload empty.
        this.state.extraPayload.clear();
        if (extraPayload != null) {
            this.state.extraPayload.putAll(extraPayload);
        }

        updateDisplay();
    }

    /**
     * Adopts the given object itself rather than copying it, so later changes made through this
     * adapter also show up in the caller's reference.
     */
    void setState(ProviderListDisplayAdapterState state) {
        this.state = state;
        updateDisplay();
    }

    protected abstract void updateDisplay();

    /**
     * Maps a row back to its provider through the row's stored position in
     * response.getProviders(). It returns null when there is no response, no provider list, or the
     * index is out of range.
     */
    public StreamingProvider findProvider(ProviderProviderDisplayDataItem providerDisplayDataItem) {
        if (state.response != null && state.response.getProviders() != null) {
            int index = providerDisplayDataItem.getIndex();
            if (index >= 0 && index < state.response.getProviders().size()) {
                return state.response.getProviders().get(index);
            }
        }
        return null;
    }

    /**
     * Picks the group at providerDisplaysIndex from the response's list of display groups. It
     * expects a non-null response and a valid index, so call it only after
     * providerDisplaysDataIsValid returns true.
     */
    public List<ProviderDisplayDataItem> getCurrentProviderDisplays() {
        return state.response.getProviderDisplays().get(state.providerDisplaysIndex);
    }

    public int getCurrentProviderDisplaysIndex() {
        return state.providerDisplaysIndex;
    }

    public String getExtraPayloadValue(String key) {
        return state.extraPayload.get(key);
    }

    public Object getRequest() {
        return state.request;
    }

    public StreamingDetailsResponse<?> getResponse() {
        return state.response;
    }

    public TripApprovalDetails getTripApprovalDetails() {
        return state.response != null ? state.response.getApprovalDetails() : null;
    }

    protected void initializeManager() {
        if (manager != null) {
            manager.clearDelegates();
        } else {
            manager = new DelegateManager<>();
        }
    }

    public boolean isUserSignedIn() {
        return state.userSignedIn;
    }

    /**
     * This callback and the other non-provider callbacks below pass the click on unchanged, with
     * no debounce.
     */
    @Override
    public void onProviderListHeaderClick(HeaderProviderDisplayDataItem headerDisplayDataItem) {
        if (listClickListener != null) {
            listClickListener.onProviderListHeaderClick(headerDisplayDataItem);
        }
    }

    @Override
    public void onProviderListNavigationClick(int index) {
        if (listClickListener != null) {
            listClickListener.onProviderListNavigationClick(index);
        }
    }

    @Override
    public void onProviderListProviderClick(StreamingProvider provider) {
        long currentTimeMSec = SystemClock.elapsedRealtime();
        long elapsed = currentTimeMSec - lastClickTimeMSec;
        // Example: an accepted click at 5000 ms, then one at 5800 ms, gives elapsed 800 ≤ 1000, so
        // the second is ignored. A rejected click does not update lastClickTimeMSec, so a click at
        // 6001 ms is accepted.
        if (elapsed <= DEBOUNCE_TIME_MSEC) {
            return;
        }
        lastClickTimeMSec = currentTimeMSec;
        if (listClickListener != null) {
            listClickListener.onProviderListProviderClick(provider);
        }
    }

    @Override
    public void onProviderListProviderDisclaimerClick(StreamingProvider provider) {
        if (listClickListener != null) {
            listClickListener.onProviderListProviderDisclaimerClick(provider);
        }
    }

    @Override
    public void onProviderListTaxesHintClick() {
        if (listClickListener != null) {
            listClickListener.onProviderListTaxesHintClick();
        }
    }

    @Override
    public void onProviderListWarningClick(WarningProviderDisplayDataItem providerDisplayDataItem) {
        if (listClickListener != null) {
            listClickListener.onProviderListWarningClick(providerDisplayDataItem);
        }
    }

    @Override
    public void onTripApprovalRequested(String requestMessage) {
        if (listClickListener != null) {
            listClickListener.onTripApprovalRequested(requestMessage);
        }
    }

    /**
     * Returns false when there are no display groups. An index past the end is reset to 0 as a
     * side effect; for example, 3 groups with index 5 becomes index 0 and returns true. A negative
     * index returns false and is not changed.
     */
    protected boolean providerDisplaysDataIsValid() {
        if (state.response == null || state.response.getProviderDisplays() == null
                || state.response.getProviderDisplays().size() == 0) {
            return false;
        }
        else if (state.providerDisplaysIndex >= state.response.getProviderDisplays().size()) {
            state.providerDisplaysIndex = 0;
        }
        return (state.providerDisplaysIndex >= 0);
    }

    /**
     * The index is not bounds-checked here. An out-of-range value is only corrected when
     * providerDisplaysDataIsValid later runs.
     */
    protected void setProviderDisplaysIndex(int providerDisplaysIndex) {
        state.providerDisplaysIndex = providerDisplaysIndex;
        updateDisplay();
    }

    /**
     * Changes the response in place and only rebinds the existing rows with notifyDataSetChanged;
     * updateDisplay is not called. It needs a non-null response.
     */
    public void setTripApprovalPending(Context context) {
        state.response.setApprovalDetails(TripApprovalUtilsKt.createPendingApprovalDetails(context));
        notifyDataSetChanged();
    }
}
