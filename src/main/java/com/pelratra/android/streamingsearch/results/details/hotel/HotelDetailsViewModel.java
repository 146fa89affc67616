/*
 * Holds the state behind a hotel details screen: it starts or restores a hotel search, loads
 * details and modular content for one hotel, pages its reviews in blocks and handles an email
 * sign-up offered when the hotel has no reviews. Data enters from the shared search LiveData and
 * from LiveData that the fetchers fill, then passes through a chain of MediatorLiveData wired in
 * the constructor into details, modular data, review lists, review state, visible reviews and
 * header info. A start or restore method must run first, because it sets the operation mode,
 * request and hotel id that later callbacks read, and getHotelId throws until an id is set. All
 * network work is held in one CompositeDisposable that is disposed when the view model is cleared.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.appbase.tracking.StayResultTracker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.livedata.SingleLiveEvent;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.hotels.search.HotelSearchLiveData;
import com.pelratra.android.hotels.search.controller.HotelSearchController;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.search.hotels.model.HotelReviewSummary;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.streamingsearch.model.ErrorSummary;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.HotelEmailSubscriptionRequest;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularNoReviewsMessage;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularOverview;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularPhoto;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularReview;
import com.pelratra.android.streamingsearch.model.hotel.modular.topsflops.TopsFlopsCategory;
import com.pelratra.android.streamingsearch.model.hotel.modular.topsflops.TopsFlopsResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.topsflops.TopsFlopsSubCategory;
import com.pelratra.android.streamingsearch.results.details.hotel.reviews.HotelReviewsEmailSignUpItem;
import com.pelratra.android.streamingsearch.results.details.hotel.reviews.ReviewsFooterInfo;
import com.pelratra.android.streamingsearch.results.details.hotel.reviews.ReviewsHeaderInfo;
import com.pelratra.android.streamingsearch.results.list.SearchFailedDialog;
import com.pelratra.android.streamingsearch.results.list.SearchStartErrorDialog;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress;
import com.pelratra.android.streamingsearch.service.hoteltracking.HotelAlertApi;
import com.pelratra.android.swoodoo.R;

import app.rx.SchedulersProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * Extends AndroidViewModel so it can reach the Application for string resources and toasts without
 * holding an Activity.
 */
public class HotelDetailsViewModel extends AndroidViewModel {

    // The maximum number of reviews we'll show on the details page...
    private static final int MAX_REVIEWS = 40;
    /**
     * Page size for review requests and for each step of showing more reviews, and also the
     * threshold for detecting a short final block; with MAX_REVIEWS at 40 the list grows by at
     * most eight blocks.
     */
    private static final int MAX_REVIEWS_PER_BLOCK = 5;

    // Hotel detail photos
    private ArrayList<String> photoUrls;
    /**
     * Fired after the email subscription call succeeds, once the sign-up item has been rebuilt.
     */
    private final SingleLiveEvent<Unit> onKayakHotelEmailSubscriptionCommand = new SingleLiveEvent<>();
    /**
     * Fired from onError when the email subscription call fails.
     */
    private final SingleLiveEvent<Unit> onEmailSubscriptionErrorCommand = new SingleLiveEvent<>();
    /**
     * The three fetchers are created here rather than injected, and each is given a LiveData to
     * fill plus returning a Disposable.
     */
    private final HotelDetailsFetcher hotelDetailsRepository;
    private final HotelModularFetcher hotelDetailsModularRepository;
    private final HotelReviewsFetcher hotelDetailsReviewRepository;
    /**
     * Every request and subscription is added here so onCleared can cancel all of them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Written by the details fetcher; the hotelDetails mediator copies only successful results out
     * of it.
     */
    private final MutableLiveData<HotelDetailsFetcher.DetailsResult> hotelDetailsResponse = new MutableLiveData<>();
    /**
     * Written by the modular fetcher and observed by three mediators, so one result updates
     * modular data, the review list and the sign-up item.
     */
    private final MutableLiveData<HotelModularFetcher.ModularResult> hotelModularResponse = new MutableLiveData<>();
    /**
     * The search result for this hotel: set from the search state when a result with a matching
     * hotel id arrives, posted directly in trips mode and cleared at the start of an independent
     * search.
     */
    private final MediatorLiveData<StayResult> hotelSearchResult = new MediatorLiveData<>();
    private final MediatorLiveData<HotelDetailsResponse> hotelDetails = new MediatorLiveData<>();
    private final MediatorLiveData<HotelModularData> hotelModular = new MediatorLiveData<>();
    /**
     * A fetched block of reviews paired with the list index where it starts; written by the
     * reviews fetcher.
     */
    private final MutableLiveData<Pair<List<HotelModularReview>, Integer>> latestReviewsBlock = new MutableLiveData<>();
    /**
     * Accumulated reviews paired with a flag that is true once no further block should be fetched.
     */
    private final MediatorLiveData<Pair<List<HotelModularReview>, Boolean>> reviews = new MediatorLiveData<>();
    /**
     * Derived from reviews, adding how many of the held reviews are currently shown.
     */
    private final MediatorLiveData<ReviewState> reviewState = new MediatorLiveData<>();
    /**
     * What the list actually displays: a copy of the shown reviews plus footer info, or a null
     * footer when none is needed.
     */
    private final MediatorLiveData<Pair<List<HotelModularReview>, ReviewsFooterInfo>> visibleReviews = new MediatorLiveData<>();
    private final MediatorLiveData<HotelReviewsEmailSignUpItem> reviewsEmailSignUp = new MediatorLiveData<>();
    private final MediatorLiveData<ReviewsHeaderInfo> reviewsHeaderInfo = new MediatorLiveData<>();
    /**
     * Stays null until the first visit; header info treats null as not visited.
     */
    private final MutableLiveData<Boolean> reviewsTabVisited = new MutableLiveData<>();
    private final HotelSearchController hotelSearchController;
    /**
     * Shared search state from Koin; the same instance feeds both hotelSearchResult and
     * hotelModular.
     */
    private final LiveData<HotelSearchState> search;
    private HotelSearchRequest request = null;
    private String hotelId = null;
    private String searchId = null;
    /**
     * Overwritten by onSearchResponseUpdate whenever this hotel is found in a result set.
     */
    private boolean starsProhibited = false;
    /**
     * Stays NONE until a start or restore method runs; refreshSearch, postponeExpiration and
     * onSearchResponseUpdate do nothing while it is NONE.
     */
    private OperationMode operationMode = OperationMode.NONE;
    private AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
    /**
     * Holds the sort's tracking label, not the sort object itself.
     */
    private String searchSort = null;
    private StreamingSearchProgress pollProgress = new StreamingSearchProgress();
    /**
     * Limits the no-internet dialog to one showing for the life of this view model.
     */
    private boolean offlineDialogAlreadyShown = false;
    private final MutableLiveData<Pair<Integer, VestigoStayResultDetailsTapSource>> vestigoTapReference = new MutableLiveData<>();

