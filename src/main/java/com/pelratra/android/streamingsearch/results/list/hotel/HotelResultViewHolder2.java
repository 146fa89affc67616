/*
 * Binds one stay search result to a row of the results list and wires every tappable part of that
 * row. bindTo passes the reference-location text and the selected amenity ids to the superclass
 * updateUi, then attaches click handlers, the call-to-action button, the saved badge and the
 * promoted badge. Each tap ends in onResultClick with a tap source that tells which area was
 * tapped. The call-to-action takes one of two paths, chosen by the isHotelscombined flavor: a
 * direct redirect to the cheapest provider in WebViewActivity, or opening the result details.
 * resultPosition is stored on each bind and reused later by the click, save and reveal handlers.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.tracking.StaysMemberRateTracker;
import com.pelratra.android.appbase.tracking.StayResultTracker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.pricealerts.PriceAlertIcon;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.v1.pricetype.PriceTypeUtilsKt;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.filters.model.HotelLocationFilter;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.HotelDealType;
import com.pelratra.android.search.hotels.model.HotelResultMarker;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSort;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.search.hotels.model.StayResultWithPosition;
import com.pelratra.android.search.hotels.model.freebies.MemberRateBadge;
import com.pelratra.android.search.hotels.model.freebies.PromotedBadge;
import com.pelratra.android.streamingsearch.results.details.hotel.RoomFreebiesKt;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.HotelResultBadgeLayout;
import com.pelratra.android.streamingsearch.service.hoteltracking.HotelSearchTracker;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.AdsTracker;
import com.pelratra.android.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Row holder built with the search-results badge layout, adding deal, provider, saved and promoted
 * views on top of HotelResultViewHolder.
 */
public class HotelResultViewHolder2 extends HotelResultViewHolder {
    /**
     * Collaborators come from Koin when the holder is constructed, so one lookup serves every
     * later bind of this recycled row.
     */
    private final FlavorChecker buildConfigHelper = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
    private final StayResultTracker vestigoPromotedStayTracker = KoinJavaComponent.<StayResultTracker>get(StayResultTracker.class);
    private final HotelSearchTracker hotelSearchDebuggerTracker = KoinJavaComponent.<HotelSearchTracker>get(HotelSearchTracker.class);
    private final StaysMemberRateTracker vestigoMemberRatesTracker = KoinJavaComponent.<StaysMemberRateTracker>get(StaysMemberRateTracker.class);
    private final ApplicationSettings applicationSettings = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
    private final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
    /**
     * Field initializers run in declaration order, so buildConfigHelper is already set here; the
     * flavor flag is cached once per holder.
     */
    boolean hotelsCombined = buildConfigHelper.isHotelscombined();
    /**
     * Each view below is looked up once in the constructor; most uses null-check them, so layouts
     * without a given view still bind.
     */
    private final View badgeList;
    private final View featuredAmenitiesList;
    private final TextView viewDealButton;
    private final View revealDealButton;
    private final View privateDealLabel;
    private final TextView cheapestProviderNameTextView;
    private final ImageView savedBadge;
    private final TextView cheapestProviderFreebies;
    private final TextView promotedBadge;

    /**
     * Holds the position from the latest bindTo; it is -1 until the first bind and goes to the
     * activity, the save provider and the reveal flow.
     */
    private int resultPosition;

    HotelResultViewHolder2(View view) {
        super(view, HotelResultBadgeLayout.SEARCH_RESULTS_LIST);
        badgeList = view.findViewById(R.id.badgeList);
        featuredAmenitiesList = view.findViewById(R.id.featuredAmenitiesList);
        viewDealButton = (TextView) view.findViewById(R.id.viewDealButton);
        revealDealButton = view.findViewById(R.id.revealDealButton);
        privateDealLabel = view.findViewById(R.id.privateDealLabel);
        cheapestProviderNameTextView = (TextView) view.findViewById(R.id.cheapestProviderName);
        savedBadge = view.findViewById(R.id.savedBadge);
        cheapestProviderFreebies = view.findViewById(R.id.cheapestProviderFreebies);
        promotedBadge = view.findViewById(R.id.promotedBadge);
        resultPosition = -1;
    }

