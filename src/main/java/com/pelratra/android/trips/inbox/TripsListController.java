/*
 * Builds the trips list shown to the user and handles the data jobs around it. The list is made of
 * adapter items in a fixed order: flight trackers, current trips, upcoming trips, an optional
 * connect-your-inbox prompt, then past trips. Display messages, a stats item and a
 * refresh-connection item can be inserted at fixed indexes. Trips are filtered by a
 * diacritic-insensitive search and by the owned-only preference, and section headers are chosen
 * from trip dates relative to today. When local summaries are empty and a signed-in user is
 * online, summaries and upcoming details are fetched before the list is built. It also builds
 * detail wrappers that match tracked flights to segments, clears caches, prunes old check-in
 * notification records and supplies image URLs by year.
 */
package com.pelratra.android.trips.inbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.util.ApiDateFormats;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.model.TravelStatsViewModel;
import com.pelratra.android.trips.models.checkin.CheckInNotificationKey;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.models.preferences.InboxSubscription;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;
import com.pelratra.android.trips.summaries.adapters.items.AdapterItem;
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessageAdapterItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessageListAdapterItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsRefreshEmailConnectionItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsStatsAdapterItem;
import com.pelratra.android.trips.summaries.adapters.items.TripEventPreviewItem;
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;
import com.pelratra.android.trips.summaryhelpers.TripSummaryItemFactory;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.pelratra.android.trips.util.TripsFileCache;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public class TripsListController {

    /**
     * 5 days × 24 h × 3,600 s × 1,000 ms = 432,000,000 ms.
     */
    private static final long FIVE_DAYS_IN_MILLISECONDS = 432000000;

    private final EmailSyncController connectYourInboxController;
    private final FlightTrackerRepository flightTrackerController;
    private final TripSummariesRepository tripsSummariesController;
    private final TripDetailsRepository tripsDetailsController;

    private final Context context;

    public TripsListController(Context context, FlightTrackerRepository flightTrackerController,
                               EmailSyncController connectYourInboxController,
                               TripSummariesRepository tripsSummariesController,
                               TripDetailsRepository tripsDetailsController) {
        this.context = context;
        this.flightTrackerController = flightTrackerController;
        this.connectYourInboxController = connectYourInboxController;
        this.tripsSummariesController = tripsSummariesController;
        this.tripsDetailsController = tripsDetailsController;
    }

    /**
     * The repositories receive the context as passed, while the controller itself keeps only the
     * application context.
     */
    public static TripsListController newInstance(Context context) {
        EmailSyncController connectYourInboxController = EmailSyncController.newInstance(context);
        FlightTrackerRepository flightTrackerController = FlightTrackerRepository.newInstance(context);
        TripSummariesRepository tripsSummariesController = TripSummariesRepository.newInstance(context);
        TripDetailsRepository tripsDetailsController = TripDetailsRepository.newInstance(context);
        return new TripsListController(context.getApplicationContext(), flightTrackerController, connectYourInboxController,
                tripsSummariesController, tripsDetailsController);
    }

    /**
     * Each section reads the local database. concatWith subscribes to the sources one after
     * another, so section order is kept. The summary sections are flattened into one list so
     * finalizeTripItems can judge them together. The flight tracker lists are then placed ahead of
     * that list and everything is flattened again into one emitted list.
     */
    private Observable<List<AdapterItem>> createTripsAdapterItems(String searchQuery, boolean showConnectYourInbox,
                                                                  boolean shouldSkipLoadingStatesViews,
                                                                  boolean shouldSkipLoadingMoreTrips) {
        final Observable<List<AdapterItem>> flightsTrackerItems = flightTrackerController.createTripsFlightsTrackersAdapterItems();
        // Both calls read the same stored upcoming list: true keeps only trips in progress and
        // false keeps the rest, so no trip appears in both sections.
        final Observable<List<AdapterItem>> currentTripsAdapterItemsObservable = getNonPastTripsObservable(searchQuery, true);
        final Observable<List<AdapterItem>> upcomingTripsAdapterItemsObservable = getNonPastTripsObservable(searchQuery, false);
        // Past trips go through the search and ownership filter first, so the count shown in their
        // headers is the size of the filtered list.
        final Observable<List<AdapterItem>> pastTripsAdapterItemsObservable = tripsSummariesController.getDbDelegate().getPastTrips()
                .map(it -> filterPastTripsBySearch(searchQuery, it))
                .map(this::addPastTripHeaders)
                .toObservable();


        // A prompt is a candidate only when the caller asked for it and neither skip flag is set.
        boolean emailsNeedsToBeSynced = false;
        if (emailsNeedsToBeSynced(showConnectYourInbox, shouldSkipLoadingStatesViews, shouldSkipLoadingMoreTrips)) {
            emailsNeedsToBeSynced = true;
        }

        List<AdapterItem> connectInboxItem = new ArrayList<>();
        Observable<List<AdapterItem>> connectInboxItemObservable = Observable.empty();
        // Without a signed-in user the source stays empty and adds nothing to the concatenation.
        if (emailsNeedsToBeSynced && isUserLoggedIn()) {
            connectInboxItem.add(TripSummaryItemFactory.createTripsConnectYourInboxItem(context));
            connectInboxItemObservable = Observable.just(connectInboxItem);
        }
        Observable<List<AdapterItem>> summariesObservable = currentTripsAdapterItemsObservable.concatWith(upcomingTripsAdapterItemsObservable)
                .concatWith(connectInboxItemObservable)
                .concatWith(pastTripsAdapterItemsObservable);

        // Raw List type so one function can flatten every List<AdapterItem> emission into single
        // items.
        Function<List, Observable<AdapterItem>> listItemsFunction = Observable::fromIterable;
        return flightsTrackerItems
                .concatWith(
                        summariesObservable
                                .flatMap(listItemsFunction)
                                .toList()
                                .map(it -> addTripsDisplayMessages(finalizeTripItems(searchQuery, it)))
                                .toObservable()
                )
                .flatMap(listItemsFunction)
                .toList().toObservable();
    }

    private Observable fetchTripDetails(TripSummary summary) throws Throwable {
        return tripsDetailsController.getTripDetails(summary.getEncodedTripId());
    }

    /**
     * Fetches each upcoming summary's details. toList waits for every detail request, so true is
     * emitted once, after all have finished. An empty summary list still emits true, and any
     * failed request fails the whole stream.
     */
    private Observable<Boolean> fetchTripsSummariesAndTripsUpcomingDetails() {
        return tripsSummariesController.getUpcomingTripsSummaries()
                .flatMap(Observable::fromIterable)
                .flatMap(this::fetchTripDetails)
                .toList()
                .map(it -> true)
                .toObservable();
    }

    /**
     * Maps segment keys to the locally stored tracker that matches each flight segment of the
     * trip. Trips with no stored trackers give an empty map.
     */
    private Map<String, FlightTrackerResponse> getFlightsBySegments(TripDetails tripDetails) {
        Map<String, FlightTrackerResponse> tripFlightsWithTrackedData = new HashMap<>();

        List<TransitTravelSegment> tripFlightSegments = TripCommonUtils.getFlightSegmentsFromTheTrip(tripDetails);

        String encodedTripId = tripDetails.getEncodedTripId();
        // blockingFirst waits on the calling thread for the first emission of the local query, so
        // callers run this inside Rx operators or suppliers and not directly on the main thread.
        List<FlightTrackerResponse> tripFlightTrackers = flightTrackerController.getTripTrackedFlightsFromLocalDatabase(encodedTripId)
                .blockingFirst();

        for (FlightTrackerResponse tracker : tripFlightTrackers) {
            for (TransitTravelSegment segment : tripFlightSegments) {
                if (ApiDateFormats.isSameFlight(tracker, segment)) {
                    // When several trackers match one segment, put keeps the last one found.
                    tripFlightsWithTrackedData.put(TripCommonUtils.getKey(segment), tracker);
                }
            }
        }

        return tripFlightsWithTrackedData;
    }

    /**
     * The pattern comes from a string resource and is formatted in UTC, so the search text depends
     * on the device language.
     */
    private String getFormattedDate(Context context, long timestamp) {
        return DateTimeFormatter.ofPattern(context.getString(R.string.FULL_MONTH_DAY_YEAR))
                .withZone(ZoneOffset.UTC)
                .format(TripDateUtils.parseZonedDateTime(timestamp));
    }

    /**
     * Every kept trip becomes an item, and only the first item of the resulting section carries a
     * header.
     */
    private Observable<List<AdapterItem>> getNonPastTripsObservable(String searchQuery, Boolean containsActiveTrips) {
        return tripsSummariesController.getDbDelegate().getUpcomingTrips()
                .map(upcomingTrips -> matchesCurrentTripFilterList(searchQuery, containsActiveTrips, upcomingTrips))
                .map(this::finalizeTripItemsList)
                .toObservable();
    }

    /**
     * Header rules: ended before today within the current year gives the past header; started
     * today or earlier and ends after today gives the current header; ends after today gives the
     * upcoming header; anything else shows the end year as plain text. The plural headers are
     * given totalItems as both quantity and argument.
     */
    private String getTripSectionHeader(Context context, TripSummary summary, int totalItems) {
        String headerText;
        long startDate = summary.getStartTimestamp();
        long endDate = summary.getEndTimestamp();
        LocalDate finalTripDate = TripDateUtils.parseLocalDate(endDate);
        LocalDate initialTripDate = TripDateUtils.parseLocalDate(startDate);
        final int tripYear = TripDateUtils.parseLocalDate(endDate).getYear();

        // A trip that ended earlier this year gets the past header. One that started today or
        // before and ends after today gets the current header, and one that starts later gets the
        // upcoming header. A trip that ends today matches none of these and shows its year as
        // text, as does one that ended in an earlier year.
        if (LocalDate.now().getYear() == tripYear && finalTripDate.isBefore(LocalDate.now())) {
            headerText = context.getResources().getQuantityString(R.plurals.PAST_TRIPS_SECTION_HEADER, totalItems, totalItems);
        } else if (!initialTripDate.isAfter(LocalDate.now()) && finalTripDate.isAfter(LocalDate.now())) {
            headerText = context.getResources().getQuantityString(R.plurals.CURRENT_TRIPS_SECTION_HEADER, totalItems, totalItems);
        } else if (finalTripDate.isAfter(LocalDate.now())) {
            headerText = context.getResources().getQuantityString(R.plurals.UPCOMING_TRIPS_SECTION_HEADER, totalItems, totalItems);
        } else {
            headerText = Integer.toString(tripYear);
        }

        return headerText;
    }

    /**
     * Uses the same date rule as the current header: start on or before today and end strictly
     * after today.
     */
    private boolean isCurrentTrip(TripSummary tripSummary) {
        LocalDate initialTripDate = TripDateUtils.parseLocalDate(tripSummary.getStartTimestamp());
        LocalDate finalTripDate = TripDateUtils.parseLocalDate(tripSummary.getEndTimestamp());

        return (initialTripDate.isBefore(LocalDate.now()) || initialTripDate.isEqual(LocalDate.now())) && finalTripDate.isAfter(LocalDate.now());
    }

    /**
     * A blank query matches everything. Otherwise the lower-cased, accent-stripped query must be a
     * substring of the destination, trip name, shared name or either formatted date. Null names
     * are skipped.
     */
    private boolean isMatchesSearchQuery(TripSummary summary, String searchQuery) {
        boolean matches = true;
        if (StringUtils.hasText(searchQuery)) {
            Locale locale = Locale.getDefault();
            String query = removeDiacriticalMarks(searchQuery.toLowerCase(locale));
            String startTripDate = getFormattedDate(context, summary.getStartTimestamp());
            String endTripDate = getFormattedDate(context, summary.getEndTimestamp());

            // For example, the query "Zürich" becomes "zurich" and matches a destination stored as
            // "ZURICH".
            matches = (summary.getDestinationName() != null && removeDiacriticalMarks(summary.getDestinationName().toLowerCase(locale)).contains(query))
                    || (summary.getTripName() != null && removeDiacriticalMarks(summary.getTripName().toLowerCase(locale)).contains(query))
                    || (summary.getSharedName() != null && removeDiacriticalMarks(summary.getSharedName().toLowerCase(locale)).contains(query))
                    || removeDiacriticalMarks(startTripDate.toLowerCase(locale)).contains(query)
                    || removeDiacriticalMarks(endTripDate.toLowerCase(locale)).contains(query);
        }
        return matches;
    }

    // Strips accents so that searching ignores diacritics
    private String removeDiacriticalMarks(String text) {
        // NFD splits a character such as é into e plus a combining accent, and the regex then
        // deletes the combining marks.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Unless the preference for this user's email says to show all trips, only trips the user owns
     * pass.
     */
    private boolean isTripAcceptFiltersCriteria(TripSummary summary) {
        String userEmail = getUserEmail();
        boolean filterMyTrips = !TripsPreferences.isShowingAllTrips(context, userEmail);
        return !filterMyTrips || summary.isOwner();
    }

    private boolean isTripAcceptFiltersCriteria(String searchQuery, TripSummary tripSummary) {
        return isMatchesSearchQuery(tripSummary, searchQuery) && isTripAcceptFiltersCriteria(tripSummary);
    }

    /**
     * Inserts the item at index 1, so the list must already hold at least one item or List.add
     * throws IndexOutOfBoundsException. The list is modified in place and returned. An item is
     * added only when the overview has an expired subscription with a visible CTA.
     */
    public List<AdapterItem> addRefreshEmailConnectionItemIfNeeded(CacheResult<PreferencesOverviewResponse> preferencesOverviewCacheResult,
                                                                   List<AdapterItem> adapterItems,
                                                                   TripsRefreshEmailConnectionView.RefreshConnectionListener onRefreshEmailConnectionListener) {
        if (preferencesOverviewCacheResult.isPresent() && preferencesOverviewCacheResult.get().getOverview() != null) {
            boolean hasVisibleCta = connectYourInboxController.hasVisibleExpirationCta(preferencesOverviewCacheResult.get().getOverview());
            InboxSubscription refreshedSubscription = preferencesOverviewCacheResult.get().getOverview().getExpiredSubscription();
            if (refreshedSubscription != null && hasVisibleCta) {
                int position = 1;
                adapterItems.add(position, new TripsRefreshEmailConnectionItem(refreshedSubscription, onRefreshEmailConnectionListener));
            }
        }
        return adapterItems;
    }

    public List<AdapterItem> addTripsDisplayMessages(List<AdapterItem> adapterItems) {
        insertDisplayMessageItems(adapterItems);
        return adapterItems;
    }

    /**
     * The no-results item is added only when a non-empty search leaves no items, so an empty list
     * without a search stays empty.
     */
    private List<AdapterItem> addTripsFilteredAdapterItemIfNeeded(List<AdapterItem> filteredAdapterItems, String searchQuery) {
        if (filteredAdapterItems.isEmpty() && !TextUtils.isEmpty(searchQuery)) {
            filteredAdapterItems.add(TripSummaryItemFactory.createTripsFilteredItem());
        }
        return filteredAdapterItems;
    }

    /**
     * Index 0 puts the stats item ahead of everything, including items added earlier at index 0.
     * The list is modified in place.
     */
    public List<AdapterItem> addTripsStatsItem(List<AdapterItem> adapterItems, TripsStatsAdapterItem.TravelStatsListener travelStatsListener,
                                               TravelStatsViewModel travelStatsViewModel, LifecycleOwner lifecycleOwner) {
        adapterItems.add(0, new TripsStatsAdapterItem(travelStatsListener, travelStatsViewModel, lifecycleOwner));
        return adapterItems;
    }

    /**
     * Returns an empty string, never null, when there is no signed-in user.
     */
    public String getUserEmail() {
        User user = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        return user != null && user.isSignedIn() ? StringUtils.emptyIfNull(user.getEmail()) : "";
    }

    private boolean emailsNeedsToBeSynced(boolean showConnectYourInbox, boolean shouldSkipLoadingStatesViews, boolean shouldSkipLoadingMoreTrips) {
        return showConnectYourInbox && !shouldSkipLoadingStatesViews && !shouldSkipLoadingMoreTrips;
    }

    /**
     * The inbox prompt stays only when the list holds at least one trip summary and none of them
     * is active.
     */
    private boolean shouldShowConnectYourInbox(List<AdapterItem> tripsAdapterItems) {
        return CollectionsKt.any(tripsAdapterItems, input -> input instanceof TripSummaryItem)
                && CollectionsKt.none(tripsAdapterItems,
                input -> (input instanceof TripSummaryItem) && ((TripSummaryItem) input).isActive());
    }

    private ObservableSource refreshTripDetailsFor(TripSummary tripSummary) throws Throwable {
        return tripsDetailsController.refreshTripDetails(tripSummary.getEncodedTripId(), tripSummary.getTripHash());
    }

    private boolean isUserLoggedIn() {
        final User user = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        return user != null && user.isSignedIn();
    }

    /**
     * Several messages become one list item and a single message becomes a TripsDisplayMessageAdapterItem.
     * Either way it goes to index 0, and nothing is added when there are no messages.
     */
    private void addTripsDisplayMessageItemIfNeeded(List<AdapterItem> filteredAdapterItems) {
        // The messages are read from the database synchronously on the calling thread.
        List<TripsGeneralDisplayMessage> tripsDisplayMessages = tripsSummariesController.getDbDelegate().getDisplayMessages();
        if (!tripsDisplayMessages.isEmpty()) {
            if (tripsDisplayMessages.size() > 1) {
                filteredAdapterItems.add(0, new TripsDisplayMessageListAdapterItem(tripsDisplayMessages));
            } else {
                TripsGeneralDisplayMessage tripsGeneralDisplayMessage = tripsDisplayMessages.get(0);
                AdapterItem displayMessageItem = new TripsDisplayMessageAdapterItem(tripsGeneralDisplayMessage.getLocalizedHeaderText(),
                        tripsGeneralDisplayMessage.getLocalizedText(), tripsGeneralDisplayMessage.getLocalizedLinkText(),
                        tripsGeneralDisplayMessage.getLinkUrl());
                filteredAdapterItems.add(0, displayMessageItem);
            }
        }
    }

    private Boolean isTripAcceptingSearch(String searchQuery, TripSummary it) {
        return isTripAcceptFiltersCriteria(searchQuery, it);
    }

    /**
     * The header count is the size of the whole filtered past list, not a per-year count.
     */
    private AdapterItem createPastTripItem(List<TripSummary> pastTrips, TripSummary tripSummary) {
        return createPastTripSummaryAdapterItem(tripSummary, pastTrips.size());
    }

    /**
     * containsActiveTrips must equal the trip's current state, so true keeps only trips in
     * progress and false keeps only those that are not.
     */
    private Boolean matchesCurrentTripFilter(String searchQuery, Boolean containsActiveTrips, TripSummary tripSummary) {
        return isTripAcceptFiltersCriteria(searchQuery, tripSummary) && (containsActiveTrips == isCurrentTrip(tripSummary));
    }

    private AdapterItem createCurrentAndUpcomingItem(List<TripSummary> tripSummaries, Integer sectionIndex, TripSummary tripSummary) {
        return createCurrentAndUpcomingTripSummaryAdapterItem(sectionIndex, tripSummary, tripSummaries.size());
    }

    private AdapterItem createCurrentAndUpcomingTripSummaryAdapterItem(Integer sectionIndex, TripSummary tripSummary, int totalItemsAmount) {
        // Only index 0 of a section gets a header, with the section size as its count. Later items
        // get an empty string.
        String sectionHeader = sectionIndex == 0 ? getTripSectionHeader(context, tripSummary, totalItemsAmount) : "";

        TripDetailsResponse tripDetails = tripsDetailsController.getTripDetailsDbDelegate().getTrip(tripSummary.getEncodedTripId());
        // With no stored details, the item has no event preview and no trip details.
        TripEventPreviewItem upcomingEventItem = tripDetails != null ? TripCommonUtils.getUpcomingEventItem(tripDetails.getTrip(), getFlightsBySegments(tripDetails.getTrip()), context) : null;

        return new TripSummaryItem(context, tripSummary, upcomingEventItem, tripDetails == null ? null : tripDetails.getTrip(), sectionHeader);
    }

    private AdapterItem createPastTripSummaryAdapterItem(TripSummary tripSummary, int totalItemsAmount) {
        final String sectionHeader = getTripSectionHeader(context, tripSummary, totalItemsAmount);
        return new TripSummaryItem(context, tripSummary, null, null, sectionHeader);
    }

    /**
     * Collects end year and image URL pairs for owned past trips that have a destination image
     * path. Work runs on the io scheduler and setValue runs on main, as LiveData requires. The
     * Disposable is not kept, hence the lint suppression, and errors are only logged.
     */
    @SuppressLint("CheckResult")
    public void getTripImageUrls(MutableLiveData<List<Pair<Integer, String>>> liveData) {
        app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
        tripsSummariesController.getDbDelegate().getPastTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isOwner)
                .filter(tripSummary -> tripSummary.getDestinationImagePath() != null)
                .map(this::getTripImageEntry)
                .toList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(liveData::setValue, RxUtils.rx3LogExceptions());
    }

    private Pair<Integer, String> getTripImageEntry(TripSummary tripSummary) throws Throwable {
        return new Pair<>(tripSummary.getEndYear(),
                CheckInNotificationPolicy.getAdjustedTripImageUrl(context, tripSummary));
    }

    /**
     * Removes shown check-in notification records that are at least five days old.
     */
    public Completable clearStaleShownCheckInNotifications() {
        return Completable.fromAction(this::removeExpiredCheckInNotifications);
    }

    /**
     * Loads the stored keys, drops the old ones and writes the list back, so records shown less
     * than five days ago survive.
     */
    private void removeExpiredCheckInNotifications() {
        long now = System.currentTimeMillis();
        TripsPreferences.getShownCheckInNotifications(context);
        List<CheckInNotificationKey> shownCheckInNotificationKeys = TripsPreferences.getShownCheckInNotifications(context);
        Iterator<CheckInNotificationKey> checkInNotificationKeyIterator = shownCheckInNotificationKeys.iterator();
        while (checkInNotificationKeyIterator.hasNext()) {
            CheckInNotificationKey checkInNotificationKey = checkInNotificationKeyIterator.next();
            long lastShownTime = checkInNotificationKey.getTimeWhenNotificationWasShown();
            long timeElapsed = now - lastShownTime;
            // For example, a record shown six days ago has 518,400,000 ms elapsed, which is at
            // least 432,000,000, so it is removed. A timestamp in the future gives a negative
            // elapsed time and is kept.
            if (timeElapsed >= FIVE_DAYS_IN_MILLISECONDS) {
                checkInNotificationKeyIterator.remove();
            }
        }
        TripsPreferences.setShownCheckInNotifications(context, shownCheckInNotificationKeys);
    }

    public FlightTrackerRepository getFlightTrackerController() {
        return flightTrackerController;
    }

    /**
     * Passes fromDB through to the preference controller shared with the inbox controller.
     */
    public Single<CacheResult<PreferencesOverviewResponse>> getPreferences(boolean fromDB) {
        return connectYourInboxController.getPreferenceController().getUserPreferences(fromDB);
    }

    public Single<TripDetailsWrapper> getTripDetailsViewModel(String encodedTripId, String tripHash, boolean isRefreshCall) {
        // singleOrError signals NoSuchElementException when the source emits nothing and
        // IllegalArgumentException when it emits more than one item.
        Single<TripDetailsResponse> responseSingle = isRefreshCall ? tripsDetailsController.refreshTripDetails(encodedTripId, tripHash).singleOrError() :
                tripsDetailsController.getTripDetails(encodedTripId, tripHash).singleOrError();

        return responseSingle.flatMap(this::toTripDetailsViewModel);
    }

    /**
     * The list is built only after the emptiness check and any network fetch have emitted. Each
     * emission of the emptiness check starts a new build.
     */
    public Observable<List<AdapterItem>> getTripsAdapterItems(String searchQuery, boolean showConnectYourInbox,
                                                              boolean skipLoadingStatesViews, boolean shouldSkipLoadingMoreTrips) {
        return tripsSummariesController.isTripsSummariesListEmpty()
                .flatMap(this::fetchTripsIfOnline)
                .flatMap(it -> createTripsAdapterItemsFlow(searchQuery, showConnectYourInbox,
                        skipLoadingStatesViews, shouldSkipLoadingMoreTrips, it));
    }

    /**
     * The flag from the fetch step is ignored; it only orders the build after fetching.
     */
    private ObservableSource<List<AdapterItem>> createTripsAdapterItemsFlow(String searchQuery, boolean showConnectYourInbox,
                                                         boolean skipLoadingStatesViews, boolean skipLoadingMoreTrips,
                                                         Boolean isDataInitializedFlow) throws Throwable {
        return createTripsAdapterItems(searchQuery, showConnectYourInbox, skipLoadingStatesViews, skipLoadingMoreTrips);
    }

    private ObservableSource<Boolean> fetchTripsIfOnline(Boolean isTripsSummariesListEmpty) throws Throwable {
        User user = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();

        // A network fetch happens only when no summaries are stored, the device is online and a
        // user is signed in. In every other case, true is emitted at once.
        if (isTripsSummariesListEmpty && NetworkUtils.deviceIsOnline(context) && user != null && user.isSignedIn()) {
            return fetchTripsSummariesAndTripsUpcomingDetails();
        } else {
            return Observable.just(true);
        }
    }

    public TripDetailsRepository getTripsDetailsController() {
        return tripsDetailsController;
    }

    public TripSummariesRepository getTripsSummariesController() {
        return tripsSummariesController;
    }

    public boolean isEmailSyncSupported() {
        return connectYourInboxController.isEmailSyncSupported();
    }

    /**
     * True only when the user has both owned trips and shared trips.
     */
    public Single<Boolean> canShowTripsScreenFilterToggle() {
        return Single.zip(
                tripsSummariesController.hasOwnedTrips(),
                tripsSummariesController.hasSharedTrips(),
                (ownedTripStartDateTimestamps, sharedTripStartDateTimestamps) -> sharedTripStartDateTimestamps && ownedTripStartDateTimestamps
        );
    }

    /**
     * The caches are cleared for each value emitted by the tracked-flight deletion, and only after
     * it emits.
     */
    public Observable<Boolean> deleteAllTripsAndTripsTrackedFlights() {
        return flightTrackerController.deleteTripsTrackedFlights().doOnNext(this::clearTripsCaches);
    }

    /**
     * Clears the trips file cache, the forwarded-email flag and both the summaries and details
     * tables.
     */
    private void clearTripsCaches(Boolean it) throws Throwable {
        TripsFileCache.clearCache();
        TripsPreferences.clearUserHasForwardedEmail(context);
        tripsSummariesController.getDbDelegate().deleteAll();
        tripsDetailsController.getTripDetailsDbDelegate().deleteAll();
    }

    private Single<TripDetailsWrapper> toTripDetailsViewModel(TripDetailsResponse tripDetailsResponse) {
        // fromSupplier defers the build until subscription, so the blocking tracker lookup runs on
        // the subscribing thread.
        return Single.fromSupplier(() -> buildTripDetailsWrapper(tripDetailsResponse));
    }

    private TripDetailsWrapper buildTripDetailsWrapper(TripDetailsResponse tripDetailsResponse) {
        TripDetailsWrapper result = new TripDetailsWrapper(tripDetailsResponse.getTrip());
        result.setFlightStatusBySegment(getFlightsBySegments(tripDetailsResponse.getTrip()));
        return result;
    }

    /**
     * Refreshes stored upcoming summaries using each summary's trip hash. Like the signed-in
     * fetch, it emits true once after every refresh finishes.
     */
    public Observable<Boolean> refreshUpcomingTripsDetailsForNotLoggedInUser() {
        return tripsSummariesController.getStoredUpcomingTripsSummaries()
                .flatMap(Observable::fromIterable)
                .flatMap(this::refreshTripDetailsFor)
                .toList()
                .map(it -> true)
                .toObservable();
    }

    /**
     * Mutates and returns the same list. It removes any connect-your-inbox item when the prompt
     * rules fail, then adds the no-results item if needed.
     */
    private List<AdapterItem> finalizeTripItems(String searchQuery, List<AdapterItem> it) throws Throwable {
        if (!shouldShowConnectYourInbox(it)) {
            CollectionsKt.removeAll(it, input -> input instanceof ConnectYourInboxItem);
        }
        return addTripsFilteredAdapterItemIfNeeded(it, searchQuery);
    }

    private List<AdapterItem> insertDisplayMessageItems(List<AdapterItem> it) {
        addTripsDisplayMessageItemIfNeeded(it);
        return it;
    }

    private List<TripSummary> filterPastTripsBySearch(String searchQuery, List<TripSummary> pastTrips) throws Throwable {
        return CollectionsKt.filter(pastTrips, it -> isTripAcceptingSearch(searchQuery, it));
    }

    private List<AdapterItem> addPastTripHeaders(List<TripSummary> pastTrips) throws Throwable {
        return CollectionsKt.map(pastTrips, it -> createPastTripItem(pastTrips, it));
    }

    private List<TripSummary> matchesCurrentTripFilterList(String searchQuery, Boolean containsActiveTrips, List<TripSummary> it) throws Throwable {
        return CollectionsKt.filter(it, tripSummary -> matchesCurrentTripFilter(searchQuery, containsActiveTrips, tripSummary));
    }

    private List<AdapterItem> finalizeTripItemsList(List<TripSummary> tripSummaries) throws Throwable {
        return CollectionsKt.mapIndexed(tripSummaries, (index, it) -> createCurrentAndUpcomingItem(tripSummaries, index, it));
    }
}