    /**
     * Starts hidden and disabled until the screen posts new values.
     */
    private final MutableLiveData<Integer> priceAlertsToggleVisibility = new MutableLiveData<>(View.GONE);
    private final MutableLiveData<Boolean> priceAlertsToggleEnabled = new MutableLiveData<>(false);

    private final SingleLiveEvent<Unit> resetPriceAlertToggle = new SingleLiveEvent<>();
    private final SingleLiveEvent<Unit> onLogin = new SingleLiveEvent<>();
    private final SingleLiveEvent<Unit> setTripApprovalPending = new SingleLiveEvent<>();
    private final SingleLiveEvent<Unit> onLoginCancelled = new SingleLiveEvent<>();
    private final SingleLiveEvent<Unit> reinitialize = new SingleLiveEvent<>();
    /**
     * Once true, every sign-up item built afterwards passes false as its last argument, including
     * items rebuilt from later modular results.
     */
    private boolean emailSubscriptionCompleted = false;

    /**
     * Set by trackTopAmenitiesCarouselSeen so the carousel view is tracked at most once per view
     * model.
     */
    private boolean topAmenitiesViewTracked = false;

    /**
     * Wires the derived LiveData graph. MediatorLiveData only listens to its sources while it has
     * an active observer itself, so chained values such as reviews to reviewState to
     * visibleReviews update only while the end of the chain, or a link in it, is observed.
     */
    public HotelDetailsViewModel(Application application) {
        super(application);

        hotelDetailsRepository = new HotelDetailsFetcher();
        hotelDetailsModularRepository = new HotelModularFetcher();
        hotelDetailsReviewRepository = new HotelReviewsFetcher();

        hotelSearchController = KoinJavaComponent.<HotelSearchController>get(HotelSearchController.class);
        search = KoinJavaComponent.<HotelSearchLiveData>get(HotelSearchLiveData.class);

        hotelSearchResult.addSource(search, this::onSearchResponseUpdate);
        hotelDetails.addSource(hotelDetailsResponse, this::onHotelDetailsResponse);
        hotelModular.addSource(hotelModularResponse, this::onHotelModularResponse);
        // hotelModular has two sources with the same handler name: the fetch result rebuilds
        // everything, while a search update keeps the last modular response and refreshes only the
        // search fields.
        hotelModular.addSource(search, this::onHotelModularResponse);
        // reviews also has two sources: a modular result replaces the whole list with its first
        // block, and a fetched block is merged in by position.
        reviews.addSource(hotelModularResponse, this::onHotelModularResponseForReviews);
        reviewsEmailSignUp.addSource(hotelModularResponse, this::onNoReviewsMessageChanged);
        reviews.addSource(latestReviewsBlock, this::onReviewsBlockFetched);
        reviewState.addSource(reviews, this::onReviewStateChanged);
        // Header info is recomputed when any of its three inputs changes, and each handler reads
        // the current values of the other two.
        reviewsHeaderInfo.addSource(hotelModular, this::onModularStateChanged);
        reviewsHeaderInfo.addSource(hotelSearchResult, this::onSearchResultChanged);
        reviewsHeaderInfo.addSource(reviewsTabVisited, this::onReviewsTabVisitedChanged);
        visibleReviews.addSource(reviewState, this::onReviewsChanged);
    }

    /**
     * How the screen was opened: FULLY_INDEPENDENT runs its own search with no known search id,
     * TRIPS arrives with a known result and search id, and SEARCH restores an existing search
     * without starting one.
     */
    public enum OperationMode {
        NONE,
        FULLY_INDEPENDENT,
        TRIPS,
        SEARCH
    }

    private void onModularStateChanged(HotelModularData hotelModularData) {
        onHeaderInfoUpdated(hotelModularData, hotelSearchResult.getValue(), reviewsTabVisited.getValue());
    }