    /**
     * Keeps the superclass grid when asked for one; otherwise returns a wrapping flexbox layout
     * manager for the badge list.
     */
    @Override
    protected RecyclerView.LayoutManager generateBadgeListLayoutManager(Context context, boolean isGrid, HotelResultBadgeLayout badgeLayout) {
        // the default badge list is a grid; unless a grid is requested, use a flexbox instead
        if (isGrid) {
            return super.generateBadgeListLayoutManager(context, isGrid, badgeLayout);
        }

        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(1);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(1);

        return layoutManager;
    }

    @Override
    protected void populateBadges(StayResult hotelResult) {
        // Both branches end by hiding badgeList when badgeAdapter is empty, so a result without
        // badges leaves no empty gap.
        if (buildConfigHelper.isHotelscombined()) {
            populateHCBadges(hotelResult);
        } else {
            super.populateBadges(hotelResult);
            badgeList.setVisibility(badgeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void populateFeaturedAmenities(StayResult hotelResult) {
        super.populateFeaturedAmenities(hotelResult);
        // Visibility follows the same badgeAdapter count as after populateBadges, so whichever of
        // the two hooks runs last decides whether badgeList shows.
        badgeList.setVisibility(badgeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the row for one result and replaces every listener from the previous bind, because the
     * lambdas capture this bind's request, result and ids.
     */
    public void bindTo(HotelSearchRequest searchRequest, boolean starPreferenceFilter, String sessionId, String searchId,
                       HotelFilterData filterData, @Nullable HotelSort hotelSortOption, StayResult hotelResult, boolean zeroPayHCMobileEnabled, boolean showHCFlow, int resultPosition) {
        this.resultPosition = resultPosition;
        int numRooms = searchRequest.getPtc().getRoomCount();
        int nights = searchRequest.getDates().getDayCount();
        // Either flag allows sensitive rates; the combined value is what the click handlers
        // receive as starPreferenceFilter.
        boolean sensitiveRatesAllowed = starPreferenceFilter || hotelResult.getStarsProhibited();

        updateUi(hotelResult, getReferenceLocationText(itemView.getContext(), searchRequest, hotelResult, filterData, hotelSortOption), sensitiveRatesAllowed, sessionId, numRooms, nights, searchId, getPreferredAmenityIds(filterData), resultPosition);

        // With no sort option, click handlers and ad tracking get a null tracking label.
        String trackingLabel = hotelSortOption == null ? null : hotelSortOption.getTrackingLabel();
        itemView.setOnClickListener(v -> onDefaultResultClick(v, searchRequest, sensitiveRatesAllowed, hotelResult, searchId, trackingLabel));
        populateCTAButton(hotelResult, v -> onCtaResultClick(v, searchRequest, sensitiveRatesAllowed, hotelResult, searchId, trackingLabel), zeroPayHCMobileEnabled, showHCFlow, searchId);
        hotelImageGallery.setOnClickListener(v -> onImageResultClick(v, searchRequest, sensitiveRatesAllowed, hotelResult, searchId, trackingLabel));
        hotelPriceLayout.setOnClickListener(v -> onPriceAreaResultClick(v, searchRequest, sensitiveRatesAllowed, hotelResult, searchId, trackingLabel));
        // One listener serves the name, local name, location, badges, amenities and provider
        // texts, so a tap on any of them reports the STAY_NAME tap source.
        View.OnClickListener stayNameClickListener = v -> onStayNameResultClick(v, searchRequest, sensitiveRatesAllowed, hotelResult, searchId, trackingLabel);
        if (name != null) {
            name.setOnClickListener(stayNameClickListener);
        }
        if (localName != null) {
            localName.setOnClickListener(stayNameClickListener);
        }
        if (referenceLocation != null) {
            referenceLocation.setOnClickListener(stayNameClickListener);
        }
        if (badgeList != null) {
            badgeList.setOnClickListener(stayNameClickListener);
        }
        if (featuredAmenitiesList != null) {
            featuredAmenitiesList.setOnClickListener(stayNameClickListener);
        }
        if (cheapestProviderFreebies != null) {
            cheapestProviderFreebies.setOnClickListener(stayNameClickListener);
        }
        if (cheapestProviderNameTextView != null) {
            cheapestProviderNameTextView.setOnClickListener(stayNameClickListener);
        }
        // The lambda captures the parameter resultPosition, which equals the field set at the top
        // of this method.
        if (revealDealButton != null) {
            revealDealButton.setOnClickListener(
                    v -> onRevealDealClick(v, hotelResult, resultPosition)
            );
        }
        HotelDealType priceType = hotelResult.getPriceType();
        // The button background is set only while the feature is on; with it off, the background
        // stays as the layout or an earlier bind left it.
        if (appConfig.Feature_Reveal_Secret_Deals()) {
            // Green is used only for an unlocked private deal whose price type is enabled; any
            // other case gets the primary button background.
            if (priceType == HotelDealType.PV_UNLOCKED && PriceTypeUtilsKt.isPriceTypeEnabled(priceType)) {
                viewDealButton.setBackgroundResource(R.drawable.ripple_green);
            } else {
                viewDealButton.setBackgroundResource(R.drawable.primary_button);
            }
        }
        populateSavedBadge(searchId, hotelResult);

        PromotedBadge promotedBadge = null;
        boolean hasMemberRate = false;
        // Scans the badges for a member-rate badge and for promoted badges; each promoted badge
        // seen is tracked, and the last one found supplies the title.
        List<HotelBadge> badges = hotelResult.getBadges();
        for (HotelBadge badge : badges) {
            if (badge instanceof MemberRateBadge) {
                hasMemberRate = true;
                // Once a member-rate badge is found the scan stops, so promoted badges listed
                // after it are neither tracked nor shown.
                break;
            }
            if (badge instanceof PromotedBadge) {
                promotedBadge = (PromotedBadge) badge;
                // Tracking runs on every bind, so a row that is rebound while scrolling reports
                // the promoted stay again.
                trackPromotedStaySeen(hotelResult.getHotelId());
            }
        }

        if (hasMemberRate) {
            vestigoMemberRatesTracker.trackStaysMemberRateBadgeShow(hotelResult.getHotelId() + "");
        }

        // The field this.promotedBadge is the TextView, while the local promotedBadge is the model
        // badge found in the loop above.
        if (this.promotedBadge != null) {
            // A missing promoted badge or an empty title hides the view, which clears anything a
            // recycled row showed before.
            if (promotedBadge != null && !StringUtils.isEmpty(promotedBadge.getTitle())) {
                this.promotedBadge.setText(promotedBadge.getTitle());
                this.promotedBadge.setVisibility(View.VISIBLE);
            } else {
                this.promotedBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects the values of the selected amenity filters; a null filter set or one with no
     * amenities yields an empty list. For example, amenities with values a (selected) and b
     * (unselected) give [a].
     */
    private List<String> getPreferredAmenityIds(@Nullable HotelFilterData filterData) {
        List<String> amenityIds = new ArrayList<>();
        if (filterData != null && !filterData.getAmenities().isEmpty()) {
            for (OptionFilter amenityFilter : filterData.getAmenities()) {
                if (amenityFilter.isSelected()) {
                    amenityIds.add(amenityFilter.getValue());
                }
            }
        }
        return amenityIds;
    }

    /**
     * Picks the text shown under the stay name from four sources in priority order and returns
     * null when none applies, including when hotelResult is null.
     */
    public static String getReferenceLocationText(Context context, @Nullable HotelSearchRequest searchRequest, @Nullable StayResult hotelResult, @Nullable HotelFilterData filterData, @Nullable HotelSort selectedSort) {
        if (hotelResult == null) {
            return null;
        }

        HotelLocationFilter locationFilter = filterData != null ? filterData.getLocation() : null;
        HotelSearchLocationParams searchLocation = searchRequest != null ? searchRequest.getLocation() : null;

        // Priorities:
        // 1. user selected location filter
        if (locationFilter != null && locationFilter.isActive() && locationFilter.getSelectedLocation() != null) {
            // Unit preference picks kilometres or miles; the format receives the result's distance
            // and the selected location.
            int resId = PreferenceAccess.isMetricUnits() ? R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG : R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG;
            return context.getString(resId,
                    hotelResult.getDistance(), locationFilter.getSelectedLocation());
        }

        // 2. location used for the search
        if (searchLocation != null && searchLocation.getTargetLocation() != null) {
            // The around-me strings take only the distance, because the search target has no name
            // to show.
            int resId = PreferenceAccess.isMetricUnits() ? R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG_AROUND_ME : R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG_AROUND_ME;
            return context.getString(resId, hotelResult.getDistance());
        }

        // 3. distance, when sorted by closest or on HotelsCombined, unless it is a region or country search
        if ((selectedSort == HotelSort.CLOSEST || KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isHotelscombined()) && !(searchLocation != null && searchLocation.isRegionOrCountrySearch())) {
            int resId;
            if (PreferenceAccess.isMetricUnits()) {
                if (searchLocation != null && searchLocation.getBaseAddress() != null) {
                    resId = R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG_ADDRESS;
                } else if (searchLocation != null && searchLocation.getCityId() != null && searchLocation.getLandmarkId() == null && searchLocation.getNeighborhoodId() == null && searchLocation.getAirportCode() == null) {
                    resId = R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG_CITY;
                } else {
                    resId = R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG;
                }
            } else {
                if (searchLocation != null && searchLocation.getBaseAddress() != null) {
                    resId = R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG_ADDRESS;
                } else if (searchLocation != null && searchLocation.getCityId() != null && searchLocation.getLandmarkId() == null && searchLocation.getNeighborhoodId() == null && searchLocation.getAirportCode() == null) {
                    resId = R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG_CITY;
                } else {
                    resId = R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG;
                }
            }
            // The selected location becomes the second format argument when present; otherwise an
            // empty string is passed.
            return context.getString(resId, hotelResult.getDistance(), locationFilter != null && locationFilter.getSelectedLocation() != null ? locationFilter.getSelectedLocation() : "");
        }

        // 4. city for region or country searches, otherwise the neighborhood
        if (searchLocation != null) {
            // Broad searches (region, free region, country) show the result's city; narrower
            // searches show its neighborhood. An empty value falls through to null.
            if (searchLocation.getRegionId() != null || searchLocation.getFreeRegionId() != null || searchLocation.getCountryId() != null) {
                if (!TextUtils.isEmpty(hotelResult.getCity())) {
                    return hotelResult.getCity();
                }
            } else if (!TextUtils.isEmpty(hotelResult.getNeighborhood())) {
                return hotelResult.getNeighborhood();
            }
        }

        return null;
    }

    private void onRevealDealClick(View view, StayResult hotelResult, int resultPosition) {
        // The item view's context must be a NavigationDrawerActivity, or this cast throws
        // ClassCastException. The same context is then resolved to a SaveStaysResultListener, which
        // stores the tapped result together with its bound position.
        NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) itemView.getContext();
        // The login screen for private deals opens first; the tapped result is then handed to the
        // saver in the same tap.
        LoginSignupActivity.showLoginSignup(navigationDrawerActivity, LoginSignupVariant.HOTEL_PRIVATE_DEALS);

        SaveStaysResultListener resultSaver = ContextUtils.castContextTo(itemView.getContext(), SaveStaysResultListener.class);
        resultSaver.saveStaysResultWithSecretDeal(new StayResultWithPosition(hotelResult, resultPosition));
    }

    /**
     * Icon and content description both follow isSaved, and the description names the action a tap
     * will take: remove when saved, save when not.
     */
    private void setSavedBadgeDrawable(boolean isSaved) {
        PriceAlertIcon savedBadgeIcon = isSaved ? PriceAlertIcon.SAVED_SEARCH_DETAIL : PriceAlertIcon.NOT_SAVED_SEARCH_DETAIL;
        savedBadge.setImageResource(savedBadgeIcon.getIcon());
        savedBadge.setContentDescription(isSaved ? savedBadge.getContext().getString(PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.getMessage()) : savedBadge.getContext().getString(PriceAlertMessage.SAVE_RESULT_BUTTON.getMessage()));
    }

    /**
     * Thin wrapper that tags the tap as coming from the call-to-action button.
     */
    private void onCtaResultClick(View view, HotelSearchRequest searchRequest, boolean starPreferenceFilter, StayResult hotelResult, String searchId, String trackingLabel) {
        onResultClick(view, searchRequest, starPreferenceFilter, hotelResult, searchId, trackingLabel, VestigoStayResultDetailsTapSource.CTA);
    }


    /**
     * Thin wrapper that tags the tap as coming from the image gallery.
     */
    private void onImageResultClick(View view, HotelSearchRequest searchRequest, boolean starPreferenceFilter, StayResult hotelResult, String searchId, String trackingLabel) {
        onResultClick(view, searchRequest, starPreferenceFilter, hotelResult, searchId, trackingLabel, VestigoStayResultDetailsTapSource.IMAGE);
    }

    /**
     * Lets populatePrices toggle views that some layouts omit without a null check at every call.
     */
    private void setVisibilitySafe(View psv, int visibility) {
        if (psv != null) {
            psv.setVisibility(visibility);
        }
    }

    /**
     * Runs the superclass price binding, then shows either the reveal-deal controls or the normal
     * view-deal button, depending on the price type.
     */
    @Override
    protected void populatePrices(StayResult hotelResult, String sessionId, int numRooms, int nights) {
        super.populatePrices(hotelResult, sessionId, numRooms, nights);

        HotelDealType hotelDealType = hotelResult.getPriceType();

        // A locked private deal whose price type is enabled shows the reveal button and the
        // private label; the view-deal button shows the unlock hint, except in the
        // isHotelscombined flavor, where it is hidden.
        if (hotelDealType == HotelDealType.PV && PriceTypeUtilsKt.isPriceTypeEnabled(hotelDealType)) {
            setVisibilitySafe(revealDealButton, View.VISIBLE);
            setVisibilitySafe(privateDealLabel, View.VISIBLE);
            if (!hotelsCombined) {
                setVisibilitySafe(viewDealButton, View.VISIBLE);
                viewDealButton.setText(R.string.PRIVATE_DEAL_UNLOCK_HINT);
            } else {
                setVisibilitySafe(viewDealButton, View.GONE);
            }
        } else {
            // Only an unlocked deal resets the button text; other price types keep the text the
            // button already has, which may come from an earlier bind of this row.
            if (hotelDealType == HotelDealType.PV_UNLOCKED) {
                viewDealButton.setText(R.string.HOTEL_SEARCH_RESULTS_VIEW_DEAL_BUTTON_TEXT);
            }
            // Info-only prices hide the view-deal button; every other result shows it.
            int visibility = PreferenceAccess.getHotelsPriceOption().isInfoPrice(hotelResult) ? View.GONE : View.VISIBLE;
            setVisibilitySafe(viewDealButton, visibility);
            setVisibilitySafe(revealDealButton, View.GONE);
            setVisibilitySafe(privateDealLabel, View.GONE);
        }
    }

    private void trackPromotedStaySeen(String stayId) {
        vestigoPromotedStayTracker.trackPromotedStaySeen(stayId);
    }

    /**
     * The save state comes from the hosting context, resolved afresh on each call rather than
     * cached.
     */
    private SaveStateProvider getSaveStateProvider() {
        return ContextUtils.castContextTo(itemView.getContext(), SaveStateProvider.class);
    }

    /**
     * Shared end point for every tap, and the only place the tapped result is opened or the
     * offline dialog is shown.
     */
    private void onResultClick(@SuppressWarnings("unused") View v, HotelSearchRequest searchRequest, boolean starPreferenceFilter, StayResult hotelResult, String searchId, String trackingLabel, @Nullable VestigoStayResultDetailsTapSource tapSource) {
        HotelSearchResultsActivity resultsActivity = ContextUtils.castContextTo(itemView.getContext(), HotelSearchResultsActivity.class);
        if (hotelImageGallery != null) {
            // Records the current gallery pick before the activity is told about the click.
            hotelImageGallery.updateCurrentPick();
        }
        // Opening the result requires both a results activity as host and an online device;
        // otherwise the context is cast to NavigationDrawerActivity to show the no-internet
        // dialog.
        if (resultsActivity != null && NetworkUtils.deviceIsOnline(resultsActivity)) {
            resultsActivity.onResultClicked(searchRequest, starPreferenceFilter, hotelResult, searchId, trackingLabel, resultPosition, tapSource);
            // The activity receives the stored bind position, but ad tracking uses
            // getAdapterPosition, which reports the adapter's current position and can differ
            // after the list changes.
            AdsTracker.onResultClick(hotelResult, getAdapterPosition(), trackingLabel, searchId);
        } else {
            NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) itemView.getContext();
            navigationDrawerActivity.showNoInternetDialog();
        }
    }

    /**
     * Thin wrapper used by every view that shares the stay-name listener.
     */
    private void onStayNameResultClick(View v, HotelSearchRequest searchRequest, boolean starPreferenceFilter, StayResult hotelResult, String searchId, String trackingLabel) {
        onResultClick(v, searchRequest, starPreferenceFilter, hotelResult,
                searchId, trackingLabel, VestigoStayResultDetailsTapSource.STAY_NAME);
    }

    /**
     * Thin wrapper that tags the tap as coming from the price area.
     */
    private void onPriceAreaResultClick(View v, HotelSearchRequest searchRequest, boolean starPreferenceFilter, StayResult hotelResult, String searchId, String trackingLabel) {
        onResultClick(v, searchRequest, starPreferenceFilter, hotelResult, searchId, trackingLabel, VestigoStayResultDetailsTapSource.PRICE_AREA);
    }

    /**
     * With both watchlist features on, redraws the icon from the saved state read before
     * onSaveClicked runs and disables the badge; populateSavedBadge re-enables it on the next
     * bind.
     */
    private void onSavedBadgeClick(StayResult hotelResult, String searchId, View view) {
        if (appConfig.Feature_Watchlist() && appConfig.Feature_SaveForLater_RP()) {
            final boolean isSaved = getSaveStateProvider().isHotelResultSaved(hotelResult);
            setSavedBadgeDrawable(isSaved);
            savedBadge.setEnabled(false);
        }

        // The save toggle is forwarded whether or not the features above are on, together with the
        // stored row position.
        getSaveStateProvider().onSaveClicked(searchId, hotelResult, resultPosition);
    }

    /**
     * Hides the badge if any one of four conditions holds; the || chain consults the save-state
     * provider only when price alerts and save-for-later are both allowed.
     */
    private boolean shouldHideSaveBadge(StayResult hotelResult) {
        return !applicationSettings.isPriceAlertsAllowed() ||
                !appConfig.Feature_SaveForLater_RP() ||
                !getSaveStateProvider().isSaveStateAvailable(hotelResult) ||
                appConfig.Feature_Server_NoPersonalData();
    }

    /**
     * A tap on the row body passes a null tap source.
     */
    private void onDefaultResultClick(View v, HotelSearchRequest searchRequest, boolean starPreferenceFilter, StayResult hotelResult, String searchId, String trackingLabel) {
        onResultClick(v, searchRequest, starPreferenceFilter, hotelResult, searchId, trackingLabel, null);
    }

    /**
     * Returns a new list without HotelResultMarker entries and leaves the input unchanged. For
     * example, [marker, badgeA] gives [badgeA].
     */
    private List<HotelBadge> getSanitizedBadgesForHC(List<HotelBadge> badges) {
        List<HotelBadge> sanitizedBadges = new ArrayList<>();
        for (HotelBadge badge : badges) {
            if (badge instanceof HotelResultMarker) {
                continue;
            }
            sanitizedBadges.add(badge);
        }
        return sanitizedBadges;
    }

    /**
     * In the isHotelscombined flavor, marker badges become a freebies text line instead of badge
     * chips, but only when the freebies view exists.
     */
    private void populateHCBadges(StayResult hotelResult) {
        boolean containsHotelResultMarker = false;
        for (HotelBadge badge : hotelResult.getBadges()) {
            if (badge instanceof HotelResultMarker) {
                containsHotelResultMarker = true;
                break;
            }
        }

        if (cheapestProviderFreebies != null) {
            if (containsHotelResultMarker) {
                super.populateBadges(getSanitizedBadgesForHC(hotelResult.getBadges()));
                CharSequence freebiesText = RoomFreebiesKt.getLocalisedFreebies(hotelResult, itemView.getContext());
                cheapestProviderFreebies.setText(freebiesText);
                cheapestProviderFreebies.setVisibility(View.VISIBLE);
            } else {
                // Clearing the text as well as hiding the view keeps a recycled row from showing
                // an earlier result's freebies.
                cheapestProviderFreebies.setText("");
                cheapestProviderFreebies.setVisibility(View.GONE);
                super.populateBadges(hotelResult.getBadges());
            }
        } else {
            // Without a freebies view, the markers stay in the badge list, since nothing else
            // would show them.
            super.populateBadges(hotelResult.getBadges());
        }

        badgeList.setVisibility(badgeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows, enables and wires the save badge for this result, or hides it; a layout without the
     * badge skips all of this.
     */
    private void populateSavedBadge(String searchId, StayResult hotelResult) {
        if (savedBadge == null) {
            return;
        }
        if (shouldHideSaveBadge(hotelResult)) {
            savedBadge.setVisibility(View.GONE);
            return;
        }
        savedBadge.setVisibility(View.VISIBLE);
        // Re-enabling here undoes the disable done by onSavedBadgeClick, once the row is bound
        // again.
        savedBadge.setEnabled(true);
        setSavedBadgeDrawable(getSaveStateProvider().isHotelResultSaved(hotelResult));
        savedBadge.setOnClickListener(view -> onSavedBadgeClick(hotelResult, searchId, view));
    }

    /**
     * Redirect path: shows the cheapest provider name and sends the button straight to that
     * provider's page instead of the details screen.
     */
    private void populateCTAForRedirect(boolean zeroPayHCMobileEnabled, boolean nativeSplash, String cheapestProviderName, String cheapestProviderCode, String cheapestProviderUrl, String searchId, String hotelId, boolean showHCFlow) {
        if (this.cheapestProviderNameTextView != null) {
            int color = R.color.text_black;
            CharSequence title = cheapestProviderName;

            Context context = this.cheapestProviderNameTextView.getContext();
            // The provider code checked by isRevatoProvider replaces the plain name with styled
            // text and switches the color to positive.
            if (buildConfigHelper.isHotelscombined() && isRevatoProvider(cheapestProviderCode)) {
                title = getRevatoProviderText(context);
                color = R.color.positive_600;
            }

            this.cheapestProviderNameTextView.setText(title);
            this.cheapestProviderNameTextView.setVisibility(View.VISIBLE);
            // The color is set on every bind, so a recycled row does not keep the positive color
            // from a previous result.
            this.cheapestProviderNameTextView.setTextColor(ContextCompat.getColor(context, color));
        }
        // The button works only with zero-pay enabled and a provider URL; otherwise it is
        // disabled, and a disabled button does not deliver clicks even if an old listener remains.
        if (zeroPayHCMobileEnabled && cheapestProviderUrl != null) {
            Context context = this.viewDealButton.getContext();
            this.viewDealButton.setOnClickListener(view -> startRedirectWebView(searchId, hotelId, zeroPayHCMobileEnabled, showHCFlow, context, cheapestProviderName, cheapestProviderUrl, nativeSplash, view));
            this.viewDealButton.setEnabled(true);
        } else {
            this.viewDealButton.setEnabled(false);
        }
    }

    /**
     * Compares the code case-insensitively; a null code is never a match.
     */
    private boolean isRevatoProvider(String cheapestProviderCode) {
        return cheapestProviderCode != null && cheapestProviderCode.equalsIgnoreCase("REVATO");
    }

    /**
     * Builds the provider title from a string resource, with the icon drawable centered in place
     * of its argument.
     */
    private CharSequence getRevatoProviderText(Context context) {
        return StringUtils.replaceArgumentWithCenteredDrawable(context, R.string.HOTEL_PROVIDER_NAME_REVATO, R.drawable.ic_revato_icon, null, true);
    }

    /**
     * Tracking runs before the web view starts; the provider URL is passed through
     * PreferenceAccess before it is opened.
     */
    private void startRedirectWebView(String searchId, String hotelId, boolean zeroPayHCMobileEnabled, boolean showHCFlow, Context context, String cheapestProviderName, String cheapestProviderUrl, boolean nativeSplash, View view) {
        trackRedirectForHC(searchId, hotelId, zeroPayHCMobileEnabled, showHCFlow);
        Intent intent = WebViewActivity.getIntent(context, cheapestProviderName, PreferenceAccess.getKayakUrl(cheapestProviderUrl), true, false, nativeSplash);
        context.startActivity(intent);
    }

    /**
     * Only the isHotelscombined flavor records the redirect, which matches the only flavor that
     * reaches the redirect path.
     */
    private void trackRedirectForHC(String searchId, String hotelId, boolean zeroPayHCMobileEnabled, boolean showHCFlow) {
        if (buildConfigHelper.isHotelscombined()) {
            hotelSearchDebuggerTracker.trackRedirect(searchId, hotelId, zeroPayHCMobileEnabled, showHCFlow);
        }
    }

    /**
     * Details path: the provider text depends on the provider count, and the button opens the
     * details screen through the supplied listener.
     */
    private void populateCTAForDetails(StayResult hotelResult, View.OnClickListener ctaResultClickListener) {
        int numberOfProviders = hotelResult.getProviderCount();
        if (cheapestProviderNameTextView != null) {
            // For example, 0 providers hides the text; 1 provider with a URL shows its name; 3
            // providers show the plural sites string with 3. A single provider without a URL also
            // takes the plural branch with 1.
            if (numberOfProviders == 0) {
                cheapestProviderNameTextView.setVisibility(View.GONE);
            } else if (numberOfProviders == 1 && hotelResult.getCheapestProviderUrl() != null) {
                cheapestProviderNameTextView.setText(hotelResult.getCheapestProviderName());
                cheapestProviderNameTextView.setVisibility(View.VISIBLE);
            } else {
                Context context = cheapestProviderNameTextView.getContext();
                cheapestProviderNameTextView.setText(context.getResources().getQuantityString(R.plurals.NUMBER_OF_SITES, numberOfProviders, numberOfProviders));
                cheapestProviderNameTextView.setVisibility(View.VISIBLE);
            }
        }
        viewDealButton.setOnClickListener(ctaResultClickListener);
    }

    /**
     * Does nothing when the layout has no view-deal button; otherwise the cached flavor flag picks
     * between redirect and details.
     */
    private void populateCTAButton(StayResult hotelResult, View.OnClickListener ctaResultClickListener, boolean zeroPayHCMobileEnabled, boolean showHCFlow, String searchId) {
        boolean nativeSplash = appConfig.Feature_Native_Provider_Splash();

        if (viewDealButton != null) {

            if (hotelsCombined) {
                populateCTAForRedirect(zeroPayHCMobileEnabled, nativeSplash, hotelResult.getCheapestProviderName(), hotelResult.getCheapestProviderCode(), hotelResult.getCheapestProviderUrl(), searchId, hotelResult.getHotelId(), showHCFlow);
            } else {
                populateCTAForDetails(hotelResult, ctaResultClickListener);
            }
        }
    }

}
