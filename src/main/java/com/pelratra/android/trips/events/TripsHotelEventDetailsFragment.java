/*
 * Shows a hotel event's details. onCreateView inflates the fragment layout, fills its view stub
 * with the hotel detail layout, looks up the views and builds an EventViewDelegate that binds the
 * shared event views and restores their saved state. When setEvent supplies the event, it binds
 * the delegate and asks for nearby OpenTable restaurants on the hotel's check-in date. It also
 * loads the hotel photo once the view has a measured height, and shows or hides the map thumbnail.
 * Restaurant results arrive through onOpenTableResponse, and tapping the map opens either the
 * interactive Google map or the static map screen.
 */
package com.pelratra.android.trips.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.maps.PlacesMapView;
import com.pelratra.android.opentable.OpenTableListener;
import com.pelratra.android.opentable.OpenTableNetworkFragment;
import com.pelratra.android.opentable.OpenTableResponse;
import com.pelratra.android.opentable.OpenTableResultsView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.TripsGoogleMapActivity;
import com.pelratra.android.trips.TripsStaticMapActivity;
import com.pelratra.android.trips.common.TripEventHost;
import com.pelratra.android.trips.events.editing.TripsHotelEventEditActivity;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.util.TripPlaceUtils;
import com.pelratra.android.trips.views.TripsEventBookingEmailsView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import lib.time.core.LocalDate;
import lib.time.core.ZoneConstants;

public class TripsHotelEventDetailsFragment extends TripsBaseEventDetailsFragment implements OpenTableListener, TripEventHost {

    /**
     * Created in initView, so setEvent, which calls bindEvent on it, only works after onCreateView
     * has run.
     */
    private EventViewDelegate<HotelDetails> eventViewDelegate;

    private ImageView hotelImage;
    private ImageView mapView;

    /**
     * Adds the single place to a map helper and loads the URL that helper yields into mapView with
     * Picasso; the subscription returned by useMapProxy is handed to addSubscription.
     */
    private void fetchStaticMap(final Context context, final Place place) {
        final PlacesMapView mapHelper = new PlacesMapView(mapView);
        mapHelper.addPlace(place);
        addSubscription(mapHelper.useMapProxy(url -> {
            Picasso
                    .get()
                    .load(url)
                    .into(mapView);
        }));
    }