    private void onSearchResultChanged(StayResult stayResult) {
        onHeaderInfoUpdated(hotelModular.getValue(), stayResult, reviewsTabVisited.getValue());
    }

    private void onReviewsTabVisitedChanged(Boolean visited) {
        onHeaderInfoUpdated(hotelModular.getValue(), hotelSearchResult.getValue(), visited);
    }

    /**
     * Snapshot of the review list, how many of its entries are shown and whether fetching has
     * ended; visibleReviewCount is lower than reviews.size() after the user collapses the list.
     */
    private static class ReviewState {
        private final int visibleReviewCount;
        private final List<HotelModularReview> reviews;
        private final boolean lastReviewFetched;

        private ReviewState(int visibleReviewCount, List<HotelModularReview> reviews, boolean lastReviewFetched) {
            this.visibleReviewCount = visibleReviewCount;
            this.reviews = reviews;
            this.lastReviewFetched = lastReviewFetched;
        }
    }

    /**
     * Replaces the tracker with a fresh instance, so callers that hold the old one from
     * getPollProgress keep seeing stale progress.
     */
    void resetPollProgress() {
        pollProgress = new StreamingSearchProgress();
    }


    /**
     * Posts true only on the first visit, so repeated visits do not recompute header info; because
     * postValue is used, observers see the change on a later main-thread pass.
     */
    void markReviewsTabVisited() {
        Boolean visited = reviewsTabVisited.getValue();
        if (visited == null || !visited) {
            reviewsTabVisited.postValue(true);
        }
    }

    /**
     * postValue lets this be called from any thread.
     */
    void trackVestigoTap(Pair<Integer, VestigoStayResultDetailsTapSource> tapReference) {
        vestigoTapReference.postValue(tapReference);
    }

    // <editor-fold desc="Data Loading">

    void startIndependentSearch(HotelSearchRequest request, boolean preserveFilters) {
        // Independent mode clears the search id and sort, so no details request is made until
        // onSearchResponseUpdate finds this hotel in the new results and picks up a search id.
        operationMode = OperationMode.FULLY_INDEPENDENT;
        this.request = request;
        starsProhibited = false;
        this.searchId = null;
        this.searchSort = null;
        // With a null id, the hotel id comes from the request's location or its pinned result id;
        // if neither is present this throws AssertionError.
        setHotelId(request, null);

        // Clears any previous result so the name, city and header do not show stale data while the
        // new search runs.
        hotelSearchResult.postValue(null);
        // Chooses between carrying the current filters over to the new search and starting with
        // none.
        if (preserveFilters) {
            hotelSearchController.startSearchTransferringFilters(request);
        } else {
            hotelSearchController.startSearch(request);
        }

        // showRooms is false, so this loads only modular data; details wait for a matching search
        // result.
        loadDetailsAndModularData(getHotelId(), false, getPreferredAmenityIds());
    }

    @Override
    protected void onCleared() {
        // Cancels pending fetches and any email subscription still running, so no callback touches
        // this view model after it is cleared.
        disposables.dispose();
        super.onCleared();
    }

    /**
     * Trips mode already has a result and a search id, so details are requested at once with
     * showRooms true.
     */
    void startTripsSearch(HotelSearchRequest request, boolean starsProhibited, String hotelId, StayResult hotelSearchResult, String searchId) {
        operationMode = OperationMode.TRIPS;
        this.request = request;
        this.starsProhibited = starsProhibited;
        this.searchId = searchId;
        this.searchSort = null;
        setHotelId(request, hotelId);
        // The result is posted, so it reaches hotelSearchResult on a later main-thread pass rather
        // than at once.
        this.hotelSearchResult.postValue(hotelSearchResult);

        hotelSearchController.startSearch(request);

        loadDetailsAndModularData(getHotelId(), true, getPreferredAmenityIds());
    }

    /**
     * Only restores fields; nothing is loaded here, so data arrives when the shared search state
     * emits a state for the same request and onSearchResponseUpdate handles it.
     */
    void restoreSearch(HotelSearchRequest request, boolean starsProhibited, String hotelId, String searchId, String searchSort) {
        operationMode = OperationMode.SEARCH;
        this.request = request;
        this.starsProhibited = starsProhibited;
        this.searchId = searchId;
        this.searchSort = searchSort;
        setHotelId(request, hotelId);
    }

    /**
     * Ignored before a start or restore method has set a mode, since there is no search to repoll.
     */
    void refreshSearch() {
        if (operationMode == OperationMode.NONE) {
            return;
        }
        hotelSearchController.repoll();
    }

    /**
     * Same guard as refreshSearch: without a mode there is no search whose expiry could be
     * extended.
     */
    void postponeExpiration() {
        if (operationMode == OperationMode.NONE) {
            return;
        }
        hotelSearchController.postponeExpiration();
    }

    /**
     * Start errors get SearchStartErrorDialog, whose last argument is false only in trips mode;
     * offline errors, reported by type or found on the device, show the no-internet dialog at most
     * once; anything else shows the generic failure dialog.
     */
    void showSearchError(Context context, FragmentManager fragmentManager, ErrorSummary errorSummary, SearchFatalType fatalType) {
        if (SearchStartErrorDialog.isSearchStartError(errorSummary)) {
            SearchStartErrorDialog.showWith(fragmentManager, errorSummary, !OperationMode.TRIPS.equals(operationMode));
        } else {
            if (fatalType == SearchFatalType.OFFLINE || NetworkUtils.deviceIsOffline(context)) {
                if (!offlineDialogAlreadyShown) {
                    NoInternetDialog.showWith(fragmentManager);
                    offlineDialogAlreadyShown = true;
                }
            } else {
                SearchFailedDialog.showSimple(fragmentManager);
            }
        }
    }

