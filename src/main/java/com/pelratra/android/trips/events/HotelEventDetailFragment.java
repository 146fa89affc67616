/*
 * Shows the details of a hotel trip event. It inflates the hotel layout into a view stub and binds
 * the event through an EventViewDelegate. Once setEvent supplies the details, it loads a hotel
 * photo sized to the screen width, a static map image of the place and, when online, nearby
 * OpenTable restaurants. onCreateView must run before setEvent, because setEvent uses
 * eventViewDelegate, hotelImage and mapView, which initView and findViews assign. Restaurant
 * results arrive later through onOpenTableResponse. Tapping the map opens an interactive Google
 * map when Play services allow it, and a static map screen otherwise.
 */
package com.pelratra.android.trips.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.maps.PlacesMapView;
import com.pelratra.android.opentable.OpenTableNetworkFragment;
import com.pelratra.android.opentable.OpenTableResponse;
import com.pelratra.android.opentable.OpenTableListener;
import com.pelratra.android.opentable.OpenTableResultsView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.TripsGoogleMapActivity;
import com.pelratra.android.trips.TripsStaticMapActivity;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.events.editing.TripsHotelEventEditActivity;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.util.PlaceMapUtils;
import com.pelratra.android.trips.views.TripsEventBookingEmailsView;
import com.squareup.picasso.Picasso;

import java.time.LocalDate;
import java.time.ZoneOffset;

import java.util.ArrayList;

public class HotelEventDetailFragment extends BaseEventDetailsFragment implements OpenTableListener, LocationRequester {

    /**
     * Taken from Koin when the fragment is constructed; it builds the resized photo URL in
     * getImageResizeUrlForScreenWidth.
     */
    private final ImageResizer resizeServlet = org.koin.java.KoinJavaComponent.<ImageResizer>get(ImageResizer.class);
    private EventViewDelegate<HotelDetails> eventViewDelegate;

    private ImageView hotelImage;
    private ImageView mapView;

    /**
     * The bundle goes in as fragment arguments rather than fields, so the framework can hand it
     * back when it recreates the fragment.
     */
    public static HotelEventDetailFragment newInstance(Bundle args) {
        HotelEventDetailFragment fragment = new HotelEventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the URL produced by the map proxy in fetchStaticMap; Picasso downloads it off the
     * main thread and sets it on mapView.
     */
    private void loadMapImage(String mapUrl) {
        Picasso.get().load(mapUrl).into(mapView);
    }

    private void openPlaceMap(Place place, View view) {
        startMapActivity(getContext(), place);
    }

    /**
     * Skipped while detached, because getImageResizeUrlForScreenWidth calls requireActivity, which
     * throws when there is no activity.
     */
    private void loadHotelImage(String imageURL, ImageView image) {
        if (getActivity() != null) {
            imageURL = getImageResizeUrlForScreenWidth(imageURL);
            DrawableUtils.loadImageAsync(getContext(), image, imageURL);
        }
    }

    /**
     * The PlacesMapView wraps the existing map ImageView and holds just this place. Its proxy
     * subscription is registered through addSubscription, and the resulting map URL goes to
     * loadMapImage.
     */
    private void fetchStaticMap(Context context, Place place) {
        PlacesMapView mapView = new PlacesMapView(this.mapView);
        mapView.addPlace(place);
        addSubscription(mapView.useMapProxy(this::loadMapImage));
    }

    /**
     * The target width in pixels is density times screenWidthDp: density 2.0 and 411 dp give 822,
     * even though the variable is named dpWidth. The height is hotelImage's measured height, which
     * is only meaningful after layout, so this runs from the layout listener set up in setEvent.
     */
    private String getImageResizeUrlForScreenWidth(String url) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dpWidth = (int) (displayMetrics.density * requireActivity().getResources().getConfiguration().screenWidthDp);
        return resizeServlet.getImageResizeUrl(url, dpWidth, hotelImage.getMeasuredHeight(), false);
    }

