/*
 * Shows a hotel's address, a travel-time summary, a directions shortcut, a phone or website link
 * and a static map thumbnail. Hotel data arrives through readModularResponse (overview fields and
 * hotel position) and readDetailsResponse (whether providers exist), and onLocationFetched
 * supplies the user's position. Once both positions are known, fetchDirections asks the
 * distance-matrix API for a driving route, then a walking route, and stores the faster one as the
 * duration text. Each data path ends in updateUi or updateDurationView, which redraw the subviews
 * from the fields. The context must be both a HotelDetailsHost and a NavigationDrawerActivity, and
 * onDestroy drops pending route requests.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.MapLauncher;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.location.LocationUtils;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.common.ParcelCreators;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.UrlUtil;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource;
import com.pelratra.android.map.RouteMetrics;
import com.pelratra.android.maps.signing.MapsApiClientFactory;
import com.pelratra.android.maps.signing.MapsApiService;
import com.pelratra.android.maps.api.model.TextValuePair;
import com.pelratra.android.maps.api.model.TravelMode;
import com.pelratra.android.maps.googlenative.HotelNativeMapActivity;
import com.pelratra.android.maps.googlestatic.HotelStaticMapActivity;
import com.pelratra.android.maps.googlestatic.StaticMapLayoutListener;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularOverview;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.PhotoGalleryTracking;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class HotelDetailsLocationView extends LinearLayout {

    /**
     * One travel mode's route result; the no-argument form leaves both values null and stands for
     * "no usable route", used when the API found nothing or the distance exceeded the mode's
     * limit.
     */
    private static class DistanceResult {
        private final TextValuePair duration;
        private final TextValuePair distance;

        /**
         * Checks only the duration, so a result counts as usable whenever a duration was set,
         * whatever the distance holds.
         */
        private boolean hasDistance() {
            return duration != null;
        }

        private DistanceResult(TextValuePair duration, TextValuePair distance) {
            this.duration = duration;
            this.distance = distance;
        }

        private DistanceResult() {
            duration = null;
            distance = null;
        }
    }

    /**
     * User's last known position from onLocationFetched; it is not part of SavedState, so after a
     * restore no route is fetched until a new location arrives.
     */
    private LatLng currentLocation;

    /**
     * Assigned by readModularResponse only while still null, so the first successful response that
     * carries a position fixes it; restored from SavedState.
     */
    private LatLng hotelLocation;

    private String localName;

    private String name;

    private String address;

    /**
     * Travel summary text built by buildDistanceSummary, or an empty string when no mode produced
     * a route; saved and restored so the line survives recreation.
     */
    private String duration;

    private String phone;

    private String url;

    private String urlHash;

    /**
     * True when the details response listed at least one provider; while true, neither the phone
     * nor the website link is shown.
     */
    private boolean providersAvailable;

    /**
     * These three tap-reference values are set through setVestigoTapReference and are only
     * forwarded to the full-screen map activity.
     */
    private String resultId = null;

    private Integer vestigoResultPosition = null;

    private VestigoStayResultDetailsTapSource tapSource = null;

    private final LocalizedStrings i18NUtils;

    private final TextView addressText;

    private final View directionsLayout;

    private final TextView durationText;

    private final TextView phoneText;

    private final TextView websiteText;

    private final ImageView mapThumbnail;

    /**
     * Holds the in-flight route request from fetchDirections; onDestroy clears it so the result is
     * not delivered to a discarded view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HotelDetailsLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this LinearLayout itself, so the child lookups below search
        // this view's own hierarchy.
        View v = inflate(context, R.layout.streamingsearch_hotels_details_location_view_layout, this);

        setupLayout();

        addressText = (TextView) v.findViewById(R.id.hotelAddress);

        directionsLayout = v.findViewById(R.id.directionsLayout);

        durationText = (TextView) v.findViewById(R.id.duration);

        phoneText = (TextView) v.findViewById(R.id.hotelPhone);

        websiteText = (TextView) v.findViewById(R.id.hotelWebsite);

        mapThumbnail = (ImageView) v.findViewById(R.id.mapThumbnail);

        providersAvailable = false;

        // The service is created lazily by getGoogleMapsApiService on the first route request.
        googleMapsApiService = null;

        i18NUtils = org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
    }

    private void onDirectionsTapped(View it) {
        onDirectionsLayoutClick();
    }

    /**
     * Opens the native map when the activity reports Google Maps ready, otherwise the static map;
     * only the native variant also receives the address. The cast throws if the context is not a
     * NavigationDrawerActivity, and the map click is tracked after either launch.
     */
    private void openFullScreenMap(LatLng destination, String destinationName, String destinationAddress, View it) {
        NavigationDrawerActivity activity = ContextUtils.castContextTo(getContext(), NavigationDrawerActivity.class);

        if (activity.isGoogleMapsReady()) {
            HotelNativeMapActivity.showFullScreenMapActivity(getContext(), destination, destinationName,
                    destinationAddress, vestigoResultPosition, resultId, tapSource);
        } else {
            HotelStaticMapActivity.showFullScreenMapActivity(getContext(), destination, destinationName,
                    vestigoResultPosition, resultId, tapSource);
        }
        PhotoGalleryTracking.onMapClick();
    }

    /**
     * Needs both positions; a missing one makes this a no-op. Coordinates are sent as "lat,lng"
     * text, e.g. 48.85 and 2.35 become "48.85,2.35", and units follow the metric preference.
     */
    private void fetchDirections() {
        if (currentLocation == null || hotelLocation == null) {
            return;
        }
        String origin = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
        String destination = hotelLocation.getLatitude() + "," + hotelLocation.getLongitude();
        String units = PreferenceAccess.isMetricUnits() ? "metric" : "imperial";
        String languageCode = getResources().getConfiguration().locale.getLanguage();

        app.rx.SchedulersProvider schedulers = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

        // The driving query runs first and its result decides whether walking is queried; the
        // network work runs on the io scheduler, the summary is applied on the main scheduler, and
        // any error is only logged, leaving the previous duration text in place.
        disposables.add(queryDistanceMatrix(TravelMode.DRIVING, origin, destination, units, languageCode)
                .flatMap(drivingResult -> queryWalkingFallback(origin, destination, units, languageCode, drivingResult))
                .map(HotelDetailsLocationView.this::buildDistanceSummary)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe((result) -> {
                    setDuration(result);
                }, RxUtils.rx3LogExceptions()));
    }

    private transient MapsApiService googleMapsApiService;

    /**
     * Creates the maps service on first use and reuses it for later requests from this view.
     */
    private MapsApiService getGoogleMapsApiService() {
        if (googleMapsApiService == null) {
            googleMapsApiService = MapsApiClientFactory.newService();
        }
        return googleMapsApiService;
    }

    /**
     * Throws ClassCastException if the hosting context does not implement HotelDetailsHost.
     */
    private HotelDetailsHost getHotelDetailsHost() {
        return (HotelDetailsHost) getContext();
    }

    /**
     * Queries walking only when driving produced a usable route; otherwise it pairs the driving
     * result with an empty one, so the summary then has no route to show.
     */
    private SingleSource<Pair<DistanceResult, DistanceResult>> queryWalkingFallback(String origin, String destination, String units, String language, DistanceResult drivingResult) throws Throwable {
        if (!drivingResult.hasDistance()) {
            return Single.just(Pair.create(drivingResult, new DistanceResult()));
        }
        return queryDistanceMatrix(TravelMode.WALKING, origin, destination, units, language)
                .map((walkingResult) -> Pair.create(drivingResult, walkingResult));
    }

    /**
     * Picks the mode with the smaller numeric duration value; for example, driving 600 against
     * walking 1800 gives the driving text, while equal values give the walking text because the
     * comparison is strict. With only one usable mode that mode is shown, and with none the result
     * is an empty string.
     */
    private String buildDistanceSummary(Pair<DistanceResult, DistanceResult> result) throws Throwable {
        if (result.first.hasDistance() && result.second.hasDistance()) {
            if (result.first.duration.getValue() < result.second.duration.getValue()) {
                return getContext().getString(R.string.ROUTE_TIME_DISTANCE_DRIVING, result.first.duration.getText(), result.first.distance.getText());
            } else {
                return getContext().getString(R.string.ROUTE_TIME_DISTANCE_WALKING, result.second.duration.getText(), result.second.distance.getText());
            }
        } else if (result.first.hasDistance()) {
            return getContext().getString(R.string.ROUTE_TIME_DISTANCE_DRIVING, result.first.duration.getText(), result.first.distance.getText());
        } else if (result.second.hasDistance()) {
            return getContext().getString(R.string.ROUTE_TIME_DISTANCE_WALKING, result.second.duration.getText(), result.second.distance.getText());
        }
        return "";
    }

    /**
     * Only wired up by updateDirectionsView when hotelLocation is known.
     */
    private void onDirectionsLayoutClick() {
        MapLauncher.startGoogleMapActivity(getContext(), hotelLocation);
    }

    /**
     * Refreshes just the duration line rather than the whole UI, since only this field changed.
     */
    private void setDuration(String duration) throws Throwable {
        this.duration = duration;

        updateDurationView();
    }

    /**
     * A successful status or a "no results" status passes on, and any other status becomes an
     * error carrying that status. Filtering out "no results" turns the stream into a Maybe, and
     * defaultIfEmpty turns it back into a Single holding an empty result. A route beyond the
     * mode's distance limit also yields an empty result.
     */
    private Single<DistanceResult> queryDistanceMatrix(TravelMode travelMode, String origin, String destination, String units, String languageCode) {
        return getGoogleMapsApiService()
                .getDistanceMatrix(origin, destination, travelMode.getApiKey(), units, languageCode)
                .flatMap(it -> {
                    if (it.isSuccessful() || it.resultsNotFound()) {
                        return Single.just(it);
                    } else {
                        return Single.error(new Throwable("Google Maps Distance Matrix API error. Status: " + it.getStatus()));
                    }
                })
                .filter(it -> !it.resultsNotFound())
                .map((response) -> {
                    TextValuePair distance = RouteMetrics.getDistanceFromDistanceMatrixWithSingleDestination(response.getRows());
                    TextValuePair duration = RouteMetrics.getDurationFromDistanceMatrixWithSingleDestination(response.getRows());
                    if (travelMode.distanceFitsLimits(distance)) {
                        return new DistanceResult(duration, distance);
                    } else {
                        // distance too long
                        return new DistanceResult();
                    }
                })
                .defaultIfEmpty(new DistanceResult());
    }

    private void setupLayout() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void updateAddressView() {
        addressText.setText(i18NUtils.getBidirectionalText(address));
    }

    /**
     * Both links are hidden first, and at most one is then shown, the phone taking priority. The
     * phone needs text, no providers and a false FlavorChecker flavor check. The website needs
     * both url and urlHash and no providers, and it shows only the URL's domain.
     */
    private void updateContactViews() {
        phoneText.setVisibility(View.GONE);
        websiteText.setVisibility(View.GONE);

        if (StringUtils.hasText(phone) && !providersAvailable && !org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isHotelscombined()) {
            phoneText.setText(i18NUtils.getBidirectionalText(phone));
            phoneText.setOnClickListener(this::onPhoneClicked);
            phoneText.setVisibility(View.VISIBLE);
        } else if (StringUtils.hasText(url) && StringUtils.hasText(urlHash) && !providersAvailable) {
            websiteText.setText(UrlUtil.getDomain(url));
            websiteText.setOnClickListener(this::onWebsiteClicked);
            websiteText.setVisibility(View.VISIBLE);
        }
    }

    private void updateDirectionsView() {
        if (hotelLocation != null) {
            directionsLayout.setOnClickListener(this::onDirectionsTapped);
            directionsLayout.setVisibility(View.VISIBLE);

        } else {
            directionsLayout.setVisibility(View.GONE);
        }
    }

    private void updateDurationView() {
        ViewUtils.setTextOrMakeGone(durationText, duration);
    }

    /**
     * Copies the fields into locals so the click listener opens the map with the values current at
     * this call. Without a position the thumbnail gets a do-nothing listener, which replaces any
     * earlier map listener.
     */
    private void updateMapView() {
        if (hotelLocation != null) {
            LatLng location = hotelLocation;
            String hotelDisplayName = name;
            String hotelDisplayAddress = address;
            mapThumbnail.setOnClickListener((it) -> openFullScreenMap(location, hotelDisplayName, hotelDisplayAddress, it));

            // The listener is attached to layout events, so the static map is requested once the
            // thumbnail has been measured.
            StaticMapLayoutListener layoutListener = new StaticMapLayoutListener(mapThumbnail, location, HotelStaticMapActivity.getMarkerUrl(getContext()), 17);
            mapThumbnail.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } else {
            mapThumbnail.setOnClickListener(it -> {});
        }
    }

    /**
     * Redraws every subview from the current fields; called after each data change and after a
     * restore.
     */
    private void updateUi() {
        updateAddressView();

        updateDurationView();

        updateDirectionsView();

        updateContactViews();

        updateMapView();
    }

    private void onPhoneClicked(View it) {
        getHotelDetailsHost().onPhoneClick(phone);
    }

    private void onWebsiteClicked(View it) {
        // Always reports false for the external-browser-login flag.
        getHotelDetailsHost().onUrlClick(false, url, urlHash);
    }

    public void onDestroy() {
        disposables.clear();
    }

    /**
     * A null location is ignored. A route is fetched only when the hotel position is already known
     * and the new position differs from the stored one, so the same position reported twice
     * triggers no second request.
     */
    public void onLocationFetched(Location location) {
        if (location == null) {
            return;
        }
        LatLng newLocation = LocationUtils.toLatLng(location);
        boolean firstLocation = hotelLocation != null && !ObjectUtils.eq(currentLocation, newLocation);
        currentLocation = newLocation;
        if (firstLocation) {
            fetchDirections();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Restores the hotel fields and the last duration text, but not currentLocation, so the
        // shown summary is the saved one until a new location triggers a fetch.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            name = savedState.name;
            localName = savedState.localName;
            address = savedState.address;
            duration = savedState.duration;
            phone = savedState.phone;
            url = savedState.url;
            urlHash = savedState.urlHash;
            hotelLocation = savedState.hotelLocation;
            providersAvailable = savedState.providersAvailable;
            resultId = savedState.resultId;
            vestigoResultPosition = savedState.vestigoResultPosition;
            tapSource = savedState.tapSource;

            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    public void readDetailsResponse(HotelDetailsResponse response) {
        // A null response, null providers or an empty provider list all count as no providers.
        providersAvailable = response != null && response.getProviders() != null && response.getProviders().size() > 0;
        updateUi();
    }

    /**
     * A null or unsuccessful response is ignored entirely, leaving the fields and UI as they were.
     */
    public void readModularResponse(HotelModularResponse response) {
        if (response == null || !response.isSuccessful()) {
            return;
        }
        HotelModularOverview overview = response.getOverview();

        address = overview.getDisplayAddress();

        name = overview.getName();
        localName = overview.getLocalName();

        phone = overview.getPhone();
        url = overview.getUrl();
        urlHash = overview.getUrlHash();

        // Only the first position is taken. Since hotelLocation is null here, the equality check
        // is false only when the overview also has no position, so a fetch starts when a position
        // arrives and the user's location is already known. A null position leaves the field open
        // for a later response.
        if (hotelLocation == null) {
            LatLng newLocation = overview.getLatLng();
            boolean firstLocation = !ObjectUtils.eq(hotelLocation, newLocation) && currentLocation != null;
            hotelLocation = newLocation;

            if (firstLocation) {
                fetchDirections();
            }
        }
        updateUi();
    }

    /**
     * Only stores the values; they take effect the next time the full-screen map is opened.
     */
    public void setVestigoTapReference(Integer vestigoResultPosition, String resultId, VestigoStayResultDetailsTapSource tapSource) {
        this.vestigoResultPosition = vestigoResultPosition;
        this.resultId = resultId;
        this.tapSource = tapSource;
    }

    /**
     * Snapshot of the view's fields for recreation; writeToParcel and the Parcel constructor must
     * use the same order, and currentLocation and the pending request are not kept.
     */
    private static class SavedState extends View.BaseSavedState {
        private final String name;

        private final String localName;

        private final String address;

        private final String duration;

        private final String phone;

        private final String url;

        private final String urlHash;

        private final LatLng hotelLocation;

        private final boolean providersAvailable;

        private String resultId;

        private Integer vestigoResultPosition;

        private VestigoStayResultDetailsTapSource tapSource;

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(name);
            dest.writeString(localName);
            dest.writeString(address);
            dest.writeString(duration);
            dest.writeString(phone);
            dest.writeString(url);
            dest.writeString(urlHash);
            ParcelUtils.writeParcelable(dest, hotelLocation, flags);
            ParcelUtils.writeBoolean(dest, providersAvailable);
            dest.writeString(resultId);
            ParcelUtils.writeInteger(dest, vestigoResultPosition);
            ParcelUtils.writeEnum(dest, tapSource);
        }

        private SavedState(Parcelable superState, HotelDetailsLocationView view) {
            super(superState);

            this.name = view.name;
            this.localName = view.localName;
            this.address = view.address;
            this.duration = view.duration;
            this.phone = view.phone;
            this.url = view.url;
            this.urlHash = view.urlHash;
            this.hotelLocation = view.hotelLocation;
            this.providersAvailable = view.providersAvailable;
            this.resultId = view.resultId;
            this.vestigoResultPosition = view.vestigoResultPosition;
            this.tapSource = view.tapSource;
        }

        /**
         * The framework uses this Parcelable creator to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel source) {
            super(source);
            name = source.readString();
            localName = source.readString();
            address = source.readString();
            duration = source.readString();
            phone = source.readString();
            url = source.readString();
            urlHash = source.readString();
            hotelLocation = ParcelUtils.readParcelable(source, ParcelCreators.getLatLngCreator());
            providersAvailable = ParcelUtils.readBoolean(source);
            resultId = source.readString();
            vestigoResultPosition = ParcelUtils.readInteger(source);
            tapSource = ParcelUtils.readEnum(source, VestigoStayResultDetailsTapSource.class);
        }
    }

}
