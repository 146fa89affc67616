/*
 * Renders a collapsible group of saved flight, hotel and car-rental events in the trip timeline,
 * with live price updates, an editor popup menu and footer buttons that start new searches. bindTo
 * copies the item's data into fields and rebuilds one child view per supported event, indexed by
 * trip event id. It then applies prices, applies the price-update status, and finally sets the
 * expand state, header and footer. Clicks and menu actions are handed to the hosting
 * TripDetailsActivity. The expanded flag is stored on the SavedEventsItem, so it survives
 * rebinding.
 */
package com.pelratra.android.trips.details.viewholders;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.pricealerts.model.PriceAlert;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.tracking.TrackingEvents;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.EventBookingIntentVisitor;
import com.pelratra.android.trips.details.SearchParamsIntents;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.details.TripTimelineAdapter;
import com.pelratra.android.trips.details.timeline.SavedEventsItem;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.views.BaseEventView;
import com.pelratra.android.trips.views.TripSavedCarView;
import com.pelratra.android.trips.views.TripSavedFlightView;
import com.pelratra.android.trips.views.TripSavedHotelView;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class SavedEventsViewHolder extends RecyclerView.ViewHolder implements Bindable<SavedEventsItem> {

    private TextView headingTextView;

    private View headerDivider;

    private LinearLayout savedItemsLayout;
    private View searchButtonsLayout;
    private View searchButtonsDivider;

    private TextView findFlightsButton;
    private TextView findHotelsButton;
    private TextView findCarsButton;

    private View findHotelsDivider;
    private View findCarsDivider;

    private ImageView expanderCollapserImageView;

    /**
     * Set in bindTo. Click handlers and update methods read these fields later, so they always
     * reflect the last bound item.
     */
    private List<EventDetails> savedEvents;
    private boolean isEditor;
    /**
     * Maps trip event id to the child view built for it. It is cleared and refilled on every bind;
     * if two events share an id, only the later view is kept.
     */
    private Map<Integer, BaseEventView> savedEventViews = new HashMap<>();

    /**
     * Maps trip event id to the latest poll response. bindTo replaces this with the item's map, so
     * the initial empty map only matters before the first bind.
     */
    private Map<Integer, StreamingPollResponse> priceUpdateResponses = new HashMap<>();
    private TripTimelineAdapter.PriceUpdateStatus priceUpdateStatus;
    private SavedEventsItem item;

    public SavedEventsViewHolder(View itemView) {
        super(itemView);
        headingTextView = itemView.findViewById(R.id.savedItemsHeading);
        headerDivider = itemView.findViewById(R.id.headerDivider);
        savedItemsLayout = itemView.findViewById(R.id.savedItemsLayout);
        searchButtonsLayout = itemView.findViewById(R.id.searchButtonsLayout);
        searchButtonsDivider = itemView.findViewById(R.id.searchButtonsDivider);
        findFlightsButton = itemView.findViewById(R.id.findFlights);
        findHotelsButton = itemView.findViewById(R.id.findHotels);
        findCarsButton = itemView.findViewById(R.id.findCars);
        findHotelsDivider = itemView.findViewById(R.id.findHotelsDivider);
        findCarsDivider = itemView.findViewById(R.id.findCarsDivider);

        expanderCollapserImageView = itemView.findViewById(R.id.expanderCollapser);
        // The arrow icon and the whole header row both toggle the same expanded flag on the bound
        // item.
        expanderCollapserImageView.setOnClickListener(this::onExpanderClicked);

        itemView.findViewById(R.id.savedItemsHeaderLayout).setOnClickListener(this::onHeaderClicked);
        itemView.findViewById(R.id.deleteAll).setOnClickListener(this::onDeleteAllClicked);
    }

    private void onExpanderClicked(View view) {
        toggleExpanded();
    }

    private void bindTripSavedEventView(BaseEventView savedEventView, EventDetails eventDetails) {
        savedEventView.bind(eventDetails);
    }

    private void onHeaderClicked(View view) {
        toggleExpanded();
    }

    private void deleteAll() {
        TripDetailsActivity tripDetailsActivity = getTripDetailsActivity();
        tripDetailsActivity.showDeleteWatchedEventsConfirmationDialog(savedEvents);
    }

    private void onDeleteAllClicked(View v) {
        deleteAll();
    }

    private Context getContext() {
        return itemView.getContext();
    }

    /**
     * Returns null both when the map is null and when the event's id has no response yet; callers
     * treat either case as "no price available".
     */
    private StreamingPollResponse getSearchResultsResponse(EventDetails eventDetails) {
        if (priceUpdateResponses != null) {
            return priceUpdateResponses.get(eventDetails.getTripEventId());
        }
        return null;
    }

    @Nullable
    private static String getTrackingLabel(EventDetails eventDetails) {
        String trackingLabel = null;
        switch (eventDetails.getType()) {
            case FLIGHT:
                trackingLabel = eventDetails.isSplit() ?
                  SflTrackingLabel.FLIGHT_HACKER_FARE.getLabel() :
                  SflTrackingLabel.FLIGHT.getLabel();
                break;
            case HOTEL:
                trackingLabel = SflTrackingLabel.HOTEL.getLabel();
                break;
            case CAR_RENTAL:
                trackingLabel = SflTrackingLabel.CAR.getLabel();
                break;
        }
        return trackingLabel;
    }

    private TripDetailsActivity getTripDetailsActivity() {
        // onClickedSavedEvent treats a null result as "no host activity" and does nothing.
        return ContextUtils.castContextTo(getContext(), TripDetailsActivity.class);
    }

    /**
     * Returns true for the four known menu ids and false for any other, leaving that item to the
     * menu's default handling. "Book" follows the same path as tapping the row.
     */
    private boolean onSavedEventMenuItemSelected(EventDetails eventDetails, String trackingLabel, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.book) {
            onClickedSavedEvent(eventDetails);
            return true;
        } else if (itemId == R.id.moveToAnotherTrip) {
            TripDetailsActivity tripDetailsActivity = getTripDetailsActivity();
            tripDetailsActivity.onMoveWatchedEventToAnotherTripPressed(eventDetails);
            return true;
        } else if (itemId == R.id.markAsBooked) {
            TrackingEvents.SAVE_FOR_LATER.trackEvent("mark-as-booked", trackingLabel);
            TripDetailsActivity tripDetailsActivity = getTripDetailsActivity();
            tripDetailsActivity.showMarkAsBookedDialog(eventDetails);
            return true;
        } else if (itemId == R.id.delete) {
            TrackingEvents.SAVE_FOR_LATER.trackEvent("swipe-to-delete", trackingLabel);
            TripDetailsActivity tripDetailsActivity = getTripDetailsActivity();
            tripDetailsActivity.showDeleteWatchedEventsConfirmationDialog(Collections.singletonList(eventDetails));
            return true;
        }
        return false;
    }

    /**
     * STARTED puts every row into the loading state. NEXT keeps loading only the rows that still
     * have no response. COMPLETED marks those same rows as finished with no data. For example,
     * with responses for id 7 only and rows 7 and 9, NEXT calls priceUpdateStarted on row 9 alone.
     * Any other status changes nothing.
     */
    private void handlePriceUpdateStatus() {
        switch (priceUpdateStatus) {
            case STARTED:
                for (BaseEventView baseEventView : savedEventViews.values()) {
                    baseEventView.priceUpdateStarted();
                }
                break;
            case NEXT:
                for (BaseEventView baseEventView : savedEventViews.values()) {
                    int productId = baseEventView.getEventDetails().getTripEventId();
                    if (priceUpdateResponses.get(productId) == null) {
                        baseEventView.priceUpdateStarted();
                    }
                }
                break;
            case COMPLETED:
                for (BaseEventView baseEventView : savedEventViews.values()) {
                    int productId = baseEventView.getEventDetails().getTripEventId();
                    if (priceUpdateResponses.get(productId) == null) {
                        baseEventView.priceUpdateFinishedWithNoData();
                    }
                }
                break;
        }
    }

    /**
     * Inflates the layout for the event's type and appends it to savedItemsLayout at once. Other
     * types return null and add nothing.
     */
    private BaseEventView inflateTripSavedEventView(EventDetails eventDetails, int index) {
        BaseEventView view = null;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        EventType eventType = eventDetails.getType();
        switch (eventType) {
            case FLIGHT:
                view = (BaseEventView) inflater.inflate(R.layout.trip_detail_saved_flight, savedItemsLayout, false);
                savedItemsLayout.addView(view);
                break;
            case HOTEL:
                view = (BaseEventView) inflater.inflate(R.layout.trip_detail_saved_hotel, savedItemsLayout, false);
                savedItemsLayout.addView(view);
                break;
            case CAR_RENTAL:
                view = (BaseEventView) inflater.inflate(R.layout.trip_detail_saved_car, savedItemsLayout, false);
                savedItemsLayout.addView(view);
                break;
        }

        // Hides the bottom divider of the final row. The index is the position in savedEvents,
        // counting null entries; for example, with 3 events the row at index 2 loses its divider.
        if (view != null && (index == savedEvents.size() - 1)) {
            View divider = view.findViewById(R.id.divider);
            divider.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds the editor menu for one row. "Move to another trip" is always shown. "Book" is
     * removed when there is no price response or the event has expired.
     */
    private void showSavedEventPopupMenu(
        final View anchorView, final EventDetails eventDetails, final String trackingLabel, View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), anchorView);

        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.trips_saved_event, popupMenu.getMenu());

        MenuItem moveToAnotherTrip = popupMenu.getMenu().findItem(R.id.moveToAnotherTrip);
        moveToAnotherTrip.setVisible(true);

        popupMenu.setOnMenuItemClickListener(menuItem -> onSavedEventMenuItemSelected(eventDetails, trackingLabel, menuItem));

        // handle book/view-price option
        StreamingPollResponse searchResultsResponse = getSearchResultsResponse(eventDetails);
        if (searchResultsResponse == null || eventDetails.isExpired()) {
            popupMenu.getMenu().removeItem(R.id.book);
        } else {
            if (eventDetails.getType().isFlight()) {
                // This relies on the response stored for a flight event being a
                // FlightPollResponse. When more than one provider is involved, the Book title
                // includes the count; for example, 2 providers gives the string formatted with 2.
                int splitProviderCount = TripCommonUtils.getSplitProviderCount((FlightPollResponse) searchResultsResponse);
                if (splitProviderCount > 1) {
                    MenuItem bookMenuItem = popupMenu.getMenu().findItem(R.id.book);
                    bookMenuItem.setTitle(getContext().getString(R.string.TRIPS_BOOK_HACKER_FARE, splitProviderCount));
                }
            }
        }

        popupMenu.show();
    }

    private void onSavedEventClicked(EventDetails eventDetails, View view) {
        onClickedSavedEvent(eventDetails);
    }

    private void onFindFlightsClicked(View view) {
        startSearchParamsActivity(Vertical.FLIGHTS);
    }

    /**
     * With a price response that holds a result, opens booking for the event. Without one, nothing
     * happens while an update is STARTED or NEXT and the device is online, since a result is still
     * expected.
     * Otherwise the activity is asked to refresh prices. Nothing at all happens when
     * getTripDetailsActivity() returns null.
     */
    private void onClickedSavedEvent(EventDetails eventDetails) {
        StreamingPollResponse response = getSearchResultsResponse(eventDetails);
        TripDetailsActivity tripDetailsActivity = getTripDetailsActivity();
        if (tripDetailsActivity != null) {
            if (response != null && response.getRawResultsCount() > 0) {
                TrackingEvents.SAVE_FOR_LATER.trackEvent("view-saved-item", getTrackingLabel(eventDetails));
                PriceAlert alert = tripDetailsActivity.getAlertFor(eventDetails);
                // The visitor chooses the booking intent by the event's concrete type, giving it
                // the price response and the activity's price alert for this event.
                final Intent intent = eventDetails.accept(new EventBookingIntentVisitor(tripDetailsActivity, response, alert));
                tripDetailsActivity.startActivity(intent);
            } else if ((priceUpdateStatus == TripTimelineAdapter.PriceUpdateStatus.STARTED || priceUpdateStatus == TripTimelineAdapter.PriceUpdateStatus.NEXT)
              && !NetworkUtils.deviceIsOffline(tripDetailsActivity.getApplicationContext())) {
                // do nothing
            } else {
                tripDetailsActivity.onUpdatePricePressed();
            }
        }
    }

    private void onFindHotelsClicked(View view) {
        startSearchParamsActivity(Vertical.HOTELS);
    }

    private void onFindCarsClicked(View view) {
        startSearchParamsActivity(Vertical.CARS);
    }

    /**
     * Only editors see the popup menu button; for other users it is hidden. Rows are rebuilt on
     * every bind, so an expired or booked event never carries a click listener left over from
     * earlier.
     */
    private void setupEventListenersTripSavedEventView(BaseEventView savedEventView, final EventDetails eventDetails) {
        final View popupMenuView = savedEventView.findViewById(R.id.popupMenu);
        final String trackingLabel = getTrackingLabel(eventDetails);
        if (isEditor) {
            popupMenuView.setOnClickListener(v -> showSavedEventPopupMenu(popupMenuView, eventDetails, trackingLabel, v));
        } else {
            popupMenuView.setVisibility(View.GONE);
        }

        if (!eventDetails.isExpired()) {
            if (!eventDetails.isBooked()) {
                savedEventView.setOnClickListener(v -> onSavedEventClicked(eventDetails, v));
            }
        }
    }

    private void startActivityAndSetupTransition(Intent intent) {
        getContext().startActivity(intent);
        StreamingSearchIntents.disableTransitionAnimationIfRequired(getContext());
    }

    /**
     * Builds the search intent from all saved events; flight searches also receive the price
     * responses. Each emitted intent starts an activity, and errors are logged. The default case
     * throws, but the three footer handlers only pass FLIGHTS, HOTELS or CARS.
     */
    private void startSearchParamsActivity(@NonNull Vertical vertical) {
        Observable<Intent> intentObservable;
        switch (vertical) {
            case FLIGHTS:
                intentObservable = SearchParamsIntents.forFlightEvents(savedEvents, priceUpdateResponses);
                break;
            case HOTELS:
                intentObservable = SearchParamsIntents.forHotelEvents(savedEvents);
                break;
            case CARS:
                intentObservable = SearchParamsIntents.forCarRentalEvents(savedEvents);
                break;
            default:
                throw new RuntimeException("Only Flights, Hotel and Cars BrandedSearchPageType is supported");
        }
        intentObservable.subscribe(this::startActivityAndSetupTransition, RxUtils.rx3LogExceptions());
    }

    /**
     * The flag is flipped on the item rather than on this holder, so a recycled holder shows the
     * right state on rebind. updateUi then re-renders visibility, header and footer.
     */
    private void toggleExpanded() {
        TrackingEvents.SAVE_FOR_LATER.trackEvent("toggle-saved-group");
        item.setExpanded(!item.isExpanded());
        updateUi();
    }

    /**
     * Finds which types exist among the non-null, non-expired events. A single type gives a
     * type-specific heading and a "find more" button. Mixed types, or none, give a generic heading
     * plus one button per type present. The heading count is savedEvents.size(), which includes
     * expired and null entries. For example, 2 flights plus 1 expired hotel gives the flights
     * heading with count 3.
     */
    private void updateHeaderAndFooter() {
        boolean hasFlights = false;
        boolean hasHotels = false;
        boolean hasCars = false;

        for (EventDetails eventDetails : savedEvents) {
            if (eventDetails == null || eventDetails.isExpired()) {
                continue;
            }
            switch (eventDetails.getType()) {
                case FLIGHT:
                    hasFlights = true;
                    break;
                case HOTEL:
                    hasHotels = true;
                    break;
                case CAR_RENTAL:
                    hasCars = true;
                    break;
                default:
                    break;
            }
        }

        // header
        int headingTextResId;
        // A value of 0 means "no button" for that vertical; the footer code below tests for it.
        int findFlightsText = 0;
        int findHotelsText = 0;
        int findCarsText = 0;
        if (hasFlights && !hasHotels && !hasCars) {
            headingTextResId = R.string.TRIPS_WATCHED_FLIGHTS_NUMBER;
            findFlightsText = R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_MORE_FLIGHTS;
        } else if (hasHotels && !hasFlights && !hasCars) {
            // The AppConfig flag chooses "properties" wording over "hotels" wording, both in the
            // heading and on the button.
            headingTextResId = KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.TRIPS_WATCHED_PROPERTIES_NUMBER : R.string.TRIPS_WATCHED_HOTELS_NUMBER;
            findHotelsText = KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_MORE_PROPERTIES : R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_MORE_HOTELS;
        } else if (hasCars && !hasFlights && !hasHotels) {
            headingTextResId = R.string.TRIPS_WATCHED_CARS_NUMBER_BRANDED;
            findCarsText = R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_MORE_CARS;
        } else {
            headingTextResId = R.string.TRIPS_WATCHED_ITEMS_NUMBER;
            if (hasFlights) {
                findFlightsText = R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_FLIGHTS;
            }
            if (hasHotels) {
                findHotelsText = KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_PROPERTIES : R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_HOTELS;
            }
            if (hasCars) {
                findCarsText = R.string.TRIP_TIMELINE_WATCHED_GROUP_FIND_CARS;
            }
        }

        headingTextView.setText(getContext().getString(headingTextResId, savedEvents.size()));

        // footer
        if (findFlightsText != 0) {
            findFlightsButton.setText(findFlightsText);
            findFlightsButton.setVisibility(View.VISIBLE);
            findFlightsButton.setOnClickListener(this::onFindFlightsClicked);
        } else {
            findFlightsButton.setVisibility(View.GONE);
        }

        if (findHotelsText != 0) {
            findHotelsButton.setText(findHotelsText);
            findHotelsButton.setVisibility(View.VISIBLE);
            // Each divider separates a button from the one before it, so it shows only when an
            // earlier button is shown. For example, hotels plus cars hides the hotels divider and
            // shows the cars divider.
            findHotelsDivider.setVisibility(findFlightsText != 0 ? View.VISIBLE : View.GONE);
            findHotelsButton.setOnClickListener(this::onFindHotelsClicked);
        } else {
            findHotelsButton.setVisibility(View.GONE);
            findHotelsDivider.setVisibility(View.GONE);
        }

        if (findCarsText != 0) {
            findCarsButton.setText(findCarsText);
            findCarsButton.setVisibility(View.VISIBLE);
            findCarsDivider.setVisibility(findFlightsText == 0 && findHotelsText == 0 ? View.GONE : View.VISIBLE);
            findCarsButton.setOnClickListener(this::onFindCarsClicked);
        } else {
            findCarsButton.setVisibility(View.GONE);
            findCarsDivider.setVisibility(View.GONE);
        }

        // With no active events, the footer is hidden even when the group is expanded, overriding
        // what updateUi just set. This is why updateUi calls this method last.
        if (!hasFlights && !hasHotels && !hasCars) {
            searchButtonsLayout.setVisibility(View.GONE);
            searchButtonsDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes each response to the row with the same id and skips responses that have no row. The
     * row is cast to the subtype that matches the response class, so each response must belong to
     * an event of that type.
     */
    private void updatePrices() {
        for (Map.Entry<Integer, StreamingPollResponse> eventPriceResponseEntry : priceUpdateResponses.entrySet()) {
            int productId = eventPriceResponseEntry.getKey();
            StreamingPollResponse response = eventPriceResponseEntry.getValue();

            BaseEventView baseEventView = savedEventViews.get(productId);
            if (baseEventView == null) {
                continue;
            }

            if (response instanceof FlightPollResponse) {
                ((TripSavedFlightView) baseEventView).update((FlightPollResponse) response);
            } else if (response instanceof HotelPollResponse) {
                ((TripSavedHotelView) baseEventView).update((HotelPollResponse) response);
            } else if (response instanceof CarPollResponse) {
                ((TripSavedCarView) baseEventView).update((CarPollResponse) response);
            }
        }
    }

    /**
     * Shows or hides the list, the header divider and the footer together, and swaps the arrow
     * drawable; the drawable set depends on the app flavor reported by FlavorChecker.
     */
    private void updateUi() {
        if (item.isExpanded()) {
            savedItemsLayout.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            searchButtonsLayout.setVisibility(View.VISIBLE);
            searchButtonsDivider.setVisibility(View.VISIBLE);
            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                expanderCollapserImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.arrow_up));
            } else {
                expanderCollapserImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sfl_inline_contract_up_arrow));
            }
        } else {
            savedItemsLayout.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            searchButtonsLayout.setVisibility(View.GONE);
            searchButtonsDivider.setVisibility(View.GONE);
            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                expanderCollapserImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.arrow_down));
            } else {
                expanderCollapserImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sfl_inline_expand_down_arrow));
            }
        }
        updateHeaderAndFooter();
    }

    @Override
    public void bindTo(SavedEventsItem savedEventsItem) {
        item = savedEventsItem;
        savedEvents = savedEventsItem.getSavedEvents();
        isEditor = savedEventsItem.isEditor();
        priceUpdateStatus = savedEventsItem.getPriceUpdateStatus();
        priceUpdateResponses = savedEventsItem.getPriceUpdateResponses();

        // Without this, a recycled holder would keep piling up rows and stale id mappings from
        // previous items.
        savedItemsLayout.removeAllViews();
        savedEventViews.clear();

        for (int i = 0; i < savedEvents.size(); i++) {
            EventDetails eventDetails = savedEvents.get(i);
            // Null events are skipped, and so are unsupported types, because
            // inflateTripSavedEventView returns null for them.
            BaseEventView savedEventView = eventDetails != null ? inflateTripSavedEventView(eventDetails, i) : null;
            if (savedEventView != null) {
                bindTripSavedEventView(savedEventView, eventDetails);
                setupEventListenersTripSavedEventView(savedEventView, eventDetails);
                savedEventViews.put(eventDetails.getTripEventId(), savedEventView);
            }
        }

        updatePrices();
        handlePriceUpdateStatus();
        updateUi();
    }
}