    boolean isFullyIndependent() {
        return operationMode == OperationMode.FULLY_INDEPENDENT;
    }

    /**
     * Collects the values of selected amenity filters from the current search state's active
     * filter, and returns an empty list when there is no state or no filter. Example: amenity
     * filters A (selected) and B (not selected) give a list holding only A's value.
     */
    private List<String> getPreferredAmenityIds() {
        List<String> amenityIds = new ArrayList<>();

        HotelSearchState hotelSearchState = search.getValue();
        if (hotelSearchState != null && hotelSearchState.getActiveFilter() != null) {
            for (OptionFilter amenityFilter : hotelSearchState.getActiveFilter().getAmenities())
                if (amenityFilter.isSelected()) {
                    amenityIds.add(amenityFilter.getValue());
                }
        }

        return amenityIds;
    }

    /**
     * amenityMapping is passed straight to the modular fetcher so it can use the user's amenity
     * choices.
     */
    private void loadDetailsAndModularData(String hotelId, boolean showRooms, List<String> amenityMapping) {
        // Resets reviews to an empty list flagged as complete, so a show-more tap before the
        // modular result arrives only changes the visible count and never fetches a block.
        reviews.postValue(Pair.create(new ArrayList<>(), true));

        // Read once into a local so the check and the request use the same value.
        final String searchId = this.searchId;
        // Details need both a search id and showRooms; in independent and restored searches
        // showRooms is true only when onSearchResponseUpdate found this hotel.
        if (searchId != null && showRooms) {
            // get the details:  the details fetcher will broadcast the results via LiveData
            disposables.add(hotelDetailsRepository.requestDetails(hotelDetailsResponse, searchId, hotelId, showExplodedBookingOption(), appConfig.Feature_Reveal_Secret_Deals()));
        }

        // get the modular data:  the modular fetcher will broadcast the results via LiveData
        disposables.add(hotelDetailsModularRepository.loadHotelModular(hotelModularResponse, hotelId, MAX_REVIEWS_PER_BLOCK, searchId, amenityMapping));
    }

    /**
     * Error handler of the sign-up subscription: it signals the error event first, then logs, and
     * swallows any throwable from the logger so the Rx error callback itself never throws.
     */
    private void onError(Throwable t) {
        onEmailSubscriptionErrorCommand.call();
        try {
            RxUtils.rx3LogExceptions().accept(t);
        } catch (Throwable ignored) {
            // nothing more can be done if logging itself fails
        }
    }

    /**
     * Builds header info, preferring the search result's rating data and falling back to the
     * modular overview; the tops and flops categories come only from modular data and are empty
     * lists without it.
     */
    private void onHeaderInfoUpdated(HotelModularData modularData, StayResult searchResult, Boolean reviewsTabLoaded) {
        if (showHeader(modularData, searchResult)) {
            final TopsFlopsResponse topsFlopsResponse = modularData == null || modularData.getModularResponse() == null || modularData.getModularResponse().getTopsFlops() == null
                    ? null
                    : modularData.getModularResponse().getTopsFlops().getResponse();
            final HotelModularOverview overview = modularData == null || modularData.getModularResponse() == null ? null : modularData.getModularResponse().getOverview();

            HotelReviewSummary reviewData = searchResult != null ? searchResult.getRatingData() : null;
            List<TopsFlopsCategory> topCategories = topsFlopsResponse == null ? new ArrayList<>() : topsFlopsResponse.getVisibleCategories();
            List<TopsFlopsSubCategory> subcategories = topsFlopsResponse == null ? new ArrayList<>() : topsFlopsResponse.getVisibleSubcategories();
            // Falls back to an empty label when neither the search result nor the overview
            // supplies rating data.
            String ratingLabel = reviewData != null ? reviewData.getEvaluation() : overview != null ? overview.getRatinglabel() : "";
            Integer reviewCount = null;
            if (reviewData != null) {
                reviewCount = reviewData.getReviewCount();
            } else if (overview != null) {
                reviewCount = overview.getRatingcount();
            }
            // Rating data from the search result is used as is, while the overview average is
            // divided by 10: an average of 85 gives 8.5; with neither source the score is 0.
            double ratingScore = reviewData != null ? reviewData.getRating() : overview != null ? ((double) overview.getRatingavg()) / 10 : 0;

            // setValue is fine here because mediator callbacks are delivered on the main thread.
            reviewsHeaderInfo.setValue(new ReviewsHeaderInfo(
                    topCategories,
                    subcategories,
                    ratingLabel, reviewCount, ratingScore, reviewsTabLoaded != null && reviewsTabLoaded
            ));
        } else {
            // A null header tells observers that neither source has enough data to show one.
            reviewsHeaderInfo.setValue(null);
        }
    }

    /**
     * Null and failed results are ignored, so the last successful details stay in place.
     */
    private void onHotelDetailsResponse(HotelDetailsFetcher.DetailsResult detailsResult) {
        if (detailsResult != null && detailsResult.isSuccessful()) {
            hotelDetails.setValue(detailsResult.getDetailsResponse());
        }
    }