    private void initMapView(final Place place) {
        // Unmappable places get no map at all: the view is hidden and no click listener or layout
        // callback is attached.
        if (TripPlaceUtils.isMappable(place)) {

            // The static map is fetched from a layout callback on mapView rather than right away,
            // so the request happens after the view has been laid out.
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ImageView>(mapView) {
                @Override
                public void onLayout() {
                    fetchStaticMap(TripsHotelEventDetailsFragment.this.getContext(), place);
                }
            });

            mapView.setOnClickListener(v -> startMapActivity(getContext(), place));

            mapView.setVisibility(View.VISIBLE);
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the hotel details from the inherited tripEventDetails, so it must run after the event
     * has been set.
     */
    private void loadOpenTableRestaurants() {
        HotelDetails details = (HotelDetails) tripEventDetails.getEventDetails();
        String hid = details.getHid();
        // A null or empty hid skips the request, and the restaurant panel then keeps whatever
        // visibility the layout gives it.
        if (hid != null && !hid.isEmpty()) {
            // The check-in timestamp is taken as epoch milliseconds in the default zone and
            // reduced to that zone's calendar date, which becomes the restaurant search date.
            LocalDate date = DateTimeUtils.ofMillisInZone(details.getCheckinTimestamp(), ZoneConstants.DEFAULT_ZONE).toLocalDate();
            OpenTableNetworkFragment.addIfMissing(getActivity().getSupportFragmentManager())
                    .loadOpenTableRestaurants(hid, date);
        }
    }

    public static TripsHotelEventDetailsFragment newInstance(Bundle arguments) {
        TripsHotelEventDetailsFragment fragment = new TripsHotelEventDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void startMapActivity(Context context, Place place) {
        // The Google map screen needs both a SUCCESS result from Play Services and a mappable
        // place. Any other result, such as a missing or outdated Play Services install, falls back
        // to the static map screen, which takes a list and so gets a one-element list.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (result == ConnectionResult.SUCCESS && TripPlaceUtils.isMappable(place)) {
            Intent intent = new Intent(getContext(), TripsGoogleMapActivity.class);
            intent.putExtra("Location", place);
            context.startActivity(intent);
        } else {
            ArrayList<Place> places = new ArrayList<>();
            places.add(place);
            context.startActivity(TripsStaticMapActivity.newIntent(getContext(), places));
        }
    }

    @Override
    public void editEvent() {
        // Opens the hotel edit screen with request code 0.
        TripsHotelEventEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }

    @Override
    public void findViews() {
        progressContainer = findViewById(R.id.progress_container);
        eventDetailViewContainer = findViewById(R.id.trips_event_details_container);
        mapView = (ImageView) findViewById(R.id.trips_hotel_place_map_view);
        bookingEmailsContainer = (TripsEventBookingEmailsView) findViewById(R.id.tripsBookingEmailsContainer);
    }

    @Override
    public Permissions getPermissions() {
        return tripEventDetails.getPermissions();
    }

    @Override
    public void inflateViewStub(ViewStub stub) {
        stub.setLayoutResource(R.layout.trips_hotel_event_detail_layout);
        stub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);

        hotelImage = (ImageView) findViewById(R.id.hotelImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Order matters: the stub must be inflated into mRootView before findViews can find the
        // hotel views, and initView needs both mRootView and those views.
        mRootView = inflater.inflate(R.layout.trips_hotel_event_details_fragment, container, false);
        inflateViewStub((ViewStub) findViewById(R.id.eventViewStub));

        findViews();
        initView(savedInstanceState);

        scrollToTheBookingEmailsViewIfNeeded();

        return mRootView;
    }

    @Override
    public void onOpenTableResponse(OpenTableResponse results) {
        // The results view is looked up again on each response. It is shown only when at least one
        // restaurant came back, so a total of 0 hides it.
        OpenTableResultsView otl = (OpenTableResultsView) findViewById(R.id.openTableContainer);
        otl.setTrackingLabel("trip-event");
        otl.setData(results);
        otl.setVisibility(results.getTotalRestaurants() > 0L ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEvent(TripEventDetails details) {
        // The base setEvent runs first, before anything here reads the event.
        super.setEvent(details);

        HotelDetails hotelEventDetail = (HotelDetails) details.getEventDetails();
        eventViewDelegate.bindEvent(details, hotelEventDetail, onTopBookingReceiptViewClickListener);

        // The restaurant lookup is handed to doIfOnlineOrIgnore rather than called directly.
        doIfOnlineOrIgnore(this::loadOpenTableRestaurants);

        final ImageView view = (ImageView) findViewById(R.id.hotelImage);
        // With no hotel image URL, the image view is hidden and no layout listener is added.
        if (TextUtils.isEmpty(hotelEventDetail.getHotelImageURL()) == false) {
            final String imageUrl = hotelEventDetail.getHotelImageURL();
            // The image is sized from the view's measured height, so the load waits for a global
            // layout pass. The listener removes itself on the first call so the image loads only
            // once.
            hotelImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    hotelImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The fragment may have been detached by the time layout happens; in that case
                    // nothing is loaded.
                    if (getActivity() != null) {
                        final String resizeUrl = ImageResizer.getImageResizeUrlForScreenWidth(imageUrl, getActivity(), hotelImage.getMeasuredHeight());
                        DrawableUtils.loadImageAsync(getContext(), view, resizeUrl);
                    }
                }
            });
            hotelImage.setVisibility(View.VISIBLE);
        } else {
            hotelImage.setVisibility(View.GONE);
        }
        initMapView(hotelEventDetail.getPlace());

        setupLocationFinder();
    }

    @Override
    public HotelDetails getEventDetails() {
        return (HotelDetails) tripEventDetails.getEventDetails();
    }
}
