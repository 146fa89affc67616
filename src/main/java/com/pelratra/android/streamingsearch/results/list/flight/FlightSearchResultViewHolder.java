/*
 * Fills one recycled flight-result row from a MergedFlightSearchResult. bindTo runs a fixed
 * sequence of populate methods, each setting the text, icons, colors or visibility of one group of
 * views, and then attaches click listeners that pass events to the hosting
 * StreamingFlightSearchResultsActivity, which is found by casting the item view's context. The
 * constructor looks up child views once, and ids absent from the inflated layout leave fields
 * null, so several methods guard against null. Because rows are reused, most methods set both the
 * shown and the hidden state. Sign-in state, settings and some flags are read from the Koin
 * container on every bind rather than cached.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.device.FareBadges;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.k4b.BusinessTripBadge;
import com.pelratra.android.k4b.TripApprovalViewState;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.pricealerts.PriceAlertIcon;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.profile.preferences2.ProfileRepository;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightGroupedSearchResult;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.GroupTrackingLogger;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class FlightSearchResultViewHolder extends RecyclerView.ViewHolder {
    private final View cardView;
    private final TextView airline;
    private final LinearLayout legsContainer;
    private final TextView price;
    private final TextView hackerFareBadge;
    private final TextView fareFamilyBadge;
    private final ImageView savedBadge;
    private final FlightBagsIncludedView includedBags;
    private final TextView priceAllTravelers;
    private final View iconAllTravelers;
    private final TextView ratingValue;
    private final ViewGroup ratingContainer;
    private final ImageView ratingIcon;
    @Nullable
    private final BusinessTripBadge businessTripBadge;
    @Nullable
    private final View sponsored;
    /**
     * Set by bindTo and read only when the rating container is clicked; openRatingInfo skips the
     * call while it is null.
     */
    private ImageErrorAction<MergedFlightSearchResult> ratingAction;
    /**
     * Holds the badges row, shown by populateBadgesLayoutContainer only when the hacker-fare or
     * fare-family badge has content.
     */
    @Nullable
    private final ViewGroup momondoLayoutBadgesRow;
    private final PreviouslyBookedLayout previouslyBookedLayout;
    @Nullable
    private final View groupFooterContainer;
    @Nullable
    private final TextView groupExpandExplanation;
    @Nullable
    private final FlightBadgeView flightBestBadgeView;
    @Nullable
    private final FlightBadgeView flightCheapesBadgeView;
    @Nullable
    private final View bagsAndFeesDivider;
    @Nullable
    private final View bagsAndFees;
    /**
     * Created in the constructor only when the bagsAndFees view exists; while null,
     * populateBagsCount skips the bags-and-fees rows entirely.
     */
    @Nullable
    private final ViewDataBinding bagsAndFeesBinding;
    @Nullable
    private final TextView flexibleOption;
    @Nullable
    private final TextView studentBadge;
    @Nullable
    private final View covidBadge;
    @Nullable
    private final View groupUnlockPrivateDealsViews;
    @Nullable
    private final View privateDealBadge;

    /**
     * Resolves every child view a single time so binds avoid repeated lookups; an id missing from
     * the layout in use yields null for that field.
     */
    public FlightSearchResultViewHolder(View itemView) {
        super(itemView);
        this.cardView = itemView.findViewById(R.id.cardView);
        this.airline = itemView.findViewById(R.id.airline);
        this.legsContainer = itemView.findViewById(R.id.legsContainer);
        this.price = itemView.findViewById(R.id.price);
        this.hackerFareBadge = itemView.findViewById(R.id.hackerFareBadge);
        this.fareFamilyBadge = itemView.findViewById(R.id.fareFamilyBadge);
        this.savedBadge = itemView.findViewById(R.id.savedBadge);
        this.includedBags = itemView.findViewById(R.id.includedBags);
        this.sponsored = itemView.findViewById(R.id.sponsored);
        this.ratingValue = itemView.findViewById(R.id.ratingValue);
        this.ratingIcon = itemView.findViewById(R.id.ratingIcon);
        this.ratingContainer = itemView.findViewById(R.id.ratingContainer);
        this.momondoLayoutBadgesRow = itemView.findViewById(R.id.layoutBadgesContainer);
        this.priceAllTravelers = itemView.findViewById(R.id.priceAllTravelers);
        this.iconAllTravelers = itemView.findViewById(R.id.iconAllTravelers);
        this.previouslyBookedLayout = itemView.findViewById(R.id.previouslyBooked);
        this.groupFooterContainer = itemView.findViewById(R.id.groupFooterContainer);
        this.groupExpandExplanation = itemView.findViewById(R.id.groupExpandExplanation);
        this.businessTripBadge = itemView.findViewById(R.id.businessTripBadge);
        this.flightBestBadgeView = itemView.findViewById(R.id.flightBestBadge);
        this.flightCheapesBadgeView = itemView.findViewById(R.id.flightCheapestBadge);
        this.bagsAndFeesDivider = itemView.findViewById(R.id.bagsAndFeesDivider);
        this.bagsAndFees = itemView.findViewById(R.id.bagsAndFees);
        // The binding is created once here and reused, so each bind only updates its variable
        // instead of binding the view again.
        this.bagsAndFeesBinding = this.bagsAndFees == null ? null : DataBindingUtil.bind(this.bagsAndFees);
        this.flexibleOption = itemView.findViewById(R.id.flexibleOption);
        this.studentBadge = itemView.findViewById(R.id.studentBadge);
        this.covidBadge = itemView.findViewById(R.id.covidBadge);
        this.groupUnlockPrivateDealsViews = itemView.findViewById(R.id.unlockPrivateDealsViewsGroup);
        this.privateDealBadge = itemView.findViewById(R.id.privateDealBadge);
    }

    /**
     * Called on every bind of a reused row. One ordering matters: populatePreviouslyBooked must
     * run before populateTravelPolicyBadge, because the latter reads previouslyBookedLayout's
     * visibility to decide the saved badge's top margin.
     */
    public void bindTo(
            FlightSearchState searchState,
            StreamingFlightSearchRequest searchRequest,
            boolean isMorphed,
            String currencyCode,
            boolean recordSponsoredResultImpressionCallback,
            ImageErrorAction<MergedFlightSearchResult> openRatingInfo,
            MergedFlightSearchResult data,
            Integer position) {

        populateLegs(searchRequest, data);
        populateAirlineNameOperatedBy(data);
        setVisibilityOfSponsoredBadge(data);
        populatePrice(data, currencyCode);
        populateSavedBadge(data, position);
        populateHackerFareBadge(data);
        populateFareFamilyBadge(data);
        populateBagsCount(searchRequest, data, currencyCode);
        populateHappinessIcon(data);
        populateHappinessScore(data);
        populateBadgesLayoutContainer(data);
        populatePreviouslyBooked(data);
        populateGroupViews(data);
        populateTravelPolicyBadge(data);
        populateBestBadges(searchState, data);
        populateFlexibleOption(data);
        populateStudentBadge(data);
        populateCovidBadge(data);
        populatePrivateDealsBadges(data);

        setItemClickListener(searchRequest, isMorphed, data, position);
        setOnSigInClickListener(data, position);

        // The rating click listener reads this field at click time, so assigning it after
        // populateHappinessIcon still takes effect.
        this.ratingAction = openRatingInfo;

        // The impression is recorded only when the caller requests it and the result is sponsored;
        // both conditions must hold.
        if (recordSponsoredResultImpressionCallback && data.isSponsored()) {
            getActivity().recordSponsoredResultImpression(data);
        }
    }

    /**
     * A private-rate result shows exactly one of two views: the deal badge when signed in, or the
     * unlock-with-sign-in group when signed out. For example, private rate and signed out gives
     * badge GONE and unlock group VISIBLE; for other results both are GONE.
     */
    private void populatePrivateDealsBadges(MergedFlightSearchResult data) {
        final ProfileRepository profileRepository = KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class);
        final boolean isSignedIn = profileRepository.isSignedIn();
        privateDealBadge.setVisibility((data.isCheapestOptionPrivateRate() && isSignedIn) ? View.VISIBLE : View.GONE);
        groupUnlockPrivateDealsViews.setVisibility((data.isCheapestOptionPrivateRate() && !isSignedIn) ? View.VISIBLE : View.GONE);
    }

    private void populateCovidBadge(MergedFlightSearchResult data) {
        covidBadge.setVisibility(data.isShowCovidBadge() ? View.VISIBLE : View.GONE);
    }

    /**
     * The sign-in button is looked up on each bind rather than kept in a field. The handler is
     * wrapped in the activity's doIfOnline and captures the position passed to bindTo, while
     * tracking uses the adapter position at click time.
     */
    private void setOnSigInClickListener(MergedFlightSearchResult data, Integer position) {
        itemView.findViewById(R.id.unlockPrivateDealsSignInButton).setOnClickListener(view -> {
            StreamingFlightSearchResultsActivity activity = ContextUtils.castContextTo(itemView.getContext(), StreamingFlightSearchResultsActivity.class);
            activity.doIfOnline(() -> onSignInClicked(activity,  data, position));
        });
    }

    private void onSignInClicked(StreamingFlightSearchResultsActivity activity, MergedFlightSearchResult data, Integer position) {
        activity.onSignInButtonClicked(data, position);
        GroupTrackingLogger.onResultClick(data, getAdapterPosition());
    }

    private void populateFlexibleOption(MergedFlightSearchResult data) {
        ViewUtils.setTextOrMakeGone(flexibleOption, data.getFlexibilityLabel());
    }

    /**
     * Both badge views receive the same search state and result id and decide for themselves what
     * to show.
     */
    private void populateBestBadges(FlightSearchState searchState, MergedFlightSearchResult data) {
        flightBestBadgeView.bind(searchState, data.getResultId());
        flightCheapesBadgeView.bind(searchState, data.getResultId());
    }

    /**
     * Leg layouts are reused when their count matches the result's leg count and rebuilt only when
     * it differs. For example, a row that showed a round trip (2 legs) rebound to a one-way result
     * (1 leg) removes both and creates one new layout.
     */
    private void populateLegs(StreamingFlightSearchRequest searchRequest, MergedFlightSearchResult data) {
        if (legsContainer.getChildCount() != data.getLegs().size()) {
            legsContainer.removeAllViews();
            for (int i = 0; i < data.getLegs().size(); i++) {
                FlightResultLegLayout legLayout = new FlightResultLegLayout(itemView.getContext());
                legLayout.setData(searchRequest, data, i);
                legsContainer.addView(legLayout);
            }
        } else {
            // The cast relies on every child of legsContainer being a FlightResultLegLayout, which
            // holds as long as only this method adds views to it.
            for (int i = 0; i < legsContainer.getChildCount(); i++) {
                ((FlightResultLegLayout) legsContainer.getChildAt(i)).setData(searchRequest, data, i);
            }
        }
    }

    /**
     * Builds one text: marketing airline names joined with " / ", then a separator, then the
     * operated-by sentence, then each disclosure on its own line. The airline names part is passed
     * as the text to highlight with the AirlineName style.
     */
    private void populateAirlineNameOperatedBy(MergedFlightSearchResult searchResult) {
        StringBuilder fullText = new StringBuilder();
        String airlineNames = StringUtils.join(" / ", searchResult.getAirlineNames());
        fullText.append(airlineNames);

        List<String> operatingAirlineDisclosures = searchResult.getConditionalOperatingAirlineDisclosures();
        List<String> operatingAirlineNames = searchResult.getOperatingAirlineNames();

        // A separator is added only when at least one of the two lists has entries: a newline on
        // the Momondo flavor, " - " otherwise. For example, names [A, B] with operating [C] and no
        // disclosures give "A / B - " followed by the operated-by string for "C".
        if (!(operatingAirlineDisclosures.isEmpty() && operatingAirlineNames.isEmpty())) {
            FlavorChecker flavorChecker = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
            fullText.append(flavorChecker.isMomondo() ? "\n" : " - ");
        }

        if (!operatingAirlineNames.isEmpty()) {
            String operatedByAirlineNames = StringUtils.join(", ", operatingAirlineNames);
            fullText.append(itemView.getContext().getString(R.string.FLIGHT_RESULT_ROW_OPERATED_BY_TXT, operatedByAirlineNames));
        }

        if (!operatingAirlineDisclosures.isEmpty()) {
            // The newline goes between the operated-by text and the disclosures only when both are
            // present, so neither case leaves a blank line.
            if (!operatingAirlineNames.isEmpty()) {
                fullText.append("\n");
            }
            fullText.append(StringUtils.join("\n", operatingAirlineDisclosures));
        }

        Spannable highlightedText = ViewUtils.getHighlightSpannable(
                itemView.getContext(), fullText.toString(), airlineNames, R.style.AirlineName);
        airline.setText(highlightedText);
    }

    private void setVisibilityOfSponsoredBadge(MergedFlightSearchResult data) {
        if (sponsored != null) {
            sponsored.setVisibility(data.isSponsored() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The price text color follows a priority order: blue for a fast OTA result in debug mode,
     * otherwise the positive color for a signed-in private rate, otherwise the default. The final
     * branch resets a color left on a reused row.
     */
    private void populatePrice(MergedFlightSearchResult data, String currencyCode) {
        String displayPrice = FlightsPriceOption.getFlightsPriceOption().getRoundedPriceDisplay(itemView.getContext(), currencyCode, data);
        price.setText(displayPrice);

        if (data.isOtaFast() && KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugMode()) {
            price.setTextColor(AppCompatResources.getColorStateList(itemView.getContext(), R.color.text_blue));
        } else if (data.isCheapestOptionPrivateRate() && KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class).isSignedIn()) {
            price.setTextColor(AppCompatResources.getColorStateList(itemView.getContext(), R.color.foreground_positive_default));
        }
        else {
            price.setTextColor(AppCompatResources.getColorStateList(itemView.getContext(), R.color.elevation_one_content));
        }

        // The all-travelers price and icon appear only when it differs from the per-person price.
        // BigDecimal.equals also compares scale, so 100 and 100.00 count as different.
        if (priceAllTravelers != null && iconAllTravelers != null) {
            boolean priceEqual = data.getPricePerPerson().equals(data.getPriceForAllTravelers());
            if (!priceEqual) {
                BigDecimal allTravelersPrice = data.getPriceForAllTravelers();
                PriceFormatter priceFormatter = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class);
                String priceForAll = priceFormatter.formatPriceRounded(allTravelersPrice, currencyCode);
                priceAllTravelers.setText(priceForAll);
                priceAllTravelers.setVisibility(View.VISIBLE);
                iconAllTravelers.setVisibility(View.VISIBLE);
            } else {
                priceAllTravelers.setVisibility(View.GONE);
                iconAllTravelers.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Whether the badge is hidden comes from shouldHideSaveBadge; when shown, the icon reflects
     * the activity's current saved state for this result id.
     */
    private void populateSavedBadge(MergedFlightSearchResult data, Integer position) {
        if (shouldHideSaveBadge(data)) {
            savedBadge.setVisibility(View.GONE);
        } else {
            savedBadge.setVisibility(View.VISIBLE);
            // Re-enables the badge because onSavedBadgeClicked disables it, and a reused row would
            // otherwise stay disabled.
            savedBadge.setEnabled(true);

            String resultId = data.getResultId();
            setSavedBadgeDrawable(getActivity().hasSaved(resultId));

            savedBadge.setOnClickListener(v -> onSavedBadgeClicked(data, position, v));
        }
    }

    /**
     * When both the Watchlist and SaveForLater_RP flags are on, the badge is redrawn from the
     * activity's current saved state and disabled until the next bind. In every case the click is
     * then passed to the activity with the search id, result id and bind-time position.
     */
    private void onSavedBadgeClicked(@NonNull MergedFlightSearchResult searchResult, @NonNull Integer position, View v) {
        if (FeaturesManager.get().Feature_Watchlist()) {
            if (FeaturesManager.get().Feature_SaveForLater_RP()) {
                boolean isSaved = isSaved(searchResult);
                setSavedBadgeDrawable(isSaved);
                savedBadge.setEnabled(false);
            }
        }
        StreamingFlightSearchResultsActivity activity = getActivity();
        activity.onSaveClicked(searchResult.getSearchId(), searchResult.getResultId(), position);
    }

    /**
     * The badge is hidden when either of the two flags is off (which is what isSaveForLaterEnabled
     * returns), when the result disallows saving, when it is sponsored, or when the
     * no-personal-data flag is on. For example, both flags on, saving allowed, not sponsored and
     * no-personal-data off gives false, so the badge is shown.
     */
    private boolean shouldHideSaveBadge(MergedFlightSearchResult data) {
        return isSaveForLaterEnabled() || !data.isSaveForLaterEnabled() || data.isSponsored() || FeaturesManager.get().Feature_Server_NoPersonalData();
    }

    /**
     * Returns true when at least one of the Watchlist and SaveForLater_RP flags is off.
     */
    private boolean isSaveForLaterEnabled() {
        return !FeaturesManager.get().Feature_Watchlist() || !FeaturesManager.get().Feature_SaveForLater_RP();
    }

    private boolean isSaved(@NonNull MergedFlightSearchResult searchResult) {
        String resultId = searchResult.getResultId();
        StreamingFlightSearchResultsActivity activity = getActivity();
        return activity.hasSaved(resultId);
    }

    /**
     * The icon and the accessibility description switch together, so screen readers announce
     * remove or save to match the icon shown.
     */
    private void setSavedBadgeDrawable(boolean saved) {
        this.savedBadge.setImageResource(saved ? PriceAlertIcon.SAVED_SEARCH_DETAIL.getIcon() : PriceAlertIcon.NOT_SAVED_SEARCH_DETAIL.getIcon());
        savedBadge.setContentDescription(saved ? savedBadge.getContext().getString(PriceAlertMessage.REMOVE_SAVED_RESULT_BUTTON.getMessage()) : savedBadge.getContext().getString(PriceAlertMessage.SAVE_RESULT_BUTTON.getMessage()));
    }

    /**
     * The text is set on every bind; visibility depends only on whether the result is a split
     * fare.
     */
    private void populateHackerFareBadge(MergedFlightSearchResult data) {
        hackerFareBadge.setText(FareBadges.getHackerFareBadge(hackerFareBadge.getContext()));
        hackerFareBadge.setVisibility(data.isSplit() ? View.VISIBLE : View.GONE);
    }

    private void populateFareFamilyBadge(MergedFlightSearchResult data) {
        if (StringUtils.hasText(data.getFareFamilyBadge())) {
            fareFamilyBadge.setText(data.getFareFamilyBadge());
            fareFamilyBadge.setVisibility(View.VISIBLE);
        } else {
            fareFamilyBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Two bag displays are filled independently, the compact includedBags view and the
     * bags-and-fees rows, each only when its views exist in the layout in use.
     */
    private void populateBagsCount(StreamingFlightSearchRequest searchRequest, MergedFlightSearchResult data, String currencyCode) {
        if (includedBags != null) {
            // The compact view shows when carry-on is prohibited, or when the activity shows bag
            // counts and the request includes a carry-on fee or asks for at least one checked bag.
            if (data.isCarryOnProhibited()
                    || (getActivity().showBagsCount() && (searchRequest.includeCarryOnFee() || searchRequest.getCheckedBagsCount() > 0))) {
                includedBags.setBags(data.isCarryOnProhibited(), data.getNumCarryOnBags(), data.getNumCheckedBags());
                includedBags.setVisibility(View.VISIBLE);
            } else {
                includedBags.setVisibility(View.GONE);
            }
        }

        if (bagsAndFeesDivider != null && bagsAndFeesBinding != null) {

            // Carry-on row: prohibited gives Unavailable; a count of 0 gives IncludedForAFee with
            // the rounded add-on price, or an empty string when no price is known; a positive
            // count n gives Included(n); a null count stays Excluded. For example, 0 bags with an
            // add-on price of 25 gives IncludedForAFee with 25 formatted in the currency.
            BagsAndFeesRowType carryOn = BagsAndFeesRowType.Excluded.INSTANCE;
            if (data.isCarryOnProhibited()) {
                carryOn = BagsAndFeesRowType.Unavailable.INSTANCE;
            } else if (data.getNumCarryOnBags() != null && data.getNumCarryOnBags().intValue() == 0) {
                BigDecimal priceForCarryOn = data.getAddFirstCarryOnPrice();
                String formattedPrice = "";
                if (priceForCarryOn != null) {
                    formattedPrice = FlightsPriceOption.getRoundedPriceDisplay(itemView.getContext(), priceForCarryOn, currencyCode);
                }
                carryOn = new BagsAndFeesRowType.IncludedForAFee(formattedPrice);
            } else if (data.getNumCarryOnBags() != null) {
                carryOn = new BagsAndFeesRowType.Included(data.getNumCarryOnBags().intValue());
            }

            // Checked-bag row follows the same rules as the carry-on row, except that there is no
            // Unavailable case.
            BagsAndFeesRowType checked = BagsAndFeesRowType.Excluded.INSTANCE;
            if (data.getNumCheckedBags() != null && data.getNumCheckedBags().intValue() == 0) {
                BigDecimal priceForChecked = data.getAddFirstCheckedBagPrice();
                String formattedPrice1 = "";
                if (priceForChecked != null) {
                    formattedPrice1 = FlightsPriceOption.getRoundedPriceDisplay(itemView.getContext(), priceForChecked, currencyCode);
                }
                checked = new BagsAndFeesRowType.IncludedForAFee(formattedPrice1);
            } else if (data.getNumCheckedBags() != null) {
                checked = new BagsAndFeesRowType.Included(data.getNumCheckedBags().intValue());
            }

            // The section is hidden only when both rows are Excluded, which means both counts are
            // null and carry-on is not prohibited.
            int visibility = carryOn instanceof BagsAndFeesRowType.Excluded && checked instanceof BagsAndFeesRowType.Excluded ? View.GONE : View.VISIBLE;

            bagsAndFeesDivider.setVisibility(visibility);
            bagsAndFees.setVisibility(visibility);
            bagsAndFeesBinding.setVariable(101, new BagRows(carryOn, checked));
        }
    }

    /**
     * Maps the rating to an icon: below 3 sad, below 5 unsure, below 7 happy, otherwise joyful, so
     * 6.2 gives happy. A negative rating or a sponsored result hides the icon and returns before a
     * click listener is attached.
     */
    private void populateHappinessIcon(MergedFlightSearchResult data) {
        if (ratingIcon == null || ratingContainer == null) {
            return;
        }

        double rating = data.getMmHappinessRating();
        if (rating < 0 || data.isSponsored()) {
            ratingIcon.setVisibility(View.GONE);
            return;
        }

        int resourceId;
        if (rating < 3) {
            resourceId = R.drawable.ic_emoji_sad_w_circle;
        } else if (rating < 5) {
            resourceId = R.drawable.ic_emoji_unsure_w_circle;
        } else if (rating < 7) {
            resourceId = R.drawable.ic_emoji_happy_w_circle;
        } else {
            resourceId = R.drawable.ic_emoji_joyful_w_circle;
        }

        ratingIcon.setVisibility(View.VISIBLE);
        Drawable drawable = AppCompatResources.getDrawable(getActivity(), resourceId);
        ratingIcon.setImageDrawable(drawable);

        ratingContainer.setOnClickListener(view -> onRatingIconClicked(data, view));
    }

    /**
     * The color is computed with the same thresholds as the icon and is applied to both the icon
     * tint and the text even when the score is hidden. The score shows only when the rating is not
     * exactly -1 and the result is not sponsored.
     */
    private void populateHappinessScore(MergedFlightSearchResult data) {
        if (ratingValue == null) {
            return;
        }

        int colorId = getHappinessColorId(data.getMmHappinessRating());
        ColorStateList colorStateList = ColorStateList.valueOf(colorId);
        ImageViewCompat.setImageTintList(ratingIcon, colorStateList);
        ratingValue.setTextColor(colorId);

        if (data.getMmHappinessRating() != -1 && !data.isSponsored()) {
            // Uses one decimal place in the default locale, so 8.46 shows as "8.5" in English and
            // "8,5" in German.
            ratingValue.setText(String.format(Locale.getDefault(), "%.1f", data.getMmHappinessRating()));
            ratingValue.setVisibility(View.VISIBLE);
        } else {
            ratingValue.setText(null);
            ratingValue.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a resolved color value rather than a resource id, since callers pass it to
     * ColorStateList.valueOf and setTextColor(int). A new provider is built from the activity on
     * each call.
     */
    private int getHappinessColorId(double rating) {
        StyledResourcesProvider styledResourcesProvider = new StyledResourcesProvider(getActivity());
        if (rating < 3) {
            return styledResourcesProvider.getStyledResources().getHappinessScoreSadColor();
        } else if (rating < 5) {
            return styledResourcesProvider.getStyledResources().getHappinessScoreUnsureColor();
        } else if (rating < 7) {
            return styledResourcesProvider.getStyledResources().getHappinessScoreHappyColor();
        } else {
            return styledResourcesProvider.getStyledResources().getHappinessScoreJoyfulColor();
        }
    }

    private void onRatingIconClicked(MergedFlightSearchResult data, View view) {
        openRatingInfo(data);
    }

    /**
     * Mirrors the conditions in populateHackerFareBadge and populateFareFamilyBadge, so the row is
     * visible only when at least one of those badges has content.
     */
    private void populateBadgesLayoutContainer(MergedFlightSearchResult data) {
        if (momondoLayoutBadgesRow != null) {
            momondoLayoutBadgesRow.setVisibility(resultContainsActiveBadges(data) ? View.VISIBLE : View.GONE);
        }
    }

    private boolean resultContainsActiveBadges(MergedFlightSearchResult data) {
        return data.isSplit() || !TextUtils.isEmpty(data.getFareFamilyBadge());
    }

    private void populateStudentBadge(MergedFlightSearchResult data) {
        studentBadge.setVisibility(data.isStudent() ? View.VISIBLE : View.GONE);
    }

    /**
     * Guards against a click before bindTo has stored an action.
     */
    private void openRatingInfo(MergedFlightSearchResult data) {
        if (ratingAction != null) {
            ratingAction.call(data);
        }
    }

    private void setItemClickListener(
            StreamingFlightSearchRequest searchRequest, boolean isMorphed, MergedFlightSearchResult data, Integer position) {
        itemView.setOnClickListener(view -> onItemClicked(searchRequest, isMorphed, data, position, view));
    }

    private void onItemClicked(StreamingFlightSearchRequest searchRequest, boolean isMorphed, MergedFlightSearchResult data, Integer position, View view) {
        onResultClick(searchRequest, isMorphed, data, position);
    }

    /**
     * Connectivity is checked at click time. When online, the activity handles the click and
     * tracking logs the adapter position current at that moment; when offline, only the
     * no-internet dialog is shown.
     */
    private void onResultClick(StreamingFlightSearchRequest searchRequest, boolean isMorphed, MergedFlightSearchResult data, Integer position) {
        StreamingFlightSearchResultsActivity activity = ContextUtils.castContextTo(itemView.getContext(), StreamingFlightSearchResultsActivity.class);
        if (NetworkUtils.deviceIsOnline(activity)) {
            activity.onResultItemClicked(searchRequest, isMorphed, data, position);
            GroupTrackingLogger.onResultClick(data, getAdapterPosition());
        } else {
            activity.showNoInternetDialog();
        }
    }

    /**
     * configure reports whether the personalized ranking produced content, and visibility follows
     * that result; populateTravelPolicyBadge later reads this visibility.
     */
    private void populatePreviouslyBooked(MergedFlightSearchResult data) {
        boolean configured = previouslyBookedLayout.configure(data.getPersonalizedRanking());
        previouslyBookedLayout.setVisibility(configured ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only in business-trip mode, with the badge view present, a booking id, and a travel
     * policy or approval details. It then enlarges top margins on the card, on the bags view (when
     * the revamp flag is off) and on the saved badge (when the revamp flag is on and
     * previously-booked is hidden), and binds the badge. These margins are edited in place and are
     * not reset here when the conditions fail.
     */
    private void populateTravelPolicyBadge(MergedFlightSearchResult data) {
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isBusinessTripMode() && businessTripBadge != null && data.getBookingId() != null && (data.getTravelPolicy() != null || data.getApprovalDetails() != null)) {

            if (cardView != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                marginLayoutParams.topMargin = itemView.getResources().getDimensionPixelSize(R.dimen.gap_small);
            }

            if (includedBags != null && !KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Fares_And_Fees_Revamp()) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) includedBags.getLayoutParams();
                marginLayoutParams.topMargin = itemView.getResources().getDimensionPixelSize(R.dimen.gap_base);
            }

            if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Fares_And_Fees_Revamp() && previouslyBookedLayout.getVisibility() == View.GONE) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) savedBadge.getLayoutParams();
                marginLayoutParams.topMargin = itemView.getResources().getDimensionPixelSize(R.dimen.gap_small);
            }

            // The approval callback is passed only when the portrait_only resource is false;
            // otherwise null is passed.
            boolean isLandscape = !itemView.getResources().getBoolean(R.bool.portrait_only);
            businessTripBadge
                    .bind(new TripApprovalViewState(
                            itemView.getContext(),
                            data.getTravelPolicy(),
                            data.getApprovalDetails(),
                            isLandscape ? () -> requestTripApproval2(data) : null));
        }
    }

    /**
     * Re-casts the context on each call, so every host of this row must be a
     * StreamingFlightSearchResultsActivity.
     */
    private StreamingFlightSearchResultsActivity getActivity() {
        return ContextUtils.castContextTo(itemView.getContext(), StreamingFlightSearchResultsActivity.class);
    }

    /**
     * Declared to return kotlin Unit so the lambda in populateTravelPolicyBadge fits a
     * Unit-returning callback; it sends the search id, result id and booking id to the activity.
     */
    private Unit requestTripApproval2(MergedFlightSearchResult data) {
        StreamingFlightSearchResultsActivity activity = getActivity();
        activity.requestTripApproval(data.getSearchId(), data.getResultId(), data.getBookingId());
        return null;
    }

    /**
     * The footer appears only for grouped results, and its explanation counts the other members,
     * which is the group size minus one, so a group of 4 shows 3. Tapping the footer asks the
     * grouped result to ungroup.
     */
    private void populateGroupViews(MergedFlightSearchResult data) {
        if (groupFooterContainer != null) {
            if (data instanceof MergedFlightGroupedSearchResult) {
                groupFooterContainer.setVisibility(View.VISIBLE);
                String groupExplanationText = groupFooterContainer.getContext().getString(R.string.FLIGHT_RESULTS_GROUP_EXPLANATION, ((MergedFlightGroupedSearchResult) data).getGroupSize() - 1);
                groupExpandExplanation.setText(groupExplanationText);
                groupFooterContainer.setOnClickListener(v -> ((MergedFlightGroupedSearchResult) data).onUngroupClicked());
            } else {
                groupFooterContainer.setVisibility(View.GONE);
            }
        }
    }

}
