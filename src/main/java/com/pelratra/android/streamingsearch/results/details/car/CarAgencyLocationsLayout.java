/*
 * Shows the pickup agency and an optional separate drop-off agency for a car result: static map
 * thumbnails, the search's pickup and drop-off date-times, address lines and a directions link.
 * Callers pass everything through configure, which stores the request, both locations and the
 * result identifiers and then redraws through updateUi; with no pickup location the whole layout
 * is hidden. When both locations have equal coordinates, configure drops the drop-off so only one
 * agency is shown. Tapping a map opens a full-screen map and logs a tracking event, and the
 * configured values are parceled in SavedState and replayed through configure on restore.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.appbase.MapLauncher;
import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.maps.googlenative.CarAgencyNativeMapActivity;
import com.pelratra.android.maps.googlestatic.CarAgencyStaticMapActivity;
import com.pelratra.android.maps.googlestatic.StaticMapLayoutListener;
import com.pelratra.android.streamingsearch.model.car.CarAgencyLocation;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.CarAgencyEvents;

public class CarAgencyLocationsLayout extends LinearLayout {

    /**
     * Starts as an empty request so the field is non-null before configure; configure then
     * replaces it with whatever the caller passes.
     */
    private StreamingCarSearchRequest request;
    private CarAgencyLocation pickupLocation;
    /**
     * Null means no separate drop-off agency, which hides the drop-off address block, the drop-off
     * map and the directions link.
     */
    private CarAgencyLocation dropOffLocation;
    /**
     * Boxed so it can be null; it and resultId are only handed on to the full-screen map
     * activities.
     */
    private Integer resultPosition;
    private String resultId;

    private final ImageView pickupMapView;
    private final ImageView dropoffMapView;
    private final TextView pickupDateTimeView;
    private final TextView dropoffDateTimeView;
    private final TextView pickupLocationTypeView;
    private final TextView pickupAddressView;
    private final TextView pickupCityView;
    private final View dropoffAddressWrapper;
    private final TextView dropoffLocationTypeView;
    private final TextView dropoffAddressView;
    private final TextView dropoffCityView;
    private final View getDirectionsView;

    public CarAgencyLocationsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        // Inflation attaches the layout's children to this view, so it must come before the
        // findViewById calls below.
        inflate(context, R.layout.streamingsearch_cars_details_locationslayout, this);

        pickupMapView = (ImageView) findViewById(R.id.pickupMap);
        dropoffMapView = (ImageView) findViewById(R.id.dropoffMap);
        pickupDateTimeView = (TextView) findViewById(R.id.pickupDateTime);
        dropoffDateTimeView = (TextView) findViewById(R.id.dropoffDateTime);
        pickupLocationTypeView = (TextView) findViewById(R.id.pickupLocationType);
        pickupAddressView = (TextView) findViewById(R.id.pickupAddress);
        pickupCityView = (TextView) findViewById(R.id.pickupCity);
        dropoffAddressWrapper = findViewById(R.id.dropoffAddressWrapper);
        dropoffLocationTypeView = (TextView) findViewById(R.id.dropoffLocationType);
        dropoffAddressView = (TextView) findViewById(R.id.dropoffAddress);
        dropoffCityView = (TextView) findViewById(R.id.dropoffCity);
        getDirectionsView = findViewById(R.id.getDirections);

        // Nothing is drawn here; the layout shows data only after configure.
        request = new StreamingCarSearchRequest();
        pickupLocation = null;
        dropOffLocation = null;
        resultPosition = null;
        resultId = null;

    }

    /**
     * Needs a non-null pickupLocation, which updateUi checks before calling. The directions link
     * needs both coordinates, so it only appears alongside a drop-off.
     */
    private void fillAddresses() {
        final Context context = getContext();

        String pickupLabel = pickupLocation.getDisplayText(context);
        pickupLocationTypeView.setText(pickupLabel);
        pickupAddressView.setText(pickupLocation.getAddress());
        pickupCityView.setText(pickupLocation.getCity());

        if (dropOffLocation != null) {
            String dropoffLabel = dropOffLocation.getDisplayText(context);
            dropoffLocationTypeView.setText(dropoffLabel);
            dropoffAddressView.setText(dropOffLocation.getAddress());
            dropoffCityView.setText(dropOffLocation.getCity());
            dropoffAddressWrapper.setVisibility(VISIBLE);
            // Directions run from the pickup coordinates to the drop-off coordinates; a null
            // intent leaves the link hidden.
            final Intent launchDirectionsIntent = MapLauncher
                .getLaunchDirectionsIntent(getContext(),
                    new LatLng(pickupLocation.getCoordinates().getLatitude(),
                        pickupLocation.getCoordinates().getLongitude()),
                    new LatLng(dropOffLocation.getCoordinates().getLatitude(),
                        dropOffLocation.getCoordinates().getLongitude()));
            if (launchDirectionsIntent != null) {
                // The listener captures this intent, so each new configure installs a fresh one
                // for the new locations.
                getDirectionsView.setOnClickListener((v) -> context.startActivity(launchDirectionsIntent));
                getDirectionsView.setVisibility(VISIBLE);
            } else {
                getDirectionsView.setVisibility(GONE);
            }
        } else {
            dropoffAddressWrapper.setVisibility(GONE);
            getDirectionsView.setVisibility(GONE);
        }
    }

    private void fillDateTimes() {
        // Dates and times come from the search request, not from the agency locations.
        String pickupDateTime = TimeFormatUtils.formatDateTimeCars(getContext(), request.getPickupDate(), request.getPickupTime());
        pickupDateTimeView.setText(pickupDateTime);

        String dropoffDateTime = TimeFormatUtils.formatDateTimeCars(getContext(), request.getDropoffDate(), request.getDropoffTime());
        dropoffDateTimeView.setText(dropoffDateTime);
    }

    private void fillMap(ImageView view, CarAgencyLocation location, int labelResId, String markerUrl) {
        // The map image loads through a global-layout listener on the image view instead of
        // directly here.
        StaticMapLayoutListener layoutListener = new StaticMapLayoutListener(view, location.getCoordinates(), markerUrl, 13);
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The label resource travels with the click so the full-screen map can mark the place as
        // pickup or drop-off.
        view.setOnClickListener((v) -> onMapImageClick(location, labelResId, v));
    }

    private void fillMaps() {
        // The boolean picks the marker style: true here for pickup, false below for drop-off.
        String pickupMarkerUrl = CarAgencyStaticMapActivity.getMarkerUrl(getContext(), true);
        fillMap(pickupMapView, pickupLocation, R.string.CAR_DETAIL_PICK_LABEL, pickupMarkerUrl);
        if (dropOffLocation != null) {
            String dropoffMarkerUrl = CarAgencyStaticMapActivity.getMarkerUrl(getContext(), false);
            fillMap(dropoffMapView, dropOffLocation, R.string.CAR_DETAIL_DROP_LABEL, dropoffMarkerUrl);
            dropoffMapView.setVisibility(VISIBLE);
        } else {
            dropoffMapView.setVisibility(GONE);
        }
    }

    /**
     * Opens the map first, then records the tracking event.
     */
    private void onMapImageClick(CarAgencyLocation location, int labelResId, View view) {
        onMapClick(location, labelResId);
        CarAgencyEvents.onMapClick();
    }

    /**
     * Assumes the hosting context is a StreamingCarResultDetailsActivity; any other context makes
     * this cast throw ClassCastException.
     */
    private StreamingCarResultDetailsActivity getActivity() {
        return (StreamingCarResultDetailsActivity) getContext();
    }

    private void onMapClick(CarAgencyLocation location, int labelResId) {

        NavigationDrawerActivity activity = getActivity();

        LatLng center = location.getCoordinates();
        // Uses the native map when the activity reports Google Maps ready, otherwise the
        // static-map screen.
        if (activity.isGoogleMapsReady()) {
            // Only the native screen receives the address; both receive the result position and
            // id.
            CarAgencyNativeMapActivity.showFullScreenMapActivity(activity, center, labelResId, location.getAddress(), resultPosition, resultId);
        } else {
            CarAgencyStaticMapActivity.showFullScreenMapActivity(activity, center, labelResId, resultPosition, resultId);
        }

    }

    /**
     * Maps, date-times and addresses are filled before the layout is made visible; a null pickup
     * hides the layout and leaves the old child content as it was.
     */
    private void updateUi() {
        if (pickupLocation != null) {
            fillMaps();
            fillDateTimes();
            fillAddresses();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Also called by onRestoreInstanceState, so this is the single path that sets state and
     * redraws.
     */
    public void configure(StreamingCarSearchRequest request, CarAgencyLocation pickupLocation, CarAgencyLocation dropOffLocation, Integer resultPosition, String resultId) {
        this.request = request;
        this.pickupLocation = pickupLocation;
        this.dropOffLocation = dropOffLocation;
        if (pickupLocation != null && dropOffLocation != null) {
            // Example: pickup and drop-off with equal coordinates leave dropOffLocation null, so
            // one agency, one map and no directions link are shown. The check relies on the
            // coordinates' equals.
            if (pickupLocation.getCoordinates().equals(dropOffLocation.getCoordinates())) {
                this.dropOffLocation = null;
            }
        }
        this.resultPosition = resultPosition;
        this.resultId = resultId;
        updateUi();
    }

    //region Parcelable
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only this class's SavedState carries the configured values; any other state goes to the
        // superclass unchanged.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Restores the superclass state first, then redraws through configure.
            configure(savedState.request, savedState.pickupLocation, savedState.dropOffLocation, savedState.resultPosition, savedState.resultId);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    /**
     * Field order in writeToParcel must match the read order in the Parcel constructor.
     */
    private static class SavedState extends BaseSavedState {

        private final StreamingCarSearchRequest request;
        private final CarAgencyLocation pickupLocation;
        private final CarAgencyLocation dropOffLocation;
        private final Integer resultPosition;
        private final String resultId;

        private SavedState(Parcelable superState, CarAgencyLocationsLayout layout) {
            super(superState);
            // Captures dropOffLocation after the equal-coordinates check, so a restore repeats the
            // same single-agency result.
            request = layout.request;
            pickupLocation = layout.pickupLocation;
            dropOffLocation = layout.dropOffLocation;
            resultPosition = layout.resultPosition;
            resultId = layout.resultId;
        }

        private SavedState(Parcel in) {
            super(in);
            StreamingCarSearchRequest request = ParcelUtils.readParcelable(in, StreamingCarSearchRequest.CREATOR);
            // A null request becomes an empty one, matching the constructor's default.
            this.request = request == null ? new StreamingCarSearchRequest() : request;
            pickupLocation = ParcelUtils.readParcelable(in, CarAgencyLocation.CREATOR);
            dropOffLocation = ParcelUtils.readParcelable(in, CarAgencyLocation.CREATOR);
            resultPosition = ParcelUtils.readInteger(in);
            resultId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelUtils.writeParcelable(out, request, flags);
            ParcelUtils.writeParcelable(out, pickupLocation, flags);
            ParcelUtils.writeParcelable(out, dropOffLocation, flags);
            ParcelUtils.writeInteger(out, resultPosition);
            out.writeString(resultId);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };
    }
    //endregion

}