    private void initMapView(final Place place) {
        if (PlaceMapUtils.isMappable(place)) {
            // The map is fetched from a layout callback rather than at once, so the request is
            // made only after mapView has been laid out.
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ImageView>(mapView) {
                @Override
                public void onLayout() {
                    fetchStaticMap(getContext(), place);
                }
            });
            mapView.setOnClickListener(view -> openPlaceMap(place, view));
            mapView.setVisibility(View.VISIBLE);
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only for a hotel with a non-null, non-empty hid. The check-in millis are read in UTC,
     * so the date does not shift with the device time zone. OpenTableNetworkFragment.addIfMissing
     * reuses an existing network fragment, and getActivity must be non-null here.
     */
    private void loadOpenTableRestaurants() {
        HotelDetails hotelDetails = (HotelDetails) tripEventDetails.getEventDetails();
        String hid = hotelDetails.getHid();
        if (hid != null && !hid.isEmpty()) {
            LocalDate checkinDate = DateTimeUtils.ofMillisInZone(hotelDetails.getCheckinTimestamp(), ZoneOffset.UTC).toLocalDate();
            OpenTableNetworkFragment.addIfMissing(getActivity().getSupportFragmentManager())
                    .loadOpenTableRestaurants(hid, checkinDate);
        }
    }

    @Override
    public void findViews() {
        progressContainer = findViewById(R.id.progress_container);
        eventDetailViewContainer = findViewById(R.id.trips_event_details_container);
        mapView = (ImageView) findViewById(R.id.trips_hotel_place_map_view);
        bookingEmailsContainer = (TripsEventBookingEmailsView) findViewById(R.id.tripsBookingEmailsContainer);
    }

    public Permissions getPermissions() {
        return tripEventDetails.getPermissions();
    }

    /**
     * Fills the base layout's stub with the hotel detail layout; this must happen before
     * findViews, which looks up views inside it.
     */
    @Override
    public void inflateViewStub(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.trips_hotel_event_detail_layout);
        viewStub.inflate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        eventViewDelegate = new EventViewDelegate<>(getContext());
        eventViewDelegate.bindViews(mRootView);
        eventViewDelegate.restoreSavedInstance(savedInstanceState);
        hotelImage = (ImageView) findViewById(R.id.hotelImage);
    }

    /**
     * The order matters: the stub is inflated before findViews looks up its children, and initView
     * binds the delegate before the scroll helper runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.trips_hotel_event_details_fragment, container, false /*attachToRoot*/);
        ViewStub eventViewStub = (ViewStub) findViewById(R.id.eventViewStub);
        inflateViewStub(eventViewStub);
        findViews();
        initView(savedInstanceState);
        scrollToTheBookingEmailsViewIfNeeded();
        return mRootView;
    }

    @Override
    public void onOpenTableResponse(OpenTableResponse response) {
        OpenTableResultsView openTableContainer = (OpenTableResultsView) findViewById(R.id.openTableContainer);
        openTableContainer.setTrackingLabel("trip-event");
        openTableContainer.setData(response);
        openTableContainer.setVisibility(response.getTotalRestaurants() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * super.setEvent runs first. The rest reads hotel fields from value, while
     * loadOpenTableRestaurants reads tripEventDetails.
     */
    @Override
    public void setEvent(TripEventDetails value) {
        super.setEvent(value);
        HotelDetails hotelDetails = (HotelDetails) value.getEventDetails();
        eventViewDelegate.bindEvent(value, hotelDetails, onTopBookingReceiptViewClickListener);
        doIfOnlineOrIgnore(this::loadOpenTableRestaurants);
        ImageView image = (ImageView) findViewById(R.id.hotelImage);
        if (!TextUtils.isEmpty(hotelDetails.getHotelImageURL())) {
            final String url = hotelDetails.getHotelImageURL();
            // Deferred until layout so hotelImage has a measured height for the resize URL. The
            // listener removes itself on its first call, so the photo is requested once per
            // setEvent.
            hotelImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    hotelImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    loadHotelImage(url, image);
                }
            });
            hotelImage.setVisibility(View.VISIBLE);
        } else {
            hotelImage.setVisibility(View.GONE);
        }
        // Hides the map when the place isn't mappable; otherwise it wires the deferred fetch and
        // the tap handler.
        initMapView(hotelDetails.getPlace());
        setupLocationFinder();
    }

    @Override
    public HotelDetails getEventDetails() {
        return (HotelDetails) tripEventDetails.getEventDetails();
    }

    @Override
    public void editEvent() {
        TripsHotelEventEditActivity.startActivityForResult(getActivity(), tripEventDetails, 0);
    }

    /**
     * Google Play services must be available and the place mappable for the Google map screen,
     * which gets the place under the "Location" extra. In every other case the place goes as a
     * one-item list to the static map screen.
     */
    private void startMapActivity(Context context, Place place) {
        // 0 means Google Play services are available
        if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0 && PlaceMapUtils.isMappable(place)) {
            Intent intent = new Intent(getContext(), TripsGoogleMapActivity.class);
            intent.putExtra("Location", place);
            context.startActivity(intent);
        } else {
            final ArrayList<Place> places = new ArrayList<>();
            places.add(place);
            context.startActivity(TripsStaticMapActivity.newIntent(getContext(), places));
        }
    }
}