    /**
     * Rebuilds modular data from a fetch result. A failed or null result still yields
     * HotelModularData with a null response rather than keeping the previous one, and photoUrls is
     * rebuilt only on success.
     */
    private void onHotelModularResponse(HotelModularFetcher.ModularResult modularResult) {
        final HotelSearchState hotelSearchState = search.getValue();
        HotelModularResponse modularResponse = null;

        if (modularResult != null && modularResult.isSuccessful()) {
            photoUrls = new ArrayList<>();

            if (modularResult.getModularResponse().getPhotos() != null) {
                for (HotelModularPhoto photo : modularResult.getModularResponse().getPhotos()) {
                    photoUrls.add(photo.getUrl());
                }
            }
            modularResponse = modularResult.getModularResponse();
        }

        // Prefers the full search state when it carries a request; otherwise only the stored
        // request and response are used, and with neither the value becomes null.
        hotelModular.setValue(hotelSearchState != null && hotelSearchState.getRequest() != null
                ? new HotelModularData(hotelSearchState.getRequest(), modularResponse,
                hotelSearchState.getSort(), hotelSearchState.getActiveFilter(),
                hotelSearchState.getAllResults(), hotelSearchState.getResponseNumNights(), hotelSearchState.getResponseNumRooms(),
                hotelSearchState.isStarsProhibited(), hotelSearchState.getCurrencyCode())
                : request != null
                ? new HotelModularData(request, modularResponse)
                : null);
    }

    /**
     * Replaces the review list with the first block from the modular response, clearing and
     * reusing the list object already held in reviews. The block counts as the last one when it is
     * shorter than a full block or the cap is reached: 3 reviews give true, while 5 give false so
     * more can be fetched.
     */
    private void onHotelModularResponseForReviews(HotelModularFetcher.ModularResult modularResult) {
        if (modularResult != null && modularResult.isSuccessful()) {
            Pair<List<HotelModularReview>, Boolean> value = reviews.getValue();
            List<HotelModularReview> reviewsList = value != null && value.first != null ? value.first : new ArrayList<>();
            reviewsList.clear();

            if (modularResult.getModularResponse().getReviews() != null) {
                reviewsList.addAll(modularResult.getModularResponse().getReviews());
                reviews.setValue(Pair.create(reviewsList, reviewsList.size() < MAX_REVIEWS_PER_BLOCK || reviewsList.size() >= MAX_REVIEWS));
            } else {
                // no review received
                reviews.setValue(Pair.create(reviewsList, true));
            }
        }
    }

    /**
     * Emits a sign-up item only when the response carries a no-reviews message; otherwise any
     * earlier item is left as it is.
     */
    private void onNoReviewsMessageChanged(HotelModularFetcher.ModularResult modularResult) {
        if (modularResult == null || modularResult.getModularResponse() == null) {
            return;
        }

        final HotelModularNoReviewsMessage noReviewsMessage = modularResult.getModularResponse().getNoReviewsMessage();

        if (noReviewsMessage == null) {
            return;
        }

        final HotelReviewsEmailSignUpItem signUpItem = new HotelReviewsEmailSignUpItem(KoinJavaComponent.<Context>get(Context.class),
                noReviewsMessage.getTitle(),
                noReviewsMessage.getDescription(),
                noReviewsMessage.getFormLabel(),
                noReviewsMessage.getButtonText(),
                hotelId,
                this::signUpClick, !emailSubscriptionCompleted);

        reviewsEmailSignUp.setValue(signUpItem);
    }

    /**
     * Shows every review in the list, so each fetched block raises the visible count to the full
     * list size; a null list becomes an empty state.
     */
    private void onReviewStateChanged(Pair<List<HotelModularReview>, Boolean> reviewListPair) {
        final List<HotelModularReview> currentReviewList = reviewListPair.first;
        final boolean lastBlockFetched = reviewListPair.second;

        if (currentReviewList == null) {
            reviewState.setValue(new ReviewState(0, Collections.emptyList(), lastBlockFetched));
        } else {
            reviewState.setValue(new ReviewState(currentReviewList.size(), currentReviewList, lastBlockFetched));
        }
    }


    // Merges a fetched block of reviews into the current review list, starting at the target position
    private void onReviewsBlockFetched(Pair<List<HotelModularReview>, Integer> newBlockWithTargetPosition) {
        // Indices already present are overwritten and only reviews past the end are appended and
        // counted. Example: with 5 held and a block of 5 at position 5, all 5 are appended and the
        // flag stays false until the size reaches 40; a block of 3 sets it to true.
        List<HotelModularReview> newReviews = newBlockWithTargetPosition.first;
        Integer position = newBlockWithTargetPosition.second;
        int newReviewCount = 0;
        Pair<List<HotelModularReview>, Boolean> value = reviews.getValue();
        List<HotelModularReview> reviewsList = value != null && value.first != null ? value.first : new ArrayList<>();

        if (newReviews != null && !newReviews.isEmpty()) {
            for (int i = 0; i < newReviews.size(); i++) {
                if (position + i < reviewsList.size()) {
                    reviewsList.set(position + i, newReviews.get(i));
                } else {
                    reviewsList.add(newReviews.get(i));
                    newReviewCount++;
                }
            }
        }
        // A short block or reaching the cap marks the list complete, which stops further fetching.
        reviews.setValue(Pair.create(reviewsList, newReviewCount < MAX_REVIEWS_PER_BLOCK || reviewsList.size() >= MAX_REVIEWS));
    }

