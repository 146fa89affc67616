/*
 * Shows hotel search results as price pins and clusters on a Google map, above a horizontal,
 * snapping carousel of result cards, and keeps the selected pin, the carousel position and the
 * camera in step. LiveData streams from HotelSearchViewModel drive everything: search updates
 * refill the adapter and place the camera, filter circle and reference marker, pin updates add,
 * remove or restyle cluster items, and selection changes scroll the carousel. Map gestures and
 * camera-idle events flow back into the model, which decides when to offer a search of the visible
 * area. Map objects exist only after onMapReady, so each map step checks the map first or waits
 * until it is ready.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.appbase.tracking.ResultsPageTracker;
import com.pelratra.android.appbase.tracking.vestigo.VestigoDataBundleFactory;
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.appbase.ui.component.map.CircleAssets;
import com.pelratra.android.appbase.ui.component.map.MarkerIconResourcesProvider;
import com.pelratra.android.common.MapStyleApplier;
import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.location.CarsMapStore;
import com.pelratra.android.core.location.FastLocationProvider;
import com.pelratra.android.core.location.LocationConverter;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.PermissionUtils;
import com.pelratra.android.core.util.MapUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.map.PinIconFactory;
import com.pelratra.android.preferences.CurrencyPreferences;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.filters.model.HotelLocationFilter;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.HotelResult;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.search.hotels.model.HotelSortOption;
import com.pelratra.android.smarty.SmartyCurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.model.SmartyLatLonResultBase;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultHotel;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchListener;
import com.pelratra.android.streamingsearch.results.list.common.FiltersFabHost;
import com.pelratra.android.streamingsearch.results.list.common.SearchResultsMapCallbacks;
import com.pelratra.android.streamingsearch.results.list.hotel.DataObjectProvider;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.PermissionTracker;
import com.pelratra.android.tracking.events.CarResultsTracking;
import com.pelratra.android.tracking.events.AdsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Maybe;

public class HotelSearchResultsMapFragment extends BaseFragment implements StreamingSearchListener, OnMapReadyCallback, SearchResultsMapCallbacks {

    /**
     * Bundle key for the flag that says whether to centre on the user once location permission is
     * granted, so that a request survives recreation of the fragment.
     */
    private static final String KEY_SHOULD_CENTRE_ON_CURRENT_LOCATION = "HotelSearchResultsMapFragment.KEY_SHOULD_CENTRE_ON_CURRENT_LOCATION";
    /**
     * Tags set on the two non-cluster markers; the marker click chain uses them to tell these
     * markers apart from hotel pins.
     */
    private static final String SEARCH_REFERENCE_MARKER_TAG = "HotelResultsListWithMapFragment.SEARCH_REFERENCE_MARKER_TAG";
    private static final String CURRENT_LOCATION_MARKER_TAG = "HotelResultsListWithMapFragment.CURRENT_LOCATION_MARKER_TAG";

    /**
     * Anchors are fractions of the icon size: (0.5, 1.0) puts the bottom-centre point on the
     * coordinate, as a pin tip, and (0.5, 0.5) centres the icon on it.
     */
    private static final float SEARCH_REFERENCE_MARKER_ANCHOR_U = 0.5F;
    private static final float SEARCH_REFERENCE_MARKER_ANCHOR_V = 1.0F;
    private static final float CURRENT_LOCATION_MARKER_ANCHOR_U = 0.5F;
    private static final float CURRENT_LOCATION_MARKER_ANCHOR_V = 0.5F;
    private static final float CLUSTER_MARKER_ANCHOR_U = 0.5F;
    private static final float CLUSTER_MARKER_ANCHOR_V = 0.5F;

    /**
     * Drawing order from bottom to top: search reference 10, current location 20, filter circle
     * 30, unselected pins 40, selected pin 50, clusters 60, so a selected pin is drawn over its
     * neighbours and clusters cover everything else.
     */
    private static final int SEARCH_REFERENCE_ZINDEX = 10;
    private static final int CURRENT_LOCATION_ZINDEX = 20;
    private static final int LOCATION_FILTER_ZINDEX = 30;
    private static final int FLAG_ZINDEX = 40;
    private static final int SELECTED_FLAG_ZINDEX = 50;
    private static final int CLUSTER_ZINDEX = 60;

    private HotelSearchViewModel model;

    private View root;

    private EmptyExplanationLayout emptyView;
    private RecyclerView list;
    private SearchResultsAdapter adapter;
    private final SearchViewHolderHelper searchResultViewHolderHelper = new SearchViewHolderHelper();
    private LinearLayoutManager layoutManager;
    /**
     * Renders pin and cluster bitmaps. It is created in onMapReady, so it stays null until the map
     * is ready.
     */
    private PinIconFactory pinCache = null;
    /**
     * The cluster manager and its renderer are created together in onMapReady; pin updates and pin
     * restyling do nothing while they are null.
     */
    private ClusterManager<HotelPin> mapClusterManager = null;
    private ClusterMarkerRenderer mapClusterManagerRenderer = null;
    /**
     * The circle for the active location filter. It is removed and redrawn on each
     * placeLocationFilter call, and it also gives centerOnFilter and initCameraPosition their
     * bounds.
     */
    private Circle locationFilterCircle = null;
    private TextView mapResultCount;
    private View mapFilterOpen;
    private View mapFilterClear;
    private View distanceFilterDistanceButton;
    private TextView distanceFilterDistanceButtonText;
    private View distanceFilterDistanceButtonTextDistance;
    private View distanceFilterDistanceButtonIcon;
    private View distanceFilterDistanceButtonIncrement;
    private View distanceFilterDistanceButtonDecrement;
    private View distanceFilterDistanceButtonCenter;
    private View currentLocationButton;
    private View currentLocationClickable;
    private Marker searchReferenceMarker = null;
    private final ListScrollListener listScrollListener = new ListScrollListener();
    private Marker currentLocationMarker = null;
    /**
     * Becomes true once the first camera placement has been made, after which search updates no
     * longer move the camera. Only an initialized camera position is saved for restoring.
     */
    private boolean cameraInitialized = false;
    /**
     * Set when the user asks to centre on their location without permission. The next location fix
     * then calls centerOnUserLocation again to finish the move.
     */
    private boolean shouldCentreOnCurrentLocationAfterAcquiringPermission = false;
    private CircleAssets mapCircleAssets;
    private MarkerIconResourcesProvider markerIconAssets;
    private ZoomToPinCameraIdleListener zoomToPinCameraIdleListener;
    private ExpandedPinAreaCameraIdleListener expandedPinAreaCameraIdleListener;
    private View mapNotReadyOverlay;
    /**
     * Null until onMapReady; every map step checks it because search updates and clicks can arrive
     * before the map exists.
     */
    private GoogleMap map;
    private View secondBar;
    private View searchThisAreaBlock;
    private View searchThisAreaButton;

    /**
     * Wires the buttons to model actions. The carousel scroll listener, which selects the hotel
     * whose card the user drags into view, is attached only when the no-auto-focus feature flag is
     * off.
     */
    private void assignListeners() {
        mapFilterOpen.setOnClickListener((v) -> openFilterSmarty());
        distanceFilterDistanceButton.setOnClickListener((v) -> model.toggleDistanceFilter());
        mapFilterClear.setOnClickListener((v) -> model.clearLocationFilter());
        currentLocationClickable.setOnClickListener((v) -> centerOnUserLocation());
        root.findViewById(R.id.mapFragmentClose).setOnClickListener((view) -> closeMapView());
        if (!FeaturesManager.get().Feature_Hotels_Map_Carusel_No_Auto_Focus()) {
            list.addOnScrollListener(listScrollListener);
        }
        distanceFilterDistanceButtonDecrement.setOnClickListener((v) -> model.decrementDistance());
        distanceFilterDistanceButtonIncrement.setOnClickListener((v) -> model.incrementDistance());
        distanceFilterDistanceButtonCenter.setOnClickListener((v) -> centerOnFilter());
        searchThisAreaButton.setOnClickListener((v) -> model.searchThisArea());
    }

    /**
     * Fits the camera to a square around the filter circle with 24 px padding. It also marks the
     * camera as initialized, so a later search update will not move the view away from the filter.
     */
    private void centerOnFilter() {
        if (locationFilterCircle != null && map != null) {
            LatLngBounds bounds = MapUtils.squarePerimeterAroundCoordinates(locationFilterCircle.getCenter(), locationFilterCircle.getRadius());
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 24));
            cameraInitialized = true;
        }
    }

    /**
     * Runs in two steps when permission is missing: it stores the pending flag and asks for
     * permission. When a location fix later reaches onCurrentLocationChange, that method calls
     * back here, the permission check now passes and the camera zooms to 16 on the
     * current-location marker. With permission but no marker yet, nothing moves.
     */
    private void centerOnUserLocation() {
        if (map != null) {
            shouldCentreOnCurrentLocationAfterAcquiringPermission = !PermissionUtils.hasLocationPermission(getContext());
            if (shouldCentreOnCurrentLocationAfterAcquiringPermission) {
                PermissionUtils.requestFineLocationPermission(this);
                org.koin.java.KoinJavaComponent.<PermissionTracker>get(PermissionTracker.class).trackPermissionRequested("location");
            } else if (currentLocationMarker != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLocationMarker.getPosition(), 16.0F);
                map.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Gives the point to centre on, or null when the result has no coordinates. A latitude or
     * longitude that is null or exactly 0 counts as missing, so a result at (0, 5) also gives
     * null.
     */
    private LatLng checkSmartyResultAndExtractCenter(SmartyResultBase smartyResult) {
        if (smartyResult instanceof SmartyLatLonResultBase) {
            SmartyLatLonResultBase latLong = (SmartyLatLonResultBase) smartyResult;
            if (latLong.getLatitude() != null && latLong.getLongitude() != null && latLong.getLatitude() != 0 && latLong.getLongitude() != 0)
                return new LatLng(((SmartyLatLonResultBase) smartyResult).getLatitude(), ((SmartyLatLonResultBase) smartyResult).getLongitude());
        }
        return null;
    }

    /**
     * Deferred through addPendingAction so the switch to the list only runs when the fragment can
     * act on the host. The pin bitmap cache is flushed before the list is shown.
     */
    private void closeMapView() {
        addPendingAction(() -> {
            final HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
            if (searchResultsActivity != null) {
                if (pinCache != null) {
                    pinCache.flush();
                }
                searchResultsActivity.showListFragment();
            }
        });
    }

    /**
     * Builds a chain of two MarkerClickStrategy objects. The outer one gets the search-reference
     * tag and a handler that animates to the marker and opens its info window when it has a title.
     * The inner one gets the current-location tag, a handler that returns true, and the cluster
     * manager.
     */
    private GoogleMap.OnMarkerClickListener createMarkerClickStrategy() {
        return new MarkerClickStrategy(map, SEARCH_REFERENCE_MARKER_TAG, (map, marker) -> {
            map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            if (marker.getTitle() != null) {
                marker.showInfoWindow();
            }
            return true;
        }, new MarkerClickStrategy(map, CURRENT_LOCATION_MARKER_TAG, (map, marker) -> true, mapClusterManager));
    }

    private void findViews() {
        mapNotReadyOverlay = root.findViewById(R.id.mapNotReadyOverlay);
        emptyView = (EmptyExplanationLayout) root.findViewById(R.id.emptyView);
        list = (RecyclerView) root.findViewById(R.id.list);
        mapResultCount = (TextView) root.findViewById(R.id.mapResultCount);
        mapFilterOpen = root.findViewById(R.id.mapFilterOpen);
        mapFilterClear = root.findViewById(R.id.mapFilterClear);
        currentLocationButton = root.findViewById(R.id.currentLocationButton);
        currentLocationClickable = root.findViewById(R.id.currentLocationClickable);
        distanceFilterDistanceButton = root.findViewById(R.id.distanceFilterDistanceButton);
        distanceFilterDistanceButtonText = (TextView) root.findViewById(R.id.distanceFilterDistanceButtonText);
        distanceFilterDistanceButtonTextDistance = root.findViewById(R.id.distanceFilterDistanceButtonTextDistance);
        distanceFilterDistanceButtonIcon = root.findViewById(R.id.distanceFilterDistanceButtonIcon);
        distanceFilterDistanceButtonDecrement = root.findViewById(R.id.distanceFilterDistanceButtonDecrement);
        distanceFilterDistanceButtonIncrement = root.findViewById(R.id.distanceFilterDistanceButtonIncrement);
        distanceFilterDistanceButtonCenter = root.findViewById(R.id.distanceFilterDistanceButtonCenter);
        secondBar = root.findViewById(R.id.secondBar);
        searchThisAreaBlock = root.findViewById(R.id.searchThisAreaBlock);
        searchThisAreaButton = root.findViewById(R.id.searchThisAreaButton);
    }

    /**
     * Turns a drawable resource into a map marker bitmap through MapUtils; used for the
     * current-location marker and for the placeholder icon of far-off pins.
     */
    private BitmapDescriptor getBitmapDescriptorFrom(int res) {
        return MapUtils.drawableToBitmap(AppCompatDrawableManager.get().getDrawable(getContext(), res));
    }

    /**
     * Picks the pin background in priority order: selected, then secret deal (only while the
     * reveal feature is on), then visited, then normal. The price text is drawn on the chosen
     * background. The selected icon is always taken from the cache; the others skip it when the
     * model asks for that.
     */
    private BitmapDescriptor getPinIcon(HotelPin pin) {
        final String price = pin.getFormattedPrice();
        if (pin.isSelected()) {
            return pinCache.generateIcon(markerIconAssets.getResources().getSelectedPinResId(), price, false);
        } else if (pin.isSecretDeal() && FeaturesManager.get().Feature_Reveal_Secret_Deals()) {
            return pinCache.generateIcon(markerIconAssets.getResources().getSecretDealPinResId(), price, model.isForceSkipPinCache());
        } else if (pin.isVisited()) {
            return pinCache.generateIcon(markerIconAssets.getResources().getDisabledPinResId(), price, model.isForceSkipPinCache());
        } else {
            return pinCache.generateIcon(markerIconAssets.getResources().getUnselectedPinResId(), price, model.isForceSkipPinCache());
        }
    }

    private int getPinZIndex(HotelPin pin) {
        return pin.isSelected() ? SELECTED_FLAG_ZINDEX : FLAG_ZINDEX;
    }

    private HotelSearchResultsActivity getSearchResultsActivity() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        } else {
            return ContextUtils.castContextTo(activity, HotelSearchResultsActivity.class);
        }
    }

    /**
     * Returns the band of the map that cards and the count bar leave uncovered, running from the
     * bottom of the result count bar down to the top of mapRect, across the full parent width. For
     * example, a count bar ending at y=120, a parent 1080 wide and a map rectangle starting at
     * y=1500 give Rect(0, 120, 1080, 1500). When the bar is missing, an empty Rect makes the band
     * start at 0.
     */
    private Rect getVisibleMapRect(Rect parentRect, Rect mapRect) {
        final View countBar = findViewById(R.id.mapResultCount);
        final Rect viewRect = countBar != null ? ViewUtils.generateViewRect(countBar) : new Rect();
        return new Rect(0, viewRect.bottom, parentRect.right, mapRect.top);
    }

    /**
     * Places the camera once, trying these in order: a saved camera position, then the filter
     * circle, then the search data. The last one needs a safe poll response and may be repeated on
     * later updates until it sets cameraInitialized.
     */
    private void initCameraPosition(Pair<HotelSearchState, List<HotelResult>> data) {
        if (map != null && !cameraInitialized) {
            final CameraPosition savedMapPosition = model.getSavedMapPosition();
            if (savedMapPosition != null) {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(savedMapPosition));
                cameraInitialized = true;
            } else if (locationFilterCircle != null) {
                final LatLng center = locationFilterCircle.getCenter();
                final double radius = locationFilterCircle.getRadius();
                LatLngBounds bounds = MapUtils.squarePerimeterAroundCoordinates(center, radius);
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 24));
                cameraInitialized = true;
            } else {
                if (data.first.isSafePollResponseAvailable()) {
                    final HotelSearchState searchState = data.first;
                    final List<HotelResult> hotels = data.second;
                    final LatLng location = searchState.getCityCenter();
                    final boolean searchCompleted = searchState.isSearchComplete();
                    final HotelSearchRequest request = searchState.getRequest();
                    final boolean isRegionOrCountrySearch = (request != null && searchState.getRequest().getLocation() != null && searchState.getRequest().getLocation().isRegionOrCountrySearch());
                    // The selection is read before selecting the first hotel, so on a first visit
                    // with no selection the city-centre zoom branch below is skipped and the
                    // fallback branches place the camera.
                    final String savedSelection = model.getSelectedHotelId().getValue();
                    if (savedSelection == null && !hotels.isEmpty()) {
                        model.selectHotel(hotels.get(0).getHotelId());
                    }
                    if (savedSelection != null && !isRegionOrCountrySearch) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12.0F));
                        cameraInitialized = true;
                    }
                    // A region or country search fits all hotel coordinates with 24 px padding,
                    // and falls back to zoom 12 on the city centre when there are none. It marks
                    // the camera done only when the search is complete, so the view is refitted on
                    // each update while results stream in. Other searches zoom to 12 on the city
                    // centre at once.
                    if (!cameraInitialized) {
                        if (isRegionOrCountrySearch) {
                            final LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                            boolean boundsNotEmpty = false;
                            for (HotelResult hotel : hotels) {
                                boundsBuilder.include(hotel.getCoordinates());
                                boundsNotEmpty = true;
                            }
                            if (boundsNotEmpty) {
                                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 24));
                            } else {
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12.0F));
                            }
                            cameraInitialized = searchCompleted;
                        } else {
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12.0F));
                            cameraInitialized = true;
                        }
                    }
                }
            }
        }
    }

    private void kickOffSearchThisArea(Object ignored) {
        final HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
        if (searchResultsActivity != null) {
            searchResultsActivity.kickOffSearchThisArea();
        }
    }

    /**
     * Forwards the new map centre to the activity and gives the model whatever Maybe it returns.
     * Without an activity the model gets an empty Maybe.
     */
    private void mapAreaChanged(LatLng center) {
        final HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
        if (searchResultsActivity == null) {
            model.setMapArea(Maybe.empty());
        } else {
            final Maybe<LatLng> before = searchResultsActivity.mapAreaChanged(center);
            model.setMapArea(before);
        }
    }

    /**
     * Creates the current-location marker on the first fix and moves it on later fixes. Null
     * fixes, and fixes that arrive before the map exists, are dropped.
     */
    private void onCurrentLocationChange(Location location) {
        if (location == null || map == null) {
            return;
        }
        final LatLng currentLocation = LocationConverter.from(location);
        if (currentLocationMarker == null) {
            final BitmapDescriptor descriptor = getBitmapDescriptorFrom(markerIconAssets.getResources().getCurrentLocationResId());
            currentLocationMarker = map.addMarker(new MarkerOptions().icon(descriptor).position(currentLocation).zIndex(CURRENT_LOCATION_ZINDEX).anchor(CURRENT_LOCATION_MARKER_ANCHOR_U, CURRENT_LOCATION_MARKER_ANCHOR_V));
            currentLocationMarker.setTag(CURRENT_LOCATION_MARKER_TAG);
        } else {
            currentLocationMarker.setPosition(currentLocation);
        }
        if (shouldCentreOnCurrentLocationAfterAcquiringPermission) {
            centerOnUserLocation();
        }
    }

    /**
     * Applies a pin diff to the cluster manager. The cache flush happens before the null check on
     * the cluster manager, so a forced refresh clears stale bitmaps even before the map is ready.
     */
    private void onHotelPinRepositoryUpdate(HotelPinUpdate pinUpdate) {
        if (model.isForceSkipPinCache() && pinCache != null) {
            pinCache.flush();
        }
        if (mapClusterManager == null) {
            return;
        }
        // For an incremental update, changed pins only get their existing markers restyled. A new
        // clustering pass runs only when pins were added or removed. When the update is not
        // incremental, all items are replaced and clustered again.
        if (pinUpdate.getChanged()) {
            for (HotelPin updatedPin : pinUpdate.getUpdatedPins()) {
                updatePinDisplay(updatedPin);
            }
            for (HotelPin removedPin : pinUpdate.getRemovedPins()) {
                mapClusterManager.removeItem(removedPin);
            }
            mapClusterManager.addItems(pinUpdate.getAddedPins());
            if (!pinUpdate.getRemovedPins().isEmpty() || !pinUpdate.getAddedPins().isEmpty()) {
                mapClusterManager.cluster();
            }
        } else {
            mapClusterManager.clearItems();
            mapClusterManager.addItems(pinUpdate.getCurrentPins());
            mapClusterManager.cluster();
        }
    }

    /**
     * An enabled filter draws its circle and moves the camera to it. Under the build flavour
     * check, the current-location button is hidden whenever the filter distance is editable, and
     * otherwise stays visible.
     */
    private void onQuickFilterSettingUpdate(QuickFilterSetting setting) {
        if (setting != null && setting.isEnabled()) {
            placeLocationFilter();
            centerOnFilter();
        }
        final boolean distanceEditable = setting != null && setting.isDistanceEditable();
        currentLocationButton.setVisibility(buildConfigHelper.isMomondo() && distanceEditable ? View.GONE : View.VISIBLE);
    }

    /**
     * A null value counts as hidden.
     */
    private void onSearchThisAreaVisibilityUpdate(Boolean visible) {
        searchThisAreaBlock.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter is refreshed even without a map. The map steps run in this order: hide the
     * not-ready overlay, then the count, then the filter circle, then the camera placement, which
     * may read that circle, then the reference marker. The carousel is then scrolled so the
     * selection is visible.
     */
    private void onSearchUpdate(Pair<HotelSearchState, List<HotelResult>> data) {
        final HotelSearchState state = data.first;
        final List<HotelResult> results = data.second;
        adapter.refreshSearchResults(data);
        if (map != null) {
            if (mapNotReadyOverlay != null) {
                mapNotReadyOverlay.setVisibility(View.GONE);
            }
            setResultCount(results);
            placeLocationFilter();
            initCameraPosition(data);
            placeSearchReferenceMarker(state);
        }
        reajustScrollToSelectedHotel();
    }

    /**
     * Scrolls only when the selected card is not fully visible. With cards 2 to 4 fully shown,
     * selecting index 6 scrolls and selecting 3 does nothing. A visible index of -1, meaning no
     * card is fully shown, always scrolls. Unknown ids return -1 and are ignored.
     */
    private void onSelectedHotelIdChange(String hotelId) {
        final int selectedIndex = adapter.indexOfSearchResult(hotelId);
        final int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        if (selectedIndex >= 0 && (firstVisible == -1 || lastVisible == -1 || (firstVisible > selectedIndex || lastVisible < selectedIndex))) {
            layoutManager.scrollToPosition(selectedIndex);
        }
    }

    /**
     * Opens the location search screen for the map filter, limited to the city ids of the active
     * filter when there is one. The request is started from the activity, so the result comes back
     * through the activity's onActivityResult.
     */
    private void openFilterSmarty() {
        HotelFilterData hotelFilterData = model.getSearch().getValue().getActiveFilter();
        List<Integer> citiesNames = hotelFilterData != null ? hotelFilterData.getCtids() : null;
        final Intent smartyIntent = new SmartyIntentBuilder(getActivity())
                .setRecentLocationsEnabled(false)
                .setSearchHistoryEnabled(false)
                .setCurrentLocationConfig(SmartyCurrentLocationConfig.CURRENT_ADDRESS)
                .setSmartyKind(SmartyKind.HOTEL_MAP_LOCATION_FILTER)
                .setCityIds(citiesNames)
                .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<VestigoDataBundleFactory>get(VestigoDataBundleFactory.class).fromFilterHotelMaps())
                .build();

        final HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();

        if (searchResultsActivity != null) {
            AdsTracker.onMagnifyingGlassSearchTapped();
            searchResultsActivity.startActivityForResult(smartyIntent, searchResultsActivity.getResources().getInteger(R.integer.REQUEST_SMARTY_HOTEL_MAP_LOCATION_FILTER));
        }
    }
    
    @SuppressLint("DefaultLocale")
    private void placeLocationFilter() {
        // Returns when the host is not the results activity. The old circle is removed first so
        // that at most one filter circle stays on the map.
        final FragmentActivity activity = getSearchResultsActivity();
        if (activity == null) {
            return;
        }
        removeLocationFilterCircle();
        final QuickFilterSetting setting = model.getQuickFilterSetting().getValue();
        if (map != null && setting != null && setting.isEnabled()) {
            locationFilterCircle = map.addCircle(new CircleOptions().center(setting.getCenter())
                    .radius(setting.getRadiusMeters())
                    .zIndex(LOCATION_FILTER_ZINDEX)
                    .strokeColor(mapCircleAssets.getResources().getStrokeColor())
                    .strokeWidth(mapCircleAssets.getResources().getStrokeWidth())
                    .fillColor(mapCircleAssets.getResources().getFillColor()));
            // The displayed value is the radius in metres divided by 1000, or by 1609.344 for
            // miles. For example, 2500 m shows as 2.5 km.
            if (CurrencyPreferences.isMetricUnits()) {
                distanceFilterDistanceButtonText.setText(getString(R.string.HOTEL_MAP_LOCATION_FILTER_DISTANCE_KM, setting.getRadiusMeters() / 1000.0f));
            } else {
                distanceFilterDistanceButtonText.setText(getString(R.string.HOTEL_MAP_LOCATION_FILTER_DISTANCE_MILES, setting.getRadiusMeters() / 1609.344f));
            }
            distanceFilterDistanceButton.setVisibility(View.VISIBLE);
            // A fixed-distance filter shows a distance label and an icon. An editable one shows
            // increment, decrement and centre buttons instead. Either way the open-filter button
            // is swapped for the clear button.
            distanceFilterDistanceButtonTextDistance.setVisibility(setting.isDistanceEditable() ? View.GONE : View.VISIBLE);
            distanceFilterDistanceButtonIcon.setVisibility(setting.isDistanceEditable() ? View.GONE : View.VISIBLE);
            distanceFilterDistanceButtonIncrement.setVisibility(setting.isDistanceEditable() ? View.VISIBLE : View.GONE);
            distanceFilterDistanceButtonDecrement.setVisibility(setting.isDistanceEditable() ? View.VISIBLE : View.GONE);
            distanceFilterDistanceButtonCenter.setVisibility(setting.isDistanceEditable() ? View.VISIBLE : View.GONE);
            mapFilterOpen.setVisibility(View.GONE);
            mapFilterClear.setVisibility(View.VISIBLE);
        } else {
            distanceFilterDistanceButton.setVisibility(View.GONE);
            mapFilterOpen.setVisibility(View.VISIBLE);
            mapFilterClear.setVisibility(View.GONE);
        }
    }

    /**
     * Only a specific-place search with a city centre gets a reference marker. It is created once
     * and moved on later updates, and it is removed for any other kind of search.
     */
    private void placeSearchReferenceMarker(HotelSearchState state) {
        if (state.getCityCenter() != null && state.getRequest() != null && state.getRequest().getLocation() != null && state.getRequest().getLocation().isSpecificPlaceSearch()) {
            if (searchReferenceMarker == null) {
                searchReferenceMarker = map.addMarker(new MarkerOptions()
                        .icon(MapUtils.vectorToBitmap(getContext(), R.drawable.ic_hotel_map_reference_location))
                        .anchor(SEARCH_REFERENCE_MARKER_ANCHOR_U, SEARCH_REFERENCE_MARKER_ANCHOR_V)
                        .position(state.getCityCenter())
                        .zIndex(SEARCH_REFERENCE_ZINDEX));
                searchReferenceMarker.setTag(SEARCH_REFERENCE_MARKER_TAG);
            } else {
                searchReferenceMarker.setPosition(state.getCityCenter());
            }
        } else {
            removeSearchReferenceMarker();
        }
    }

    /**
     * Uses the same fully-visible test as onSelectedHotelIdChange. It runs after each search
     * update because refilling the adapter can shift the selected card's index.
     */
    private void reajustScrollToSelectedHotel() {
        final int selectedIndex = adapter.indexOfSearchResult(model.getSelectedHotelId().getValue());
        final int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        if (selectedIndex >= 0 && (firstVisible == -1 || lastVisible == -1 || (firstVisible > selectedIndex || lastVisible < selectedIndex))) {
            layoutManager.scrollToPosition(selectedIndex);
        }
    }

    private void removeLocationFilterCircle() {
        if (locationFilterCircle != null) {
            locationFilterCircle.remove();
            locationFilterCircle = null;
        }
    }

    private void removeSearchReferenceMarker() {
        if (searchReferenceMarker != null) {
            searchReferenceMarker.remove();
            searchReferenceMarker = null;
        }
    }

    /**
     * Hiding the current-location button along with the marker keeps the button hidden until a
     * camera idle shows it again and requests a new fix.
     */
    private void removeUserLocationMarker() {
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
            currentLocationMarker = null;
            currentLocationButton.setVisibility(View.GONE);
        }
    }

    /**
     * An empty result list sets the count bar to INVISIBLE rather than GONE, which keeps the bar's
     * space in the layout.
     */
    private void setResultCount(List<HotelResult> results) {
        if (!results.isEmpty()) {
            final int resultCount = results.size();
            final String formattedCount = getResources().getQuantityString(R.plurals.HOTEL_MAP_NUMBER_OF_RESULTS, resultCount, resultCount);
            mapResultCount.setText(formattedCount);
            mapResultCount.setVisibility(View.VISIBLE);
        } else {
            mapResultCount.setVisibility(View.INVISIBLE);
        }
    }

    private void setToolbarVisibility(int visibility) {
        final HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
        if (searchResultsActivity != null) {
            searchResultsActivity.setToolbarVisibility(visibility);
        }
    }

    /**
     * Shows one of two messages once a safe poll response exists: results that are all filtered
     * out, with a tap that clears the filters, or no results for a finished search, with a tap
     * that closes the activity so the search can be changed. In every other case the view stays
     * hidden.
     */
    private void updateEmptyView(boolean resultsEmpty) {
        final HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
        if (searchResultsActivity == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        final HotelSearchState state = model.getSearch().getValue();

        if (state != null && state.isSafePollResponseAvailable()) {

            if (!state.isAllResultsEmpty() && resultsEmpty) { // there are results, but all are filtered out
                emptyView.setClickListener((view) -> model.clearFilters());
                emptyView.setTitleSubtitle(R.string.KNOW_RESULTS_MESSAGE_ALL_FILTERED, R.string.KNOW_RESULTS_MESSAGE_SHOW_ALL);
                emptyView.setVisibility(View.VISIBLE);

            } else if (state.isAllResultsEmpty() && state.isSearchComplete()) { // no results, and search is complete

                emptyView.setClickListener((view) -> {
                    searchResultsActivity.finish();
                    CarResultsTracking.onChangeSearchClick();
                });
                emptyView.setTitleSubtitle(R.string.KNOW_RESULTS_MESSAGE_NO_RESULTS, R.string.KNOW_RESULTS_MESSAGE_CHANGE_SEARCH);
                emptyView.setVisibility(View.VISIBLE);
                CarResultsTracking.onNoResults();
            }
        }

    }

    /**
     * Adds bottom map padding of the given height, only under the build flavour check, so the
     * map's own controls and camera centre sit above the cards.
     */
    private void updateMapPaddingForMomondo(int cardHeight) {
        if (buildConfigHelper.isMomondo()) {
            map.setPadding(0, 0, 0, cardHeight);
        }
    }

    /**
     * Restyles a pin that already has a marker; pins without a rendered marker are skipped. Pins
     * outside the expanded area get the shared placeholder icon instead of a price bitmap. Before
     * the first camera idle the area is null, so every pin is drawn in full.
     */
    private void updatePinDisplay(HotelPin pin) {
        if (mapClusterManagerRenderer == null) {
            return;
        }
        final Marker marker = mapClusterManagerRenderer.getMarker(pin);
        if (marker != null) {
            marker.setZIndex(getPinZIndex(pin));
            final boolean drawPinIcon = expandedPinAreaCameraIdleListener.expandedArea == null || expandedPinAreaCameraIdleListener.expandedArea.contains(pin.getPosition());
            marker.setIcon(drawPinIcon ? getPinIcon(pin) : expandedPinAreaCameraIdleListener.nonVisiblePinDescriptor);
            marker.setPosition(pin.getPosition());
        }
    }

    /**
     * Stores the camera only when it was really placed. Otherwise it clears the saved position so
     * a new instance runs the full initial placement again.
     */
    @Override
    public Bundle generateArguments() {
        final Bundle bundle = new Bundle();
        if (map != null && cameraInitialized) {
            model.saveMapPosition(map.getCameraPosition());
        } else {
            model.saveMapPosition(null);
        }
        model.saveState(bundle);
        return bundle;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasOwnMapToggleButton() {
        // The map has its own toggle only when the resource flag says the list-view button should
        // not be shown.
        return !getResources().getBoolean(R.bool.hotel_map_show_list_view_button);
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and
     * register again for a new view. The carousel is horizontal, and the LinearSnapHelper settles
     * it on one card after each fling.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        model.getSearchAndResults().observe(getViewLifecycleOwner(), this::onSearchUpdate);
        model.getQuickFilterSetting().observe(getViewLifecycleOwner(), this::onQuickFilterSettingUpdate);
        model.getHotelPinUpdates().observe(getViewLifecycleOwner(), this::onHotelPinRepositoryUpdate);
        model.getSelectedHotelId().observe(getViewLifecycleOwner(), this::onSelectedHotelIdChange);
        org.koin.java.KoinJavaComponent.<CarsMapStore>get(CarsMapStore.class).observe(getViewLifecycleOwner(), this::onCurrentLocationChange);
        model.getSearchThisAreaVisible().observe(getViewLifecycleOwner(), this::onSearchThisAreaVisibilityUpdate);
        model.getMapAreaChanges().observe(getViewLifecycleOwner(), this::mapAreaChanged);
        model.getSearchThisAreaRequests().observe(getViewLifecycleOwner(), this::kickOffSearchThisArea);

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        adapter = new SearchResultsAdapter();
        list.setAdapter(adapter);
        list.setLayoutManager(layoutManager);
        list.setVerticalScrollBarEnabled(false);
        list.setHorizontalScrollBarEnabled(true);

        final LinearSnapHelper snap = new LinearSnapHelper();
        snap.attachToRecyclerView(list);
    }

    @Override
    public void onClearFilterRequested() {
        model.clearLocationFilter();
    }

    /**
     * Reads the view model's arguments before any view exists, so the model's state is ready when
     * onCreateView reads the current search.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapCircleAssets = new CircleAssets(getContext());
        model = ViewModelProviders.of(this).get(HotelSearchViewModel.class);
        model.readArguments(getArguments());
        markerIconAssets = new MarkerIconResourcesProvider(getContext());

    }

    /**
     * The toggle, filter and location buttons start hidden. placeLocationFilter, the filter
     * observer and the camera listeners show them once the map and filter state are known.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.streamingsearch_hotels_results_listfragment_with_map, container, false);
        findViews();
        assignListeners();

        if (savedInstanceState != null) {
            shouldCentreOnCurrentLocationAfterAcquiringPermission = savedInstanceState.getBoolean(KEY_SHOULD_CENTRE_ON_CURRENT_LOCATION);
        }

        if (getResources().getBoolean(R.bool.hotel_map_hide_toolbar)) {
            setToolbarVisibility(View.GONE);
        } else {
            setToolbarVisibility(View.VISIBLE);
        }

        mapFilterOpen.setVisibility(View.GONE);
        mapFilterClear.setVisibility(View.GONE);
        currentLocationButton.setVisibility(View.GONE);

        HotelSearchState searchState = model.getSearch().getValue();
        org.koin.java.KoinJavaComponent.<ResultsPageTracker>get(ResultsPageTracker.class).trackHotelsMapView(searchState == null ? null : searchState.getSearchId());

        return root;
    }

    /**
     * A hotel pick is matched against the visible results first, then against all results. A
     * visible hotel is zoomed to and selected. A filtered-out hotel is zoomed to and a dialog
     * explains that it is filtered. A hotel that cannot be found moves to the search result's own
     * point, when it has one, and shows a not-found dialog. A pick that is not a hotel becomes the
     * new location filter centre, which may be null.
     */
    @Override
    public void onLocationFilterSmartySelection(SmartyResultBase item) {

        final LatLng smartyCenter = checkSmartyResultAndExtractCenter(item);

        if (item instanceof SmartyResultHotel) {
            final HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
            if (searchResultsActivity == null) {
                return;
            }
            AdsTracker.onMagnifyingGlassSearchHotelSelected();

            final String hotelId = ((SmartyResultHotel) item).getHotelId();
            final Pair<HotelSearchState, List<HotelResult>> data = model.getSearchAndResults().getValue();

            final List<HotelResult> hotels = data != null ? data.second : Collections.emptyList();
            HotelResult selectedHotel = null;
            for (HotelResult hotel : hotels) {
                if (hotel.getHotelId().equals(hotelId)) {
                    selectedHotel = hotel;
                    break;
                }
            }

            if (selectedHotel != null) {
                if (map != null) {
                    // Setting zoomToPin before animating lets the zoom listener step the camera in
                    // once the pan comes to rest.
                    zoomToPinCameraIdleListener.zoomToPin = selectedHotel.getCoordinates();
                    map.animateCamera(CameraUpdateFactory.newLatLng(selectedHotel.getCoordinates()));
                }
                model.selectHotel(hotelId);
                return;
            }

            final List<HotelResult> unselectedHotels = (data != null && data.first.isSafePollResponseAvailable()) ? data.first.getAllResults() : null;
            HotelResult unselectedHotel = null;
            if (unselectedHotels != null) {
                for (HotelResult hotel : unselectedHotels) {
                    if (hotel.getHotelId().equals(hotelId)) {
                        unselectedHotel = hotel;
                        break;
                    }
                }
            }
            if (unselectedHotel != null) {
                if (map != null) {
                    zoomToPinCameraIdleListener.zoomToPin = unselectedHotel.getCoordinates();
                    map.animateCamera(CameraUpdateFactory.newLatLng(unselectedHotel.getCoordinates()));
                }
                addPendingAction(() -> SimpleDialog.showDialog(searchResultsActivity.getSupportFragmentManager(), getString(R.string.HOTEL_MAP_HOTEL_PICK_FILTERED)));
            } else {
                if (smartyCenter != null && map != null) {
                    zoomToPinCameraIdleListener.zoomToPin = smartyCenter;
                    map.animateCamera(CameraUpdateFactory.newLatLng(smartyCenter));
                }
                addPendingAction(() -> SimpleDialog.showDialog(searchResultsActivity.getSupportFragmentManager(), getString(R.string.HOTEL_MAP_HOTEL_PICK_NOT_FOUND)));
            }
        } else {
            AdsTracker.onMagnifyingGlassSearchLocationSelected();
            model.setLocationFilter(smartyCenter);
        }

    }

    /**
     * The map is stored before the activity check, so later calls see it even if setup stops here.
     * The pin cache and cluster manager are built before model.refresh(), because pin updates are
     * skipped while the cluster manager is null.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        final HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
        if (searchResultsActivity == null) {
            return;
        }
        org.koin.java.KoinJavaComponent.<MapStyleApplier>get(MapStyleApplier.class).applyDarkOrLightStyle(searchResultsActivity, map);

        int pinSize = markerIconAssets.getResources().getClusterWidthHeightPx();
        pinCache = new PinIconFactory(searchResultsActivity);
        pinCache.registerPinView(markerIconAssets.getResources().getUnselectedPinResId());
        pinCache.registerPinView(markerIconAssets.getResources().getSelectedPinResId());
        pinCache.registerPinView(markerIconAssets.getResources().getSecretDealPinResId());
        pinCache.registerPinView(markerIconAssets.getResources().getDisabledPinResId());
        // The cluster background is registered with a square of getClusterWidthHeightPx on each
        // side, for example 0 to 120 by 0 to 120 for a value of 120, while pin backgrounds keep
        // their own size.
        pinCache.registerPinView(markerIconAssets.getResources().getClusterResId(), new Rect(0, 0, pinSize, pinSize));
        mapClusterManager = new ClusterManager<>(searchResultsActivity, map);

        mapClusterManagerRenderer = new ClusterMarkerRenderer(getContext(), mapClusterManager);
        zoomToPinCameraIdleListener = new ZoomToPinCameraIdleListener();
        expandedPinAreaCameraIdleListener = new ExpandedPinAreaCameraIdleListener();
        mapClusterManager.setRenderer(mapClusterManagerRenderer);
        mapClusterManager.setOnClusterItemClickListener(new ClusterItemClickListener());
        // Starts with an empty visible rectangle; updateVisibleRect later installs a
        // ClusterViewport built from the rectangle the cards leave uncovered.
        mapClusterManager.setAlgorithm(new ClusterViewport(map, new Rect()));

        final CameraMoveListener cameraMoveListener = new CameraMoveListener();
        final PinDisplayCameraIdleListener pinDisplayCameraIdleListener = new PinDisplayCameraIdleListener();
        final CameraIdleRefreshListener cameraIdleRefreshListener = new CameraIdleRefreshListener();

        // One dispatcher fans each idle event out to the expanded-area, zoom-step,
        // cluster-manager, pin-restyle, control-restore and model-refresh listeners, since the map
        // accepts a single idle listener.
        map.setOnCameraIdleListener(new CameraIdleDispatcher(expandedPinAreaCameraIdleListener, zoomToPinCameraIdleListener, mapClusterManager, pinDisplayCameraIdleListener, cameraMoveListener, cameraIdleRefreshListener));
        map.setOnMarkerClickListener(createMarkerClickStrategy());
        map.setOnCameraMoveCanceledListener(cameraMoveListener);
        map.setOnCameraMoveStartedListener(cameraMoveListener);
        map.setIndoorEnabled(false);

        MapUtils.initMapUIWithoutZoom(map);

        model.refresh();

        // Handles a visible-rect request that came before the map was ready by asking the activity
        // to send the rectangle again.
        if (model.isVisibleRectUpdatePending()) {
            model.setVisibleRectUpdatePending(false);
            searchResultsActivity.updateMapVisibleRect(this);
        }

        // The card height plus the snackbar height is passed on as bottom padding.
        final int mapLeftRightPadding = getDimensionPixels(R.dimen.hotel_map_list_card_height) + getDimensionPixels(R.dimen.customSnackBarHeight);
        updateMapPaddingForMomondo(mapLeftRightPadding);

        currentLocationButton.setVisibility(buildConfigHelper.isMomondo() && model.isDistanceFilterEditable() ? View.GONE : View.VISIBLE);
    }

    /**
     * Map overlays are removed on pause. The filter circle comes back with the next search update,
     * and the location marker with the next fix.
     */
    @Override
    public void onPause() {
        super.onPause();
        removeLocationFilterCircle();
        removeUserLocationMarker();
        removeSearchReferenceMarker();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null && cameraInitialized) {
            model.saveMapPosition(map.getCameraPosition());
        }
        outState.putBoolean(KEY_SHOULD_CENTRE_ON_CURRENT_LOCATION, shouldCentreOnCurrentLocationAfterAcquiringPermission);
    }

    @Override
    public void onSearchFailed() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Search data reaches this fragment through the observers set up in onActivityCreated. A call
     * to this method throws.
     */
    @Override
    public void onSearchStateBroadcast() {
        throw new AssertionError("This method should not be called anymore");
    }

    @Override
    public void onSearchUpdateStarted() {
    }

    /**
     * The child map fragment is found again by tag after recreation so that no second copy is
     * added. executePendingTransactions attaches a new one at once, before getMapAsync is called.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentManager fm = getChildFragmentManager();
        SupportMapFragment fragment = (SupportMapFragment) fm.findFragmentByTag("mapFragment");
        if (fragment == null) {
            fragment = new SupportMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, fragment, "mapFragment");
            ft.commit();
            fm.executePendingTransactions();
        }
        fragment.getMapAsync(this);
    }

    /**
     * The cluster viewport needs the map, so a call that comes too early only sets the pending
     * flag, which onMapReady acts on later.
     */
    @Override
    public void updateVisibleRect(Rect parentRect, Rect mapRect) {
        if (getView() == null || map == null) { // it might happen that map can still be null even if the view exists already
            // can't do it now. Signal the model and do later:
            model.setVisibleRectUpdatePending(true);
        } else {
            mapClusterManager.setAlgorithm(new ClusterViewport(map, getVisibleMapRect(parentRect, mapRect)));
        }
    }

    /**
     * Reports the camera target and visible bounds to the model after each move. The model uses
     * them for map-area and search-this-area state.
     */
    private class CameraIdleRefreshListener implements GoogleMap.OnCameraIdleListener {
        @Override
        public void onCameraIdle() {
            model.onMapCameraIdle(map.getCameraPosition().target, map.getProjection().getVisibleRegion().latLngBounds);
        }
    }

    private class ClusterItemClickListener implements ClusterManager.OnClusterItemClickListener<HotelPin> {

        /**
         * Returning true consumes the click, so selecting the hotel is the only effect of tapping
         * a pin.
         */
        @Override
        public boolean onClusterItemClick(HotelPin item) {
            model.selectHotel(item.getHotelId());
            return true;
        }

    }

    /**
     * Hides the second bar, the filters button, the distance button and the location button while
     * the user drags the map, and restores them when the camera stops or the move is cancelled.
     */
    private class CameraMoveListener implements GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveCanceledListener {

        private void onCameraMoveEnded() {
            secondBar.setVisibility(View.VISIBLE);
            final FiltersFabHost filtersFabHost = getSearchResultsActivity();
            if (filtersFabHost != null) {
                filtersFabHost.setFiltersFabVisible(true);
            }
            final QuickFilterSetting setting = model.getQuickFilterSetting().getValue();

            distanceFilterDistanceButton.setVisibility(map != null && setting != null && setting.isEnabled() ? View.VISIBLE : View.GONE);
            // Each time a move ends, a fast location fix is requested and fed to
            // onCurrentLocationChange. The subscription is passed to addSubscription.
            currentLocationButton.setVisibility(map == null || buildConfigHelper.isMomondo() && model.isDistanceFilterEditable() ? View.GONE : View.VISIBLE);
            addSubscription(org.koin.java.KoinJavaComponent.<FastLocationProvider>get(FastLocationProvider.class).getFastLocation().subscribe(location -> onCurrentLocationChange(location), RxUtils.rx3LogExceptions()));
        }

        @Override
        public void onCameraIdle() {
            onCameraMoveEnded();
        }

        @Override
        public void onCameraMoveCanceled() {
            onCameraMoveEnded();
        }

        @Override
        public void onCameraMoveStarted(int reason) {
            // Only gesture moves hide the controls, so camera moves made by this code, such as
            // animations to a pin, leave them on screen.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                onCameraMoveStarted();
            }
        }

        private void onCameraMoveStarted() {
            secondBar.setVisibility(View.GONE);
            FiltersFabHost filtersFabHost = getSearchResultsActivity();
            if (filtersFabHost != null) {
                filtersFabHost.setFiltersFabVisible(false);
            }
            distanceFilterDistanceButton.setVisibility(View.GONE);
            currentLocationButton.setVisibility(View.GONE);
            model.onMapMoveStarted();
        }

    }

    /**
     * Restyles every current pin once the camera stops, so icons switch between price bitmaps and
     * the placeholder as the expanded area moves.
     */
    private class PinDisplayCameraIdleListener implements GoogleMap.OnCameraIdleListener {

        @Override
        public void onCameraIdle() {
            final HotelPinUpdate pinUpdate = model.getHotelPinUpdates().getValue();
            if (pinUpdate == null) {
                return;
            }
            for (HotelPin currentPin : pinUpdate.getCurrentPins()) {
                updatePinDisplay(currentPin);
            }
        }

    }

    /**
     * Steps the zoom in after the camera comes to rest on a chosen hotel. Each moveCamera causes
     * another idle event, so starting at zoom 10 the camera goes to 12, then 13 and so on up to
     * 18, and the idle event at 18 clears zoomToPin.
     */
    private class ZoomToPinCameraIdleListener implements GoogleMap.OnCameraIdleListener {

        private LatLng zoomToPin = null;

        @Override
        public void onCameraIdle() {
            if (zoomToPin != null) {
                final CameraPosition currentPosition = map.getCameraPosition();
                final float currentZoom = currentPosition.zoom;
                final float newZoom = 18.0F;
                if (currentZoom >= newZoom) {
                    zoomToPin = null;
                } else {
                    if (currentZoom < 12.0F) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(zoomToPin, 12.0F));
                    } else {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(zoomToPin, currentPosition.zoom + 1.0F));
                    }
                }
            }
        }

    }

    /**
     * Expands the visible region by its own height to the north and south and by its own width to
     * the east and west. Pins inside the expanded area get full price icons; pins further away get
     * the placeholder.
     */
    private class ExpandedPinAreaCameraIdleListener implements GoogleMap.OnCameraIdleListener {

        private LatLngBounds expandedArea = null; // the area wherein everything is visible
        private BitmapDescriptor nonVisiblePinDescriptor = null;

        @Override
        public void onCameraIdle() {

            // The placeholder uses the current-location drawable. It is built once, on the first
            // idle event, together with the first expanded area, so it is never needed while still
            // null.
            if (nonVisiblePinDescriptor == null) {
                final int nonVisiblePinResId = markerIconAssets.getResources().getCurrentLocationResId();
                nonVisiblePinDescriptor = getBitmapDescriptorFrom(nonVisiblePinResId);
            }

            final LatLngBounds mapBoundsAll = map.getProjection().getVisibleRegion().latLngBounds;
            final float deltaLng = MapUtils.calculateDistance(mapBoundsAll.northeast, new LatLng(mapBoundsAll.northeast.latitude, mapBoundsAll.southwest.longitude));
            // The metre distance is divided by the Earth radius in metres used here, 6378137.0,
            // and turned into degrees. For example, 1000 m gives about 0.00898 degrees. The
            // latitudes are then clamped to the poles at plus and minus 90.
            final double radiansLat = Math.toDegrees(MapUtils.calculateDistance(mapBoundsAll.northeast, new LatLng(mapBoundsAll.southwest.latitude, mapBoundsAll.northeast.longitude)) / 6378137.0);
            double leftLat = mapBoundsAll.northeast.latitude + radiansLat;
            leftLat = Math.min(leftLat, 90);
            double rightLat = mapBoundsAll.southwest.latitude - radiansLat;
            rightLat = Math.max(rightLat, -90);
            // Longitude spans are divided by the cosine of the latitude because east-west degrees
            // shrink towards the poles. Results past 180 or below -180 wrap by 360, so 185 becomes
            // -175.
            final double leftLng = mapBoundsAll.northeast.longitude + (Math.toDegrees(deltaLng / 6378137.0) / Math.cos(Math.toRadians(leftLat)));
            final double fixedLeftLng = leftLng > 180 ? leftLng - 360 : leftLng;
            final double rightLng = mapBoundsAll.southwest.longitude - (Math.toDegrees(deltaLng / 6378137.0) / Math.cos(Math.toRadians(rightLat)));
            final double fixedRightLng = rightLng < -180 ? rightLng + 360 : rightLng;
            expandedArea = new LatLngBounds(new LatLng(rightLat, fixedRightLng), new LatLng(leftLat, fixedLeftLng));
        }
    }

    /**
     * Selects the hotel whose card the user brings to rest. Only a drag sets userDragging, so
     * scrolls made in code by scrollToPosition do not select anything and cannot feed back into
     * the selection.
     */
    private class ListScrollListener extends RecyclerView.OnScrollListener {

        private boolean userDragging = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    userDragging = true;
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    final int childIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // When a drag ends with no card fully visible, the flag stays set so the next
                    // idle event can still pick a card. It is reset early only when the adapter is
                    // empty.
                    if (!userDragging || childIndex == -1) {
                        if (adapter.getItemCount() == 0) {
                            userDragging = false;
                        }
                        return;
                    }
                    userDragging = false;
                    handleSelectedSearchResultChange(childIndex);
            }
        }

        /**
         * Ad entries are skipped. For a hotel card it selects the hotel and pans to it, with the
         * zoom steps from ZoomToPinCameraIdleListener.
         */
        private void handleSelectedSearchResultChange(int position) {
            final Object searchResultObject = adapter.getDataObjectAt(position);
            if (searchResultObject instanceof HotelResult) {
                final HotelResult searchResult = (HotelResult) searchResultObject;
                model.selectHotel(searchResult.getHotelId());
                if (map != null) {
                    zoomToPinCameraIdleListener.zoomToPin = searchResult.getCoordinates();
                    map.animateCamera(CameraUpdateFactory.newLatLng(searchResult.getCoordinates()));
                }
            }
        }
    }

    /**
     * Draws single pins with the price icon and the selected or unselected z-index, and draws
     * clusters with a count badge.
     */
    private class ClusterMarkerRenderer extends DefaultClusterRenderer<HotelPin> {

        private final String largeClusterString;

        private ClusterMarkerRenderer(Context context, ClusterManager<HotelPin> clusterManager) {
            super(context, map, clusterManager);
            largeClusterString = context.getString(R.string.HOTEL_MAP_LARGE_CLUSTER);
        }

        @Override
        protected void onBeforeClusterItemRendered(HotelPin item, MarkerOptions markerOptions) {
            markerOptions.zIndex(getPinZIndex(item));
            // Single pins use a bottom-centre anchor, 0.5 across and 1.0 down, so the pin tip sits
            // on the hotel.
            markerOptions.anchor(CLUSTER_MARKER_ANCHOR_U, SEARCH_REFERENCE_MARKER_ANCHOR_V);
            final boolean drawPinIcon = expandedPinAreaCameraIdleListener.expandedArea == null || expandedPinAreaCameraIdleListener.expandedArea.contains(item.getPosition());
            markerOptions.icon(drawPinIcon ? getPinIcon(item) : expandedPinAreaCameraIdleListener.nonVisiblePinDescriptor);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<HotelPin> cluster, MarkerOptions markerOptions) {
            // Counts above 500 show the large-cluster text, so 501 shows that text while 500 shows
            // "500". The marker title holds the full count as a description for accessibility.
            final String clusterTitle = cluster.getSize() > 500 ? largeClusterString : Integer.toString(cluster.getSize());
            final String accessibilityDescription = getString(R.string.HOTELS_MAP_CLUSTER_DESCRIPTION, cluster.getSize());
            markerOptions.zIndex(CLUSTER_ZINDEX);
            markerOptions.icon(pinCache.generateIcon(markerIconAssets.getResources().getClusterResId(), clusterTitle));
            markerOptions.anchor(CLUSTER_MARKER_ANCHOR_U, CLUSTER_MARKER_ANCHOR_V);
            markerOptions.title(accessibilityDescription);
        }

    }

    /**
     * Holds hotel results mixed with inline ads. Delegates pick the view type for each entry, so
     * list positions count ads too.
     */
    private class SearchResultsAdapter extends BaseDataAdapter<Object> implements DataObjectProvider {

        private final InlineAdAdapterDelegate inlineAdAdapterDelegate;

        private SearchResultsAdapter() {
            super();
            manager = new DelegateManager<>();

            inlineAdAdapterDelegate = new InlineAdAdapterDelegate();

            manager.addDelegate(new HotelResultDelegate(searchResultViewHolderHelper));
            manager.addDelegate(inlineAdAdapterDelegate);
            dataObjects = new ArrayList<>();
        }

        /**
         * Linear scan by hotel id that skips ads. A null id or no match gives -1, which callers
         * read as nothing to scroll to.
         */
        private int indexOfSearchResult(String hotelId) {
            if (hotelId == null) {
                return -1;
            }
            for (int i = 0; i < dataObjects.size(); ++i) {
                final Object dataObject = dataObjects.get(i);
                if (dataObject instanceof HotelResult && ((HotelResult) dataObject).getHotelId().equals(hotelId)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Builds the visible list with ads on a new thread and swaps it in on the main thread, and
         * the empty view is updated afterwards. Without a request, one room and one day are passed
         * to the ad delegate. An empty result list returns an empty list and leaves the ad
         * delegate unchanged.
         */
        private void refreshSearchResults(Pair<HotelSearchState, List<HotelResult>> data) {
            final app.rx.SchedulersProvider schedulers = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

            addSubscription(Single.fromSupplier(() -> {
                if (data.second.isEmpty()) {
                    return new ArrayList<>();
                }
                HotelSearchRequest request = data.first.getRequest();
                int roomCount = request == null ? 1 : request.getPtc().getRoomCount();
                int dayCount = request != null ? request.getDates().getDayCount() : 1;
                final String currencyCode = data.first.getCurrencyCode();
                inlineAdAdapterDelegate.setSearchData(roomCount,
                        dayCount,
                        currencyCode);
                return data.first.getVisibleResultsWithAds();
            }).subscribeOn(schedulers.newThread())
                    .observeOn(schedulers.main())
                    .subscribe(newData -> {
                        dataObjects.clear();
                        dataObjects.addAll(newData);
                        SearchResultsAdapter.this.notifyDataSetChanged();
                        updateEmptyView(dataObjects.isEmpty());
                    }, RxUtils.rx3LogExceptions()));
        }

        /**
         * Returns null for any index outside the list, for example -1 from a layout with no
         * visible card.
         */
        public Object getDataObjectAt(int index) {
            if (index >= 0 && index < dataObjects.size()) {
                return dataObjects.get(index);
            } else {
                return null;
            }
        }

    }

    /**
     * Gives the result card view holders the current search context. Each getter reads the latest
     * search state and returns 0 or null when there is none.
     */
    final class SearchViewHolderHelper implements ResultViewHolderDataSource {

        @Override
        public String getSearchId() {
            final HotelSearchState searchState = model.getSearch().getValue();
            return searchState != null ? searchState.getSearchId() : null;
        }

        @Override
        public int getNumRooms() {
            final HotelSearchState searchState = model.getSearch().getValue();
            return searchState == null ? 0 : searchState.getResponseNumRooms();
        }

        @Override
        public int getNumNights() {
            final HotelSearchState searchState = model.getSearch().getValue();
            return searchState == null ? 0 : searchState.getResponseNumNights();
        }

        @Override
        public String getCurrencyCode() {
            final HotelSearchState searchState = model.getSearch().getValue();
            return searchState == null ? null : searchState.getCurrencyCode();
        }

        /**
         * When a location filter is active, or closest-first sorting is chosen, the text gives the
         * distance to the filter's selected place in km or miles. Otherwise region and country
         * searches show the hotel's city and other searches its neighbourhood. It returns null
         * when that field is empty or no activity is attached.
         */
        @Override
        public String getReferenceLocationText(HotelResult result) {
            final Activity activity = getSearchResultsActivity();
            if (activity == null) {
                return null;
            }
            final HotelSearchState searchState = model.getSearch().getValue();
            final HotelFilterData filterData = searchState.getActiveFilter();
            final HotelLocationFilter locationFilter = filterData != null ? filterData.getLocation() : null;
            final HotelSortOption sortOption = searchState.getSort();
            if (locationFilter != null && (locationFilter.isActive() || sortOption == HotelSortOption.CLOSEST)) {
                // a location filter is selected and possibly active
                if (CurrencyPreferences.isMetricUnits()) {
                    return activity.getString(R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG, result.getDistance(), locationFilter.getSelectedLocation());
                } else {
                    return activity.getString(R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG, result.getDistance(), locationFilter.getSelectedLocation());
                }
            } else {
                if (searchState.getRequest() != null && searchState.getRequest().getLocation() != null && searchState.getRequest().getLocation().isRegionOrCountrySearch()) {
                    if (!TextUtils.isEmpty(result.getCity())) {
                        return result.getCity();
                    }
                } else if (!TextUtils.isEmpty(result.getNeighborhood())) {
                    return result.getNeighborhood();
                }
            }
            return null;
        }

        public HotelPollResponse getPollResponse() {
            throw new IllegalStateException("Poll response should not be accessed directly.");
        }

        @Override
        public boolean isStarsProhibited() {
            final HotelSearchState searchState = model.getSearch().getValue();
            return searchState != null && searchState.isStarsProhibited();
        }

        /**
         * Runs only through doIfOnline. It needs a safe poll response and a request. The hotel is
         * marked visited, which getPinIcon draws with the disabled pin, before the details screen
         * opens.
         */
        @Override
        public void onResultClick(HotelResult result) {
            doIfOnline(() -> {
                final HotelSearchState searchState = model.getSearch().getValue();
                final HotelSearchRequest searchRequest = searchState.getRequest();
                if (searchState.isSafePollResponseAvailable() && searchRequest != null) {
                    final String searchId = searchState.getSearchId();
                    final boolean noStars = searchState.isStarsProhibited() || result.getStarsProhibited();
                    model.hotelWasVisited(result.getHotelId());
                    final String sortOptionLabel = searchState.getSort() == null ? null : searchState.getSort().getTrackingLabel();
                    final Intent intent = HotelResultDetailsActivity.buildIntentForRegularSearch(getContext(), searchRequest, noStars, result, searchId, sortOptionLabel);
                    getSearchResultsActivity().startActivity(intent);
                    AdsTracker.onMapClick(result, searchId);
                }
            });
        }

    }

}
