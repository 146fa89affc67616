/*
 * Renders one custom event in this card and hands device-location events to the directions and
 * taxi block. setEventDetails stores the details in a field, fills the map image, address,
 * directions, taxi and detail rows when the event has a place, and then shows or hides the whole
 * place container. Every private helper and both location callbacks read that field, so
 * setEventDetails has to run before any of them. The map image loads a static map once it has been
 * laid out. Tapping it opens an interactive map activity when Play services are available, or a
 * static map activity otherwise.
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
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.util.TripTimeFormatter;
import com.pelratra.android.trips.util.PlaceMapUtils;
import com.pelratra.android.trips.util.TripDateComparisons;
import com.pelratra.android.maps.PlacesMapView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Details card for one event of the user's own (restaurant, activity, meeting): its name, the
 * place's address and map, start and end times, website, phone, notes, and directions and taxi
 * actions.
 */
public class TripsCustomEventDetailsLayout extends BaseEventDetailsView<CustomEventDetails> {

    /**
     * Owns the directions and taxi actions; the four location methods of the binder only forward
     * to it.
     */
    private DirectionsTaxiLayout directionsTaxiLayout;

    /**
     * Set only by setEventDetails and read without a null check by every helper below.
     */
    private CustomEventDetails customEventDetails;

    public TripsCustomEventDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the content into this view, so the findViewById lookups here and in the helpers
        // resolve against that layout.
        LinearLayout.inflate(context, R.layout.trips_custom_event_detail_layout_content, this);

        directionsTaxiLayout = findViewById(R.id.directionsTaxiLayout);