    /**
     * When the list is already complete, the same pair is posted again so reviewState recomputes
     * and shows the whole list; otherwise the next block is requested from the current size,
     * capped so the total stays within MAX_REVIEWS.
     */
    private void fetchReviewsBlock() {
        Pair<List<HotelModularReview>, Boolean> value = reviews.getValue();

        if (value != null && value.second != null && value.second) {
            // if last block was already fetched, there's no need to fetch another
            reviews.postValue(value);
        } else {
            // The held list size is the offset of the next block. Example: 35 held gives min(5, 40
            // - 35) = 5 to fetch.
            int numReviews = value == null ? 0 : value.first.size();
            int numOfReviewsToFetch = Math.min(MAX_REVIEWS_PER_BLOCK, MAX_REVIEWS - numReviews);

            // With 40 already held the count is 0, so no request is made.
            if (numOfReviewsToFetch > 0) {
                disposables.add(hotelDetailsReviewRepository.requestReviews(latestReviewsBlock, getHotelId(), numReviews, numOfReviewsToFetch));
            }
        }
    }

    /**
     * No footer is needed when fetching is done and at most one block is held; otherwise the
     * footer's flag is true while hidden reviews remain or more can be fetched. Example: 12
     * reviews all fetched with 5 shown gives true, and with 12 shown gives false.
     */
    private void onReviewsChanged(ReviewState newState) {
        final ReviewsFooterInfo footerInfo = newState.lastReviewFetched && newState.reviews.size() <= MAX_REVIEWS_PER_BLOCK
                ? null
                : new ReviewsFooterInfo(newState.visibleReviewCount < newState.reviews.size()  || !newState.lastReviewFetched);

        // copy of the currently visible reviews
        ArrayList<HotelModularReview> visibleReviewsList = new ArrayList<>(newState.reviews.subList(0, Math.min(newState.reviews.size(), newState.visibleReviewCount)));

        // The copy keeps observers from seeing later changes made to the shared review list.
        visibleReviews.setValue(Pair.create(visibleReviewsList, footerInfo));
    }

    /**
     * && binds tighter than ||, so this is true when the modular response succeeded and has an
     * overview, or when the search result carries rating data.
     */
    private boolean showHeader(HotelModularData modularData, StayResult searchResult) {
        return modularData != null && modularData.getModularResponse() != null && modularData.getModularResponse().isSuccessful() && modularData.getModularResponse().getOverview() != null || searchResult != null && searchResult.getRatingData() != null;
    }

    /**
     * Called when the hotel search state is updated.
     */
    private void onSearchResponseUpdate(HotelSearchState hotelSearchState) {
        // Null states are skipped, as are states that arrive before a mode is set or that belong
        // to another request.
        if (hotelSearchState == null) {
            return;
        }

        if (operationMode == OperationMode.NONE) {
            return;
        }

        // The result we received is not from the current query
        if (!request.equals(hotelSearchState.getRequest())) {
            return;
        }

        // make sure the status is any of the following we wanted
        if (!(hotelSearchState.getStatus() == SearchStatus.INSTASEARCH_REQUESTED || hotelSearchState.getStatus() == SearchStatus.INSTASEARCH_FINISHED
                || hotelSearchState.getStatus() == SearchStatus.SEARCH_REQUESTED || hotelSearchState.getStatus() == SearchStatus.SEARCH_FIRST_PHASE_FINISHED
                || hotelSearchState.getStatus() == SearchStatus.SEARCH_FINISHED || hotelSearchState.getStatus() == SearchStatus.REPOLL_REQUESTED)) {
            // Any other status leaves the result and the loaded data as they are.
            return;
        }

        // The search id and sort are taken only when the search state reports a poll response is
        // available.
        if (hotelSearchState.isSafePollResponseAvailable()) {
            searchId = hotelSearchState.getSearchId();
            searchSort = hotelSearchState.getSort() == null ? null : hotelSearchState.getSort().getTrackingLabel();
        }

        String hotelId = getHotelId();
        boolean fullMatch = false;

        for (StayResult currentResult : hotelSearchState.getAllResults()) {
            // Matches by hotel id, and the first match wins.
            if (currentResult.getHotelId().equals(hotelId)) {
                fullMatch = true;
                hotelSearchResult.setValue(currentResult);
                // Stars are prohibited if either the whole response or this single result says so.
                starsProhibited = (hotelSearchState.isSafePollResponseAvailable() && hotelSearchState.isStarsProhibited())
                        || currentResult.getStarsProhibited();
                break;
            }
        }

        // Runs for every accepted update, matched or not, so reviews reset and modular data
        // reloads each time; details load only on a match with a known search id.
        loadDetailsAndModularData(hotelId, fullMatch, getPreferredAmenityIds());
    }


    /**
     * The sign-up item is rebuilt before the success event fires, so observers already see the
     * updated item.
     */
    private void onSuccess() {
        updateEmailSubscription();
        onKayakHotelEmailSubscriptionCommand.call();
    }

    /**
     * Throws AssertionError, an Error rather than an exception, until a start or restore method
     * has set an id.
     */
    public String getHotelId() {
        if (hotelId == null) {
            throw new AssertionError("Hotel Id missing");
        }
        return hotelId;
    }

