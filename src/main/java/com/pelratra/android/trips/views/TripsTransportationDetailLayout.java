/*
 * Renders a point-to-point transportation event as two place sections, start and end, each holding
 * its own map image, name, address, phone and DirectionsTaxiLayout, plus a start-time row and
 * notes. setEventDetails stores the details in a field that the private helpers read. It then
 * fills the start section, the end section, the start time and the notes, and finally updates the
 * card dividers. Every location callback from the base view goes to both DirectionsTaxiLayouts,
 * each paired with its own place, and map taps open a static-map or Google map screen for the
 * tapped place.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pelratra.android.common.device.DialerUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.TripsGoogleMapActivity;
import com.pelratra.android.trips.TripsStaticMapActivity;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.common.RedEyeLabelHelper;
import com.pelratra.android.trips.events.BaseEventDetailsView;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TransportationDetails;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.util.PlaceMapUtils;
import com.pelratra.android.trips.util.TripTimeFormatter;
import com.pelratra.android.maps.PlacesMapView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TripsTransportationDetailLayout extends BaseEventDetailsView<TransportationDetails> {

    /**
     * Roots of the start and end sections. Child lookups go through these because both sections
     * contain views with the same ids.
     */
    private View startPlaceContainer;
    private View endPlaceContainer;
    private DirectionsTaxiLayout startPlaceDirectionsTaxiLayout;
    private DirectionsTaxiLayout endPlaceDirectionsTaxiLayout;

    /**
     * Set in setEventDetails; the helpers read it and assume that call has already happened.
     */
    private TransportationDetails transportationDetails;

    public TripsTransportationDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(context, R.layout.trips_transportation_event_detail_layout_content, this);

        findViews();
    }

    private void onPlaceMapClicked(Place place, View view) {
        startMapActivity(place);
    }

    /**
     * Builds a map for one place and, once the map proxy yields an image URL, loads it into the
     * given view with Picasso.
     */
    private void fetchStaticMap(final ImageView imageView, Place place) {
        PlacesMapView mapView = new PlacesMapView(imageView);
        mapView.addPlace(place);
        mapView.useMapProxy(url -> Picasso.get().load(url).into(imageView));
    }

    /**
     * Opens the dialer with the tapped place's phone number.
     */
    private void onPhoneClicked(Place place, View view) {
        DialerUtils.startDialer(getContext(), place.getPhoneNumber());
    }

    /**
     * Only a mappable place gets the deferred map fetch and a click handler that opens the map for
     * that same place; otherwise the image is hidden. The fetch waits for the global layout
     * callback, so it runs after the image view is laid out.
     */
    private void initMapView(Place place, View container) {
        ImageView mapImageView = container.findViewById(R.id.trips_event_place_map_view);

        if (PlaceMapUtils.isMappable(place)) {
            mapImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ImageView>(mapImageView) {
                @Override
                public void onLayout() {
                    fetchStaticMap(mapImageView, place);
                }
            });
            mapImageView.setOnClickListener(view -> onPlaceMapClicked(place, view));
        } else {
            mapImageView.setVisibility(View.GONE);
        }
    }

    private void initPlaceAddress(String cityName, String cityState, View container) {
        TextView textViewCityName = container.findViewById(R.id.trips_event_name);
        TextView textViewCityState = container.findViewById(R.id.trips_event_address);
        ViewUtils.setTextOrMakeGone(textViewCityName, cityName);
        ViewUtils.setTextOrMakeGone(textViewCityState, cityState);
        RedEyeLabelHelper.makeTextCopyableOnLongPress(textViewCityState);
    }

    /**
     * Place-dependent setup runs only for a non-null end place. The section is hidden when the
     * place is null, or when it has no name, no address and no latitude/longitude; a place with
     * only coordinates stays visible.
     */
    private void setEndPlace() {
        Place place = transportationDetails.getEndPlace();
        if (place != null) {
            initMapView(place, endPlaceContainer);
            initPlaceAddress(place.getName(), place.getRawAddress(), endPlaceContainer);
            initDirections(place, endPlaceDirectionsTaxiLayout, EventType.DIRECTIONS);
            endPlaceDirectionsTaxiLayout.initTaxiView(place, EventType.DIRECTIONS);
        }

        if (place == null || (TextUtils.isEmpty(place.getName()) && TextUtils.isEmpty(place.getRawAddress()) && !PlaceMapUtils.hasLatLng(place))) {
            endPlaceContainer.setVisibility(View.GONE);
        } else {
            endPlaceContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setEventNote() {
        TripCopyableRow notesView = findViewById(R.id.trips_event_notes);
        String eventNotes = transportationDetails.getNotes();

        if (TextUtils.isEmpty(eventNotes)) {
            notesView.setVisibility(View.GONE);
        } else {
            notesView.initRow(R.string.TRIPS_NOTES_LABEL, eventNotes);
        }
    }

    /**
     * A null place or an empty number hides both the phone text and its divider. Otherwise tapping
     * the number opens the dialer with it.
     */
    private void setPlacePhone(Place place, View container) {
        TextView tvPhone = container.findViewById(R.id.trips_event_place_phone);
        View phoneDivider = container.findViewById(R.id.tripsEventPhoneDivider);

        if (place == null || TextUtils.isEmpty(place.getPhoneNumber())) {
            tvPhone.setVisibility(View.GONE);
            phoneDivider.setVisibility(View.GONE);
        } else {
            tvPhone.setText(place.getPhoneNumber());
            tvPhone.setOnClickListener(v -> onPhoneClicked(place, v));
        }
    }

    /**
     * Same rules as setEndPlace, applied to the start place and the start section.
     */
    private void setStartPlace() {
        Place place = transportationDetails.getStartPlace();
        if (place != null) {
            initMapView(place, startPlaceContainer);
            initPlaceAddress(place.getName(), place.getRawAddress(), startPlaceContainer);
            initDirections(place, startPlaceDirectionsTaxiLayout, EventType.DIRECTIONS);
            startPlaceDirectionsTaxiLayout.initTaxiView(place, EventType.DIRECTIONS);
        }

        if (place == null || (TextUtils.isEmpty(place.getName()) && TextUtils.isEmpty(place.getRawAddress()) && !PlaceMapUtils.hasLatLng(place))) {
            startPlaceContainer.setVisibility(View.GONE);
        } else {
            startPlaceContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A start timestamp of 0 hides the row. The label uses the start place's display time zone, or
     * the variant without a zone when that is null. The value is formatted as weekday, month, day
     * and time, with no end time to compare against.
     */
    private void setStartTimestamp() {
        TripCopyableRow startTimeView = findViewById(R.id.trips_event_start_time);
        final long startTime = transportationDetails.getStartTimestamp();
        if (startTime == 0) {
            startTimeView.setVisibility(View.GONE);
            return;
        }

        String timeZoneId = transportationDetails.getStartPlace().getTimeZoneIdForDisplay();
        String rowLabel = timeZoneId == null ? getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_START_TIME_WITHOUT_TIMEZONE_LABEL)
                : getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_START_TIME_TIMEZONE_LABEL, TripTimeFormatter.getShortTimeZoneName(timeZoneId, startTime));
        startTimeView.initRow(rowLabel, TripTimeFormatter.weekdayMonthDayTime(getContext(), startTime));
    }

    /**
     * Chooses the static map when Play services are not SUCCESS or the place is not mappable;
     * otherwise it hands the place to the Google map activity under the "Location" extra. The
     * static-map activity takes a list, so the place is wrapped in a one-element list.
     */
    private void startMapActivity(Place place) {
        final int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        boolean useStaticMap = googlePlayServicesAvailable != ConnectionResult.SUCCESS || !PlaceMapUtils.isMappable(place);

        if (useStaticMap) {
            ArrayList<Place> places = new ArrayList<>();
            places.add(place);

            Intent intentStaticMapActivity = TripsStaticMapActivity.newIntent(getContext(), places);
            getContext().startActivity(intentStaticMapActivity);
        } else {
            Intent intentMapActivity = new Intent(getContext(), TripsGoogleMapActivity.class);
            intentMapActivity.putExtra("Location", place);
            getContext().startActivity(intentMapActivity);
        }
    }

    /**
     * Must run before anything uses the section fields, which is why the constructor calls it
     * right after inflating. Each DirectionsTaxiLayout is looked up inside its own section, since
     * both sections share the directionsTaxiLayout id.
     */
    public void findViews() {
        startPlaceContainer = findViewById(R.id.trips_transportation_start_place);
        endPlaceContainer = findViewById(R.id.trips_transportation_end_place);

        startPlaceDirectionsTaxiLayout = startPlaceContainer.findViewById(R.id.directionsTaxiLayout);
        endPlaceDirectionsTaxiLayout = endPlaceContainer.findViewById(R.id.directionsTaxiLayout);
    }

    @Override
    public void hideLoadingLocation() {
        startPlaceDirectionsTaxiLayout.hideLoadingLocation();
        endPlaceDirectionsTaxiLayout.hideLoadingLocation();
    }

    /**
     * The same location goes to both layouts, each with its own place and the DIRECTIONS type.
     */
    @Override
    public void onLocationFetched(Location location) {
        Place place1 = transportationDetails.getStartPlace();
        startPlaceDirectionsTaxiLayout.onLocationFetched(location, place1, EventType.DIRECTIONS);
        Place place = transportationDetails.getEndPlace();
        endPlaceDirectionsTaxiLayout.onLocationFetched(location, place, EventType.DIRECTIONS);
    }

    @Override
    public void setLocationFinder(LocationRequester locationFinder) {
        startPlaceDirectionsTaxiLayout.setLocationFinder(locationFinder);
        endPlaceDirectionsTaxiLayout.setLocationFinder(locationFinder);
    }

    @Override
    public void showLoadingLocation() {
        startPlaceDirectionsTaxiLayout.showLoadingLocation();
        endPlaceDirectionsTaxiLayout.showLoadingLocation();
    }

    /**
     * Order matters here. The field is set first because the helpers read it, and the divider
     * update runs last so it sees the rows after they have been shown or hidden.
     */
    @Override
    public void setEventDetails(TransportationDetails transportationDetails) {
        this.transportationDetails = transportationDetails;

        setStartPlace();
        // Phone setup runs even for a null place, because setPlacePhone itself hides the phone
        // views in that case.
        setPlacePhone(transportationDetails.getStartPlace(), startPlaceContainer);
        setEndPlace();
        setPlacePhone(transportationDetails.getEndPlace(), endPlaceContainer);
        setStartTimestamp();
        setEventNote();
        RedEyeLabelHelper.updateCardViewDividerVisibilities((ViewGroup) findViewById(R.id.event_place_information_layout));
    }

}