        // The phone number is shown in the separate trips_event_phone row filled by setPlacePhone.
        findViewById(R.id.trips_event_place_phone).setVisibility(View.GONE);
        findViewById(R.id.tripsEventPhoneDivider).setVisibility(View.GONE);
    }

    private void onMapViewClicked(View view) {
        startMapActivity();
    }

    private void fetchStaticMap(final ImageView imageView) {
        // Builds a map for the single event place, and Picasso loads the URL it produces into the
        // given image.
        PlacesMapView mapView = new PlacesMapView(imageView);
        mapView.addPlace(customEventDetails.getPlace());
        mapView.useMapProxy(url -> Picasso.get().load(url).into(imageView));
    }

    private void initMapView() {
        Place place = customEventDetails.getPlace();
        ImageView imageView = findViewById(R.id.trips_event_place_map_view);

        // A place at 0,0, or one with a null coordinate, hides the image and gets no click
        // listener.
        if (PlaceMapUtils.isMappable(place)) {
            // Defers the fetch to a global layout pass, so the map is requested after the image
            // has been laid out.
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
        // Only the address line is copyable on long press; the name line is not.
        RedEyeLabelHelper.makeTextCopyableOnLongPress(textViewCityState);
    }

    private void initPlaceDetails() {
        // Every row helper calls getPlace() with no null check, so this method is only reached
        // from the place != null branch of setEventDetails.
        setStartTimestamp();
        setEndTimestamp();

        setPlaceWebsite();
        setPlacePhone();
        setEventNote();
        // Runs after every row has set its own visibility, because the dividers are derived from
        // which rows ended up visible.
        RedEyeLabelHelper.updateCardViewDividerVisibilities((ViewGroup) findViewById(R.id.event_place_information_layout));
    }

    /**
     * A timestamp of 0 means no end time, and the row is hidden.
     */
    private void setEndTimestamp() {
        TripCopyableRow endLabelView = findViewById(R.id.trips_event_end_time);
        final long endTimestamp = customEventDetails.getEndTimestamp();
        if (endTimestamp == 0) {
            endLabelView.setVisibility(View.GONE);
            return;
        }

        // Uses the event's end zone when it is set, otherwise the place's arithmetic zone.
        String timezoneId = StringUtils.isEmpty(customEventDetails.getEndTimeZoneId()) ? customEventDetails.getPlace().getTimeZoneIdForArithmetic() : customEventDetails.getEndTimeZoneId();
        // A null zone, meaning neither the event nor the place has one, gives the label without a
        // zone. Otherwise the short zone name is computed at this row's own timestamp, so the
        // start and end labels are each derived separately.
        String rowLabel = timezoneId == null ? getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_END_TIME_WITHOUT_TIMEZONE_LABEL)
                : getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_END_TIME_TIMEZONE_LABEL, TripTimeFormatter.getShortTimeZoneName(timezoneId, endTimestamp));
        // The start timestamp is the comparison point for formatting the end time.
        endLabelView.initRow(rowLabel, TripDateComparisons.getFormattedTime(endTimestamp, customEventDetails.getStartTimestamp(), getContext()));
    }

    private void setEventNote() {
        TripCopyableRow notesView = findViewById(R.id.trips_event_notes);
        String eventNotes = customEventDetails.getNotes();

        // Null or empty notes hide the row rather than showing an empty value.
        if (TextUtils.isEmpty(eventNotes)) {
            notesView.setVisibility(View.GONE);
        } else {
            notesView.initRow(R.string.TRIPS_NOTES_LABEL, eventNotes);
        }
    }

    private void setPlacePhone() {
        TripCopyableRow phoneView = findViewById(R.id.trips_event_phone);
        String phone = customEventDetails.getPlace().getPhoneNumber();

        if (TextUtils.isEmpty(phone)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.initRow(R.string.TRIPS_BOOKING_DETAIL_PHONE_NUMBER_LABEL, phone);
            phoneView.setIcon(R.drawable.trips_call_icon);
            // A phone row passes no title or URL, whereas the website row passes the place name
            // and the URL.
            phoneView.setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType.PHONE, null, null);
        }
    }

    private void setPlaceWebsite() {
        TripCopyableRow urlView = findViewById(R.id.trips_event_url);
        String url = customEventDetails.getPlace().getWebsite();

        if (TextUtils.isEmpty(url)) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.initRow(R.string.TRIPS_HOTEL_DETAILS_WEBSITE_LABEL, url);
            urlView.setIcon(R.drawable.trips_link_icon);
            urlView.setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType.URL, customEventDetails.getPlace().getName(), url);
        }
    }

    /**
     * The same 0 and zone fallback rules as the end row.
     */
    private void setStartTimestamp() {
        TripCopyableRow startLabelView = findViewById(R.id.trips_event_start_time);
        final long startTimestamp = customEventDetails.getStartTimestamp();
        if (startTimestamp == 0) {
            startLabelView.setVisibility(View.GONE);
            return;
        }

        // Falls back from the event's start zone to the place's arithmetic zone, the same way the
        // end row does.
        String timeZoneId = StringUtils.isEmpty(customEventDetails.getStartTimeZoneId()) ? customEventDetails.getPlace().getTimeZoneIdForArithmetic() : customEventDetails.getStartTimeZoneId();
        String rowLabel =
                timeZoneId == null ? getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_START_TIME_WITHOUT_TIMEZONE_LABEL)
                        : getContext().getString(R.string.TRIPS_CUSTOM_EVENT_DETAILS_START_TIME_TIMEZONE_LABEL, TripTimeFormatter.getShortTimeZoneName(timeZoneId, startTimestamp));
        // Mirrors the end row: here the end timestamp is the comparison point passed with the
        // start time.
        startLabelView.initRow(rowLabel, TripDateComparisons.getFormattedTime(startTimestamp, customEventDetails.getEndTimestamp(), getContext()));
    }

    private void startMapActivity() {
        final int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        // Picks the static map when Play services report anything other than SUCCESS, or when the
        // place has no usable coordinates. For example, if Play services are available but the
        // place sits at 0,0, the static map activity opens with a one-item place list.
        boolean useStaticMap = googlePlayServicesAvailable != ConnectionResult.SUCCESS || !PlaceMapUtils.isMappable(customEventDetails.getPlace());
        if (useStaticMap) {
            ArrayList<Place> places = new ArrayList<>();
            places.add(customEventDetails.getPlace());

            Intent intentStaticMapActivity = TripsStaticMapActivity.newIntent(getContext(), places);
            getContext().startActivity(intentStaticMapActivity);
        } else {
            Intent intent = new Intent(getContext(), TripsGoogleMapActivity.class);
            // The interactive map receives the place as the "Location" extra.
            intent.putExtra("Location", customEventDetails.getPlace());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void hideLoadingLocation() {
        directionsTaxiLayout.hideLoadingLocation();
    }

    @Override
    public void onLocationFetched(Location location) {
        Place place = customEventDetails.getPlace();
        // Passes the event type along with the place, just as initDirections and initTaxiView
        // receive it.
        directionsTaxiLayout.onLocationFetched(location, place, customEventDetails.getType());
    }

    @Override
    public void setLocationFinder(LocationRequester locationFinder) {
        directionsTaxiLayout.setLocationFinder(locationFinder);
    }

    @Override
    public void showLoadingLocation() {
        directionsTaxiLayout.showLoadingLocation();
    }

    @Override
    public void setEventDetails(CustomEventDetails customEventDetails) {
        this.customEventDetails = customEventDetails;

        Place place = customEventDetails.getPlace();

        if (place != null) {
            initMapView();
            // A non-empty header replaces the place name in the title line, and the raw address
            // fills the second line.
            initPlaceAddress(TextUtils.isEmpty(customEventDetails.getHeader()) ? place.getName() : customEventDetails.getHeader(), place.getRawAddress());
            initDirections(place, directionsTaxiLayout, customEventDetails.getType());
            directionsTaxiLayout.initTaxiView(place, customEventDetails.getType());
            initPlaceDetails();
        }

        // Here hasLatLng counts a 0,0 place as having coordinates, unlike isMappable. So a place
        // with only 0,0 coordinates keeps the container visible, but its map image stays hidden.
        if (place == null || (TextUtils.isEmpty(place.getName()) && TextUtils.isEmpty(place.getRawAddress()) && !PlaceMapUtils.hasLatLng(place))) {
            findViewById(R.id.trips_event_place_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.trips_event_place_container).setVisibility(View.VISIBLE);
        }
    }
}