    /**
     * Priority order: an explicit id, then the location's hotel id, then the pinned result id,
     * which is used only when a location is present. Example: a location without a hotel id but
     * with a pinned result takes the pinned id. On failure the previous id is kept.
     */
    private void setHotelId(HotelSearchRequest request, String hotelId) {
        if (hotelId != null) {
            this.hotelId = hotelId;
        } else if (request.getLocation() != null && request.getLocation().getHotelId() != null) {
            this.hotelId = request.getLocation().getHotelId();
        } else if (request.getLocation() != null && request.getPinnedResultId() != null) {
            this.hotelId = request.getPinnedResultId();
        } else {
            throw new AssertionError("Missing hotel Id");
        }
    }


    /**
     * Uses the application context so the toast does not depend on any Activity.
     */
    private void showErrorToast(String message) {
        Context context = getApplication().getApplicationContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // </editor-fold>

    // <editor-fold desc="Accessor Methods">

    public SingleLiveEvent<Unit> getEmailSubscriptionErrorCommand() {
        return onEmailSubscriptionErrorCommand;
    }

    public LiveData<HotelDetailsResponse> getHotelDetails() {
        return hotelDetails;
    }

    public LiveData<HotelModularData> getHotelModular() {
        return hotelModular;
    }

    public SingleLiveEvent<Unit> getKayakHotelEmailSubscriptionCommand() {
        return onKayakHotelEmailSubscriptionCommand;
    }

    public SingleLiveEvent<Unit> getOnLogin() {
        return onLogin;
    }

    public SingleLiveEvent<Unit> getOnLoginCancelled() {
        return onLoginCancelled;
    }

    public LiveData<Boolean> getPriceAlertsToggleEnabled() {
        return priceAlertsToggleEnabled;
    }

    public LiveData<Integer> getPriceAlertsToggleVisibility() {
        return priceAlertsToggleVisibility;
    }

    public SingleLiveEvent<Unit> getReinitialize() {
        return reinitialize;
    }

    public HotelSearchRequest getRequest() {
        return request;
    }

    public SingleLiveEvent<Unit> getResetPriceAlertToggle() {
        return resetPriceAlertToggle;
    }

    public LiveData<Pair<List<HotelModularReview>, Boolean>> getReviews() {
        // The Boolean in this pair is true once no more review blocks will be fetched.
        return reviews;
    }

    public LiveData<HotelReviewsEmailSignUpItem> getReviewsEmailSignUp() {
        return reviewsEmailSignUp;
    }

    public LiveData<ReviewsHeaderInfo> getReviewsHeaderInfo() {
        return reviewsHeaderInfo;
    }

    public SingleLiveEvent<Unit> getSetTripApprovalPending() {
        return setTripApprovalPending;
    }

    public LiveData<Pair<Integer, VestigoStayResultDetailsTapSource>> getVestigoTapReference() {
        return vestigoTapReference;
    }

    public LiveData<Pair<List<HotelModularReview>, ReviewsFooterInfo>> getVisibleReviews() {
        return visibleReviews;
    }

    LiveData<HotelSearchState> getSearch() {
        return search;
    }

    LiveData<HotelDetailsFetcher.DetailsResult> getHotelDetailsResponse() {
        return hotelDetailsResponse;
    }

    LiveData<HotelModularFetcher.ModularResult> getHotelModularResponse() {
        return hotelModularResponse;
    }

    LiveData<StayResult> getHotelSearchResult() {
        return hotelSearchResult;
    }

    OperationMode getOperationMode() {
        return operationMode;
    }

    String getSearchId() {
        return searchId;
    }

    String getSearchSort() {
        return searchSort;
    }

    StreamingSearchProgress getPollProgress() {
        return pollProgress;
    }

    /**
     * @return The hotel name, the display name, or the empty string.
     */
    String getHotelName() {
        // Uses the result's name even when it is empty, unlike getHotelCity; request is
        // dereferenced when there is no result, so a start or restore method must have run.
        final StayResult stayResult = hotelSearchResult.getValue();
        if (stayResult != null) {
            return stayResult.getName();
        } else if (request.getLocation() != null && request.getLocation().getDisplayName() != null) {
            return request.getLocation().getDisplayName();
        }
        return "";
    }

    /**
     * @return The hotel city, the display name, or the empty string.
     */
    String getHotelCity() {
        StayResult hotelResult = hotelSearchResult.getValue();

        // An empty city on the result falls through to the location's display name.
        if (hotelResult != null && !StringUtils.isEmpty(hotelResult.getCity()) ) {
            return hotelResult.getCity();
        }

        if (request.getLocation() != null && request.getLocation().getDisplayName() != null) {
            return request.getLocation().getDisplayName();
        }

        return "";
    }


    boolean isStarsProhibited() {
        return starsProhibited;
    }

    // </editor-fold>

    // <editor-fold desc="Email Subscriptions">

    private Unit signUpClick(String email, String formText) {
        // The email must be non-empty and match the platform's email pattern; anything else only
        // shows a toast.
        boolean isEmailValid = !StringUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (isEmailValid) {
            final SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            final HotelEmailSubscriptionRequest subscriptionRequest = new HotelEmailSubscriptionRequest(email, Collections.singletonList(formText),
                    KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).isBusinessModeSupported());
            // The call runs on the io scheduler and reports on the main scheduler, so onSuccess
            // can use setValue on reviewsEmailSignUp.
            final Disposable subscription = KoinJavaComponent.<HotelAlertApi>get(HotelAlertApi.class)
                    .subscribeUserToHotels(subscriptionRequest)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe(this::onSuccess, this::onError);
            // Added so a subscription still running is cancelled in onCleared.
            disposables.add(subscription);

        } else {
            showErrorToast(getApplication().getApplicationContext().getString(R.string.LOGIN_SCREEN_MESSAGE_VALIED_EMAIL));
        }
        // Returns Unit.INSTANCE because this method is passed to the sign-up item as a function
        // returning Unit.
        return Unit.INSTANCE;
    }

