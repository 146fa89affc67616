/*
 * A vertical container that shows the car providers for a details response. The DEFAULT state
 * hides it. SUCCESS with a non-empty provider list shows a freshly built
 * CarProvidersListRecyclerView, and every other case shows the error layout. initialize and
 * readDetailsResponse only set state; updateUi then rebuilds all children from it. A navigation
 * click moves the list to another display index, and moving forward through a more-providers link
 * also asks the host activity to expand the providers. The state, response and index survive
 * recreation through SavedState.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelratra.android.core.account.UserTypeLiveEvent;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListClickListener;
import com.pelratra.android.swoodoo.R;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class CarProvidersListLayout extends LinearLayout implements ProviderListClickListener {

    /**
     * DEFAULT means no response has been read yet, so the view is hidden.
     */
    private enum DisplayState {
        DEFAULT,
        ERROR,
        SUCCESS,
    }

    /**
     * Replaced by a new instance on each successful updateUi and stays null until the first one.
     */
    private CarProvidersListRecyclerView carProvidersList;

    private CarDetailsResponse response;
    /**
     * Index into the response's provider display lists, choosing which list is currently shown.
     */
    private int providerDisplaysIndex;

    private DisplayState displayState;

    public CarProvidersListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private void fillError() {
        inflate(getContext(), R.layout.streamingsearch_cars_details_providers_error, this);
    }

    /**
     * Clearing first prevents a rebuilt list or error layout from stacking on top of the previous
     * one.
     */
    private void updateUi() {
        removeAllViews();

        if (displayState == DisplayState.DEFAULT) {
            setVisibility(GONE);
        } else if (displayState == DisplayState.SUCCESS && response != null && !CollectionUtils.isEmpty(response.getProviders())) {
            // The signed-in flag comes from the Koin-provided UserTypeLiveEvent; a null user
            // counts as signed out.
            User user = KoinJavaComponent.<UserTypeLiveEvent>get(UserTypeLiveEvent.class).getValue();
            carProvidersList = new CarProvidersListRecyclerView(getContext());
            carProvidersList.setResponse(response, providerDisplaysIndex, null, user != null && user.isSignedIn(), null);
            carProvidersList.setListClickListener(this);
            addView(carProvidersList);

            setVisibility(VISIBLE);
        } else {
            fillError();
            setVisibility(VISIBLE);
        }
    }

    /**
     * Must be called before a response arrives to reset to the hidden state.
     */
    public void initialize() {
        displayState = DisplayState.DEFAULT;
        response = null;
        updateUi();
    }

    public void readDetailsResponse(CarDetailsResponse response) {
        // A null or unsuccessful response only switches the state to ERROR; the previously stored
        // response is kept.
        if (response == null || !response.isSuccessful()) {
            this.displayState = DisplayState.ERROR;
        } else {
            this.displayState = DisplayState.SUCCESS;
            this.response = response;
        }
        updateUi();
    }

    @Override
    public void onProviderListHeaderClick(HeaderProviderDisplayDataItem dataItem) {

    }

    @Override
    public void onProviderListNavigationClick(int toProviderDisplayIndex) {
        // Any failure in this block, such as a context that is not the details activity, is
        // swallowed, so the list index below still updates.
        try {
            StreamingCarResultDetailsActivity activity = ContextUtils.castContextTo(getContext(), StreamingCarResultDetailsActivity.class);

            boolean isSelectedHeaderGreaterThanCurrentSelectedHeader = toProviderDisplayIndex > providerDisplaysIndex;
            boolean isMoreProvidersNavigation = false;
            // Checks only the list currently shown for a navigation item that targets the
            // requested index.
            List<ProviderDisplayDataItem> currentProviderDisplays = response.getProviderDisplays().get(providerDisplaysIndex);
            for (ProviderDisplayDataItem dataItem : currentProviderDisplays) {
                if (dataItem instanceof NavigationProviderDisplayDataItem
                        && ((NavigationProviderDisplayDataItem) dataItem).getProviderDisplaysIndex() == toProviderDisplayIndex) {
                    isMoreProvidersNavigation = true;
                    break;
                }
            }
            // Example: shown index 0 holds a link to 1, and a click to 1 expands the providers. A
            // later click from 1 back to 0 does not expand, because the target is not greater.
            if (isMoreProvidersNavigation && isSelectedHeaderGreaterThanCurrentSelectedHeader) {
                activity.expandProvidersClicked();
            }
        } catch (Exception e) {
            // a failure here only skips expanding the providers
        }

        // The list and the field are updated together so that the next click compares against the
        // newly shown index.
        carProvidersList.setProviderDisplaysIndex(toProviderDisplayIndex);
        providerDisplaysIndex = toProviderDisplayIndex;
    }

    @Override
    public void onProviderListProviderClick(StreamingProvider provider) {

    }

    @Override
    public void onProviderListWarningClick(WarningProviderDisplayDataItem dataItem) {

    }

    @Override
    public void onTripApprovalRequested(String channelName) {

    }

    @Override
    public void onProviderListTaxesHintClick() {

    }

    @Override
    public void onProviderListProviderDisclaimerClick(StreamingProvider provider) {
        Toast.makeText(getContext(), "PriceFormatter disclaimer not yet implemented", Toast.LENGTH_LONG).show();
    }

    /**
     * Captures the display state, response and index so that updateUi can rebuild the same view
     * after recreation.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superSavedInstanceState = super.onSaveInstanceState();
        return new SavedState(superSavedInstanceState, this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A restored SavedState replaces all three fields and rebuilds the children; any other
        // state goes straight to the superclass.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            displayState = savedState.displayState;
            response = savedState.response;
            providerDisplaysIndex = savedState.providerDisplaysIndex;
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private static class SavedState extends BaseSavedState {

        private final DisplayState displayState;

        private final CarDetailsResponse response;
        private final int providerDisplaysIndex;

        private SavedState(Parcelable superState, CarProvidersListLayout carProvidersListLayout) {
            super(superState);
            displayState = carProvidersListLayout.displayState;
            response = carProvidersListLayout.response;
            providerDisplaysIndex = carProvidersListLayout.providerDisplaysIndex;
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: enum, response, then
         * index.
         */
        private SavedState(Parcel in) {
            super(in);
            displayState = ParcelUtils.readEnum(in, DisplayState.class);

            response = ParcelUtils.readParcelable(in, CarDetailsResponse.CREATOR);
            providerDisplaysIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelUtils.writeEnum(out, displayState);

            ParcelUtils.writeParcelable(out, response, flags);
            out.writeInt(providerDisplaysIndex);
        }

        /**
         * Used by the framework to rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

}
