/*
 * Renders one parking event as a place card plus a details list: a static map image, the name and
 * address, directions and taxi options, drop-off and pick-up times, website, phone and notes.
 * setEventDetails stores the event in a field that every private helper and the map-click path
 * read, so it must run before any of them. Location callbacks from the base view go straight to
 * the single DirectionsTaxiLayout. Tapping the map opens a static-map screen or a Google map
 * screen, depending on whether Google Play services are available.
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
import com.pelratra.android.common.uicomponents.CopyToClipboardBottomSheetFragment;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.TripsGoogleMapActivity;
import com.pelratra.android.trips.TripsStaticMapActivity;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.common.RedEyeLabelHelper;
import com.pelratra.android.trips.events.BaseEventDetailsView;
import com.pelratra.android.trips.models.details.events.ParkingEventDetails;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.util.TripTimeFormatter;
import com.pelratra.android.trips.util.PlaceMapUtils;
import com.pelratra.android.trips.util.TripDateComparisons;
import com.pelratra.android.maps.PlacesMapView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TripsParkingEventDetailsLayout extends BaseEventDetailsView<ParkingEventDetails> {

    /**
     * Directions and taxi block inside the card; it receives all of this view's location-related
     * callbacks.
     */
    private DirectionsTaxiLayout directionsTaxiLayout;

    /**
     * Set in setEventDetails and null until then, so the helpers below assume that call has
     * already happened.
     */
    private ParkingEventDetails parkingEventDetails;

    public TripsParkingEventDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(context, R.layout.trips_parking_event_detail_layout_content, this);

        directionsTaxiLayout = findViewById(R.id.directionsTaxiLayout);

        // The generic phone text view and its divider stay hidden; the phone number is shown
        // instead through the trips_event_phone row in setPlacePhone.
        findViewById(R.id.trips_event_place_phone).setVisibility(View.GONE);
        findViewById(R.id.tripsEventPhoneDivider).setVisibility(View.GONE);
    }

    private void onMapViewClicked(View view) {
        startMapActivity();
    }

    /**
     * Builds a map for the single parking place and, once the map proxy yields an image URL, loads
     * that URL into the image view with Picasso.
     */
    private void fetchStaticMap(final ImageView imageView) {
        PlacesMapView mapView = new PlacesMapView(imageView);
        mapView.addPlace(parkingEventDetails.getPlace());
        mapView.useMapProxy(url -> Picasso.get().load(url).into(imageView));
    }

    /**
     * Only a mappable place gets a visible, clickable image. The click handler is added only in
     * that branch, so this path reaches startMapActivity only for mappable places.
     */
    private void initMapView() {
        Place place = parkingEventDetails.getPlace();
        ImageView imageView = findViewById(R.id.trips_event_place_map_view);

        if (PlaceMapUtils.isMappable(place)) {
            // The fetch runs from a global layout callback rather than right away, so it happens
            // once the image view has been laid out.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ImageView>(imageView) {
                @Override
                public void onLayout() {
                    fetchStaticMap(imageView);
                }
            });
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(this::onMapViewClicked);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void initPlaceAddress(String cityName, String cityState) {
        TextView textViewCityName = findViewById(R.id.trips_event_name);
        TextView textViewCityState = findViewById(R.id.trips_event_address);
        ViewUtils.setTextOrMakeGone(textViewCityName, cityName);
        ViewUtils.setTextOrMakeGone(textViewCityState, cityState);
        RedEyeLabelHelper.makeTextCopyableOnLongPress(textViewCityState);
    }

    /**
     * Fills every row first and updates the divider visibilities last, so the divider pass sees
     * each row's final visibility.
     */
    private void initPlaceDetails() {
        setStartTimestamp();
        setEndTimestamp();

        setPlaceWebsite();
        setPlacePhone();
        setEventNote();
        RedEyeLabelHelper.updateCardViewDividerVisibilities((ViewGroup) findViewById(R.id.event_place_information_layout));
    }

    /**
     * A pick-up timestamp of 0 means there is no pick-up time, so the row is hidden and nothing
     * else runs.
     */
    private void setEndTimestamp() {
        TripCopyableRow pickUpLabelView = findViewById(R.id.trips_event_end_time);
        final long pickupTimestamp = parkingEventDetails.getPickupTimestamp();
        if (pickupTimestamp == 0) {
            pickUpLabelView.setVisibility(View.GONE);
            return;
        }

        // Uses the pick-up time zone when it is non-empty, otherwise the place's arithmetic zone.
        // If both are missing, the null zone selects the END_TIME_WITHOUT_TIMEZONE label instead
        // of one carrying a short zone name.
        String timezoneId = StringUtils.isEmpty(parkingEventDetails.getPickupTimeZoneId()) ? parkingEventDetails.getPlace().getTimeZoneIdForArithmetic() : parkingEventDetails.getPickupTimeZoneId();
        String rowLabel = timezoneId == null ? getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_END_TIME_WITHOUT_TIMEZONE_LABEL)
                : getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_END_TIME_TIMEZONE_LABEL, TripTimeFormatter.getShortTimeZoneName(timezoneId, pickupTimestamp));
        // The drop-off timestamp is passed as the second argument, the reference time against
        // which the pick-up value is formatted.
        pickUpLabelView.initRow(rowLabel, TripDateComparisons.getFormattedTime(pickupTimestamp, parkingEventDetails.getDropoffTimestamp(), getContext()));
    }

    private void setEventNote() {
        TripCopyableRow notesView = findViewById(R.id.trips_event_notes);
        String eventNotes = parkingEventDetails.getNotes();

        if (TextUtils.isEmpty(eventNotes)) {
            notesView.setVisibility(View.GONE);
        } else {
            notesView.initRow(R.string.TRIPS_NOTES_LABEL, eventNotes);
        }
    }

    /**
     * An empty or null phone hides the row. Otherwise the row gets a call icon and the PHONE link
     * type, with null for the other two link arguments.
     */
    private void setPlacePhone() {
        TripCopyableRow phoneView = findViewById(R.id.trips_event_phone);
        String phone = parkingEventDetails.getPlace().getPhoneNumber();

        if (TextUtils.isEmpty(phone)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.initRow(R.string.TRIPS_BOOKING_DETAIL_PHONE_NUMBER_LABEL, phone);
            phoneView.setIcon(R.drawable.trips_call_icon);
            phoneView.setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType.PHONE, null, null);
        }
    }

    private void setPlaceWebsite() {
        TripCopyableRow urlView = findViewById(R.id.trips_event_url);
        String url = parkingEventDetails.getPlace().getWebsite();

        if (TextUtils.isEmpty(url)) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.initRow(R.string.TRIPS_HOTEL_DETAILS_WEBSITE_LABEL, url);
            urlView.setIcon(R.drawable.trips_link_icon);
            // Unlike the phone row, the website row passes the place name and the URL along with
            // the URL link type.
            urlView.setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType.URL, parkingEventDetails.getPlace().getName(), url);
        }
    }

    /**
     * Mirror of setEndTimestamp for drop-off: 0 hides the row, an empty drop-off zone falls back
     * to the place's arithmetic zone, and the pick-up timestamp is the reference time.
     */
    private void setStartTimestamp() {
        TripCopyableRow dropoffLabelView = findViewById(R.id.trips_event_start_time);
        final long dropoffTimestamp = parkingEventDetails.getDropoffTimestamp();
        if (dropoffTimestamp == 0) {
            dropoffLabelView.setVisibility(View.GONE);
            return;
        }

        String timeZoneId = StringUtils.isEmpty(parkingEventDetails.getDropoffTimeZoneId()) ? parkingEventDetails.getPlace().getTimeZoneIdForArithmetic() : parkingEventDetails.getDropoffTimeZoneId();
        String rowLabel =
                timeZoneId == null ? getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_START_TIME_WITHOUT_TIMEZONE_LABEL)
                        : getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_START_TIME_TIMEZONE_LABEL, TripTimeFormatter.getShortTimeZoneName(timeZoneId, dropoffTimestamp));
        dropoffLabelView.initRow(rowLabel, TripDateComparisons.getFormattedTime(dropoffTimestamp, parkingEventDetails.getPickupTimestamp(), getContext()));
    }

    /**
     * Falls back to the static map when Play services report anything other than SUCCESS or the
     * place is not mappable. Otherwise the place goes to the Google map activity under the
     * "Location" extra.
     */
    private void startMapActivity() {
        final int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        boolean useStaticMap = googlePlayServicesAvailable != ConnectionResult.SUCCESS || !PlaceMapUtils.isMappable(parkingEventDetails.getPlace());
        if (useStaticMap) {
            // The static-map activity takes a list, so the single place is wrapped in a
            // one-element list.
            ArrayList<Place> places = new ArrayList<>();
            places.add(parkingEventDetails.getPlace());

            Intent intentStaticMapActivity = TripsStaticMapActivity.newIntent(getContext(), places);
            getContext().startActivity(intentStaticMapActivity);
        } else {
            Intent intent = new Intent(getContext(), TripsGoogleMapActivity.class);
            intent.putExtra("Location", parkingEventDetails.getPlace());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void hideLoadingLocation() {
        directionsTaxiLayout.hideLoadingLocation();
    }

    /**
     * Passes the fetched location on together with this event's place and the PARKING type.
     */
    @Override
    public void onLocationFetched(Location location) {
        Place place = parkingEventDetails.getPlace();
        directionsTaxiLayout.onLocationFetched(location, place, EventType.PARKING);
    }

    @Override
    public void setLocationFinder(LocationRequester locationFinder) {
        directionsTaxiLayout.setLocationFinder(locationFinder);
    }

    @Override
    public void showLoadingLocation() {
        directionsTaxiLayout.showLoadingLocation();
    }

    /**
     * Stores the details first, because every init helper reads the field. All place-dependent
     * setup, including times, website, phone and notes, runs only for a non-null place, since
     * those helpers dereference getPlace().
     */
    @Override
    public void setEventDetails(ParkingEventDetails parkingEventDetails) {
        this.parkingEventDetails = parkingEventDetails;

        Place place = parkingEventDetails.getPlace();

        if (place != null) {
            initMapView();
            initPlaceAddress(place.getName(), place.getRawAddress());
            initDirections(place, directionsTaxiLayout, EventType.PARKING);
            directionsTaxiLayout.initTaxiView(place, EventType.PARKING);
            initPlaceDetails();
        }

        // The place container is hidden when there is no place, or when name and address are both
        // empty and there is no latitude/longitude. A place with only coordinates therefore still
        // shows.
        if (place == null || (TextUtils.isEmpty(place.getName()) && TextUtils.isEmpty(place.getRawAddress()) && !PlaceMapUtils.hasLatLng(place))) {
            findViewById(R.id.trips_event_place_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.trips_event_place_container).setVisibility(View.VISIBLE);
        }
    }
}