    /**
     * The flag is set before the rebuild, so both this item and items later built in
     * onNoReviewsMessageChanged pass false as their last argument.
     */
    private void updateEmailSubscription() {
        emailSubscriptionCompleted = true;

        final HotelReviewsEmailSignUpItem currentModel = reviewsEmailSignUp.getValue();
        if (currentModel == null) {
            return;
        }

        // Copies the current item's texts and changes only the last argument.
        final HotelReviewsEmailSignUpItem signUpItem = new HotelReviewsEmailSignUpItem(KoinJavaComponent.<Context>get(Context.class),
                currentModel.getTitle(),
                currentModel.getDescription(),
                currentModel.getFormText(),
                currentModel.getButtonText(),
                hotelId,
                this::signUpClick,
                !emailSubscriptionCompleted);

        reviewsEmailSignUp.setValue(signUpItem);
    }

    // </editor-fold>

    // <editor-fold desc="Price Alerts and Approval">

    protected boolean shouldTrackTopAmenitiesCarouselView(View topAmenitiesModule, NestedScrollView nestedScrollView) {
        // True only while the module is visible and has not yet been tracked.
        return isViewVisible(topAmenitiesModule, nestedScrollView)
                && !topAmenitiesViewTracked;
    }

    /**
     * Compares the view's top and bottom against the scroll view's drawing rect; only a view lying
     * strictly inside counts, so views that are cut off or touch an edge are not visible. Example:
     * a rect of 100 to 900 and a view at y 200 with height 300 spans 200 to 500, which gives true.
     */
    private boolean isViewVisible(View view, NestedScrollView nestedScrollView) {
        Rect scrollBounds = new Rect();
        nestedScrollView.getDrawingRect(scrollBounds);

        float top = view.getY();
        float bottom = top + view.getMeasuredHeight();
        return scrollBounds.top < top && scrollBounds.bottom > bottom;
    }

    /**
     * postValue lets these setters be called from any thread.
     */
    public void setPriceAlertsToggleEnabled(boolean enabled) {
        priceAlertsToggleEnabled.postValue(enabled);
    }

    public void setPriceAlertsToggleVisibility(int visible) {
        priceAlertsToggleVisibility.postValue(visible);
    }

    /**
     * Needs both the feature flag and a current search result marked for exploded booking options;
     * with no result yet it returns false.
     */
    public boolean showExplodedBookingOption() {
        return KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Exploded_Hotel_Deals()
                && hotelSearchResult.getValue() != null && hotelSearchResult.getValue().isExplodedBookingOptions();
    }

    void updateApprovalState(String approvalId, TripApprovalDetails approvalDetails) {
        hotelSearchController.updateApprovalState(approvalId, approvalDetails);
    }

    /**
     * Once all reviews are fetched this toggles the shown count: it grows one block at a time
     * until the list is fully shown, then collapses back to one block. Example with 12 reviews: 5,
     * 10, 12, then 5 again. Otherwise it fetches the next block, which shows the whole list when
     * it arrives.
     */
    public void showMoreFewerReviews() {
        ReviewState currentState = reviewState.getValue();

        if (currentState == null) {
            return;
        }

        if (currentState.lastReviewFetched) {
            int viewCount = currentState.visibleReviewCount;

            int maxReviewCount = currentState.reviews.size();

            int newReviewCount = viewCount < maxReviewCount ? Math.min(maxReviewCount, viewCount + MAX_REVIEWS_PER_BLOCK) : Math.min(maxReviewCount, MAX_REVIEWS_PER_BLOCK);
            reviewState.postValue(new ReviewState(newReviewCount, currentState.reviews, true));
        } else {
            fetchReviewsBlock();
        }
    }

    /**
     * Records the view, then sets the flag so shouldTrackTopAmenitiesCarouselView returns false
     * from now on.
     */
    protected void trackTopAmenitiesCarouselSeen(String id) {
        KoinJavaComponent.<StayResultTracker>get(StayResultTracker.class).trackTopAmenitiesSeen(id);
        topAmenitiesViewTracked = true;
    }
    // </editor-fold>

    private void onHotelModularResponse(HotelSearchState hotelSearchState) {
        // Keeps the last modular response while refreshing the search fields, so a search update
        // does not discard loaded modular content.
        HotelModularData prevModularData = hotelModular.getValue();
        HotelModularResponse modularResponse = prevModularData == null ? null : prevModularData.getModularResponse();

        hotelModular.setValue(hotelSearchState != null && hotelSearchState.getRequest() != null
                ? new HotelModularData(hotelSearchState.getRequest(), modularResponse,
                hotelSearchState.getSort(), hotelSearchState.getActiveFilter(),
                hotelSearchState.getAllResults(), hotelSearchState.getResponseNumNights(),
                hotelSearchState.getResponseNumRooms(), hotelSearchState.isStarsProhibited(), hotelSearchState.getCurrencyCode())
                : request != null
                ? new HotelModularData(request, modularResponse)
                : null);
    }
}
