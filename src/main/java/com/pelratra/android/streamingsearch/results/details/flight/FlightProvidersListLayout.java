/*
 * Renders the list of fare providers for one flight details response, together with an
 * included-bags summary, private-deal banners and an error state. Callers drive it through
 * initialize, readDetailsResponse and showError. Each of these sets a DisplayState and calls
 * updateUi, which shows or hides the views and, on success, hands the response to the recycler
 * view and fills the bags and deals parts. Navigation clicks from the recycler view come back
 * through the ProviderListClickListener methods, switch which provider display list is shown, and
 * may tell the hosting context to expand providers. The state, including whether the deals banner
 * was closed, is saved as a SavedState and replayed through updateUi on restore.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.preferences.currency.CurrencyRepository;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.flight.FareFamily;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListClickListener;
import com.pelratra.android.streamingsearch.results.details.flight.deals.FlightDealsDialog;
import com.pelratra.android.streamingsearch.results.list.flight.FlightBagsIncludedView;
import com.pelratra.android.swoodoo.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * The hosting context is cast to FlightProvidersCallbacks on navigation clicks, to
 * FlightProvidersOverlayHost when fares are branded, and to NavigationDrawerActivity when the
 * deals link is tapped.
 */
public class FlightProvidersListLayout extends LinearLayout implements ProviderListClickListener {

    /**
     * Selects the branch taken by updateUi: DEFAULT hides the whole layout, ERROR shows only the
     * error view, and SUCCESS fills providers and bags.
     */
    private enum DisplayState {
        DEFAULT,
        ERROR,
        SUCCESS,
    }

    /**
     * Implemented by the hosting context; expandProvidersClicked is fired when navigation moves
     * forward to a display list that the current list links to.
     */
    public interface FlightProvidersCallbacks {
        void viewFaresClicked();
        void expandProvidersClicked();
    }

    private final View errorLayout;
    private final FlightBagsIncludedView includedBags;
    private final CoreFlightsProviderListRecyclerView providersV2;
    private final View unlockedPriceDealsLayout;
    private final View unlockPrivateDealsLayout;
    private final TextView unlockedPriceDealsText;

    private boolean hasBagsIncluded;
    private DisplayState displayState;
    private List<FlightProvider> providers;
    private List<FareFamily> fareFamilies;
    private List<List<ProviderDisplayDataItem>> providerDisplays;
    /**
     * Selects which inner list of providerDisplays the recycler view shows; it starts at 0 and is
     * reset to 0 if the recycler view rejects an index.
     */
    private int providerDisplaysIndex = 0;
    private boolean isHackerFareOnly;
    private boolean hasBrandedFares;
    private FlightDetailsResponse response;
    /**
     * Set by the close button and kept in SavedState, so a dismissed banner stays hidden when
     * fillProviders runs again or the view is restored.
     */
    private boolean unlockedPriceDealsBadgeClosed;

    public FlightProvidersListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below resolve inside this view.
        inflate(context, R.layout.streamingsearch_flights_details_providerslayout, this);
        errorLayout = findViewById(R.id.errorLayout);
        includedBags = findViewById(R.id.includedBags);
        providersV2 = findViewById(R.id.providersV2);
        unlockPrivateDealsLayout = findViewById(R.id.unlockPrivateDealsLayout);
        unlockedPriceDealsLayout = findViewById(R.id.unlockedPriceDealsLayout);
        unlockedPriceDealsText = findViewById(R.id.unlockedPriceDealsText);
        View closeButton = findViewById(R.id.ivCloseUnlockedPriceDeals);
        closeButton.setOnClickListener((view) -> closeUnlockedPriceDeals(view));
        // Routes the recycler view's clicks back to this class, which mainly acts on navigation
        // clicks.
        providersV2.setListClickListener(this);

    }

    /**
     * The bags row shows the first provider's carry-on and checked-bag data, and only when every
     * condition below allows it. When the response carries provider displays it is always hidden,
     * and the bags flag travels to the list through the extras map in fillProviders instead.
     */
    private void fillBagsCount() {
        // The emptiness check comes before isHackerFaresInSideBySideMode, which reads
        // providers.get(0), so short-circuiting keeps that call from running on a null or empty
        // list.
        if (CollectionUtils.isEmpty(providers) || !hasBagsIncluded || hasBrandedFares || isHackerFaresInSideBySideMode() || useProviderDisplays()) {
            includedBags.setVisibility(GONE);
        } else {
            FlightProvider flightProvider = providers.get(0);
            includedBags.setVisibility(VISIBLE);
            includedBags.setBags(true, flightProvider.isCarryOnProhibited(), flightProvider.getNumCarryOnBags(), flightProvider.getNumCheckedBags());
        }
    }

    /**
     * Requires a non-null response, since it reads response directly. It runs only from the
     * SUCCESS branch of updateUi, after readDetailsResponse or a restore has set the response.
     */
    private void fillProviders() {
        // Filled only when bags are included; it is passed to the recycler view with the response.
        Map<String, String> extras = new HashMap<>(2);
        if (hasBagsIncluded) {
            extras.put("FlightsProviderListDisplayAdapter.EXTRA_PAYLOAD_BAGS_INCLUDED", "");
        }
        LoginController loginController = KoinJavaComponent.<LoginController>get(LoginController.class);
        // Signed-in state decides two things: whether the list gets hacker fares, and which of the
        // two private-deal views appears below.
        boolean getHackerFares = loginController.isUserSignedIn();
        PriceFormatter priceFormatter = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class);
        CurrencyRepository currencyRepository = KoinJavaComponent.<CurrencyRepository>get(CurrencyRepository.class);
        // The current providerDisplaysIndex is passed so a restored or re-filled list reopens on
        // the same display list.
        providersV2.setResponse(response, providerDisplaysIndex, null, getHackerFares, extras);
        if (hasBrandedFares) {
            // Branded fares need an overlay host to link the fare families and providers to this
            // recycler view. The hosting context must be such a host in that case.
            FlightProvidersOverlayHost overlayHost = ContextUtils.castContextTo(getContext(), FlightProvidersOverlayHost.class);
            overlayHost.linkOverlayProviderDisplays(fareFamilies, providers, providersV2);
        }
        providersV2.setVisibility(VISIBLE);

        // A cheapest private rate gives two outcomes. Signed out shows the unlock prompt. Signed
        // in shows the unlocked banner unless the user has closed it. If the cheapest option is
        // not a private rate, both views are hidden.
        unlockPrivateDealsLayout.setVisibility(response.isCheapestOptionPrivateRate() && !getHackerFares ? VISIBLE : GONE);
        boolean showUnluckedPriceDeals = response.isCheapestOptionPrivateRate() && getHackerFares && !unlockedPriceDealsBadgeClosed;
        unlockedPriceDealsLayout.setVisibility(showUnluckedPriceDeals ? VISIBLE : GONE);

        // Visibility is read back so the banner text is only built when the banner was just shown.
        if (unlockedPriceDealsLayout.getVisibility() == VISIBLE) {
            List<FlightProvider> providersWithBadges = new ArrayList<>();
            List<FlightProvider> providersWithOutBadges = new ArrayList<>();

            Comparator<FlightProvider> comparator = (first, second) -> PriceUtils.compareCheapest(first.getTotalPrice(), second.getTotalPrice());
            // A provider with a null or empty badge list counts as unbadged; every other provider
            // counts as badged.
            for (FlightProvider provider : providers) {
                if (provider.getProviderPriceBadges() == null || provider.getProviderPriceBadges().isEmpty()) {
                    providersWithOutBadges.add(provider);
                } else {
                    providersWithBadges.add(provider);
                }
            }
            Collections.sort(providersWithBadges, comparator);
            Collections.sort(providersWithOutBadges, comparator);

            String textWithSpan = getContext().getString(R.string.FLIGHT_RESULTS_SAVE_MORE_WITH_OUR_DEALS);
            // With both groups present, the saving is index 0 of the sorted unbadged list minus
            // index 0 of the sorted badged list. For example, 250 minus 220 gives 30, formatted
            // rounded in the selected currency. If either group is empty, the generic save-more
            // text is kept.
            if (!providersWithBadges.isEmpty() && !providersWithOutBadges.isEmpty()) {
                BigDecimal savedPrice = providersWithOutBadges.get(0).getTotalPrice().subtract(providersWithBadges.get(0).getTotalPrice());
                textWithSpan = getContext().getString(R.string.FLIGHT_RESULTS_UNLOCKED_PRIVATE_DEAL_TEXT, priceFormatter.formatPriceRounded(savedPrice, currencyRepository.getSelectedCurrencyCode()));
            }
            // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
            unlockedPriceDealsText.setMovementMethod(LinkMovementMethod.getInstance());
            unlockedPriceDealsText.setText(ViewUtils.makeSpanTextClickable(getContext(), textWithSpan, new ClickableSpan() {
                @Override public void onClick(View widget) {
                    // Opens the deals dialog from the host activity, so the context here must be a
                    // NavigationDrawerActivity.
                    FlightDealsDialog.Companion.show(ContextUtils.castContextTo(getContext(), NavigationDrawerActivity.class));
                }
            }, R.style.LearnMoreAboutPrivateDealsSpanTextClickable));
        }
    }

    /**
     * True when the response is hacker-fares-only and the first provider splits into exactly two
     * providers. Relies on providers having at least one element.
     */
    private boolean isHackerFaresInSideBySideMode() {
        return isHackerFareOnly && providers.get(0).getSplitProviders().size() == 2;
    }

    /**
     * Hides only the unlocked banner. The flag keeps it hidden on later fills, because
     * fillProviders checks unlockedPriceDealsBadgeClosed.
     */
    private void closeUnlockedPriceDeals(View view) {
        unlockedPriceDealsBadgeClosed = true;
        unlockedPriceDealsLayout.setVisibility(GONE);
    }

    /**
     * Rebuilds the visible state from the fields alone, so any caller that changes state, or
     * restores it, can re-render by calling this.
     */
    private void updateUi() {
        if (displayState == DisplayState.ERROR) {
            errorLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else if (displayState == DisplayState.SUCCESS) {
            errorLayout.setVisibility(GONE);
            fillProviders();
            fillBagsCount();
            setVisibility(VISIBLE);
        } else if (displayState == DisplayState.DEFAULT) {
            errorLayout.setVisibility(GONE);
            setVisibility(GONE);
        } else {
            // Reached only when displayState is null, for example if a saved state carried no
            // value.
            throw new IllegalStateException("invalid value for displayState: " + displayState);
        }
    }

    /**
     * True only for a response with a non-empty provider display list. A null response yields
     * false.
     */
    private boolean useProviderDisplays() {
        return response != null && response.getProviderDisplays() != null && !response.getProviderDisplays().isEmpty();
    }

    /**
     * Hides the layout and clears the list data. The response, the hacker-fare and branded flags,
     * the display index and the banner-closed flag keep their values until the next
     * readDetailsResponse or restore.
     */
    public void initialize() {
        hasBagsIncluded = false;
        displayState = DisplayState.DEFAULT;
        providers = null;
        fareFamilies = null;
        providerDisplays = null;
        updateUi();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Other state types are passed straight to the superclass and leave this view's fields
        // untouched.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            hasBagsIncluded = savedState.hasBagsIncluded;
            displayState = savedState.displayState;
            providers = savedState.providers;
            fareFamilies = savedState.fareFamilies;
            providerDisplays = savedState.providerDisplays;
            response = savedState.response;
            isHackerFareOnly = savedState.isHackerFareOnly;
            hasBrandedFares = savedState.hasBrandedFares;
            providerDisplaysIndex = savedState.providerDisplaysIndex;
            unlockedPriceDealsBadgeClosed = savedState.unlockedPriceDealsBadgeClosed;
            // Replays the restored state so the visible views match it, including re-filling the
            // recycler view on SUCCESS.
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

    /**
     * Copies everything updateUi needs out of the response, then switches to SUCCESS. The existing
     * providerDisplaysIndex is kept, so the list opens on the previously selected display list.
     */
    public void readDetailsResponse(FlightDetailsResponse response, MergedFlightSearchResult searchResult, boolean hasBagsIncluded) {
        this.displayState = DisplayState.SUCCESS;
        this.isHackerFareOnly = response.isHackerFaresOnly();
        this.hasBrandedFares = response.hasBrandedFares();
        this.providers = response.getProviders();
        this.fareFamilies = response.getFareFamilies();
        this.providerDisplays = response.getProviderDisplays();
        this.hasBagsIncluded = hasBagsIncluded;
        this.response = response;
        updateUi();
    }

    public void setTripApprovalPending() {
        providersV2.setTripApprovalPending();
    }

    public void showError() {
        displayState = DisplayState.ERROR;
        updateUi();
    }

    @Override
    public void onProviderListNavigationClick(int newProviderDisplaysIndex) {
        try {
            // Any exception in this block is swallowed, for example from the cast or from a null
            // providerDisplays, so the index change below still runs.
            FlightProvidersCallbacks callbacks = ContextUtils.castContextTo(getContext(), FlightProvidersCallbacks.class);
            boolean containsRecentlyViewDeal = false;
            for (ProviderDisplayDataItem item : providerDisplays.get(providerDisplaysIndex)) {
                if (item instanceof NavigationProviderDisplayDataItem && ((NavigationProviderDisplayDataItem) item).getProviderDisplaysIndex() == newProviderDisplaysIndex) {
                    containsRecentlyViewDeal = true;
                    break;
                }
            }
            // Example: moving from index 0 to 2, where list 0 holds a navigation item for index 2,
            // fires expandProvidersClicked. Moving back from 2 to 0 fails the greater-than test
            // and fires nothing.
            boolean alreadyExpandRecentlyViewDeal = newProviderDisplaysIndex > providerDisplaysIndex;
            if (containsRecentlyViewDeal && alreadyExpandRecentlyViewDeal) {
                // a "expand recently view deals" is clicked
                callbacks.expandProvidersClicked();
            }
        } catch (Exception e) {
            // noop
        }

        try {
            // The field is updated only after the recycler view accepts the index.
            providersV2.setProviderDisplaysIndex(newProviderDisplaysIndex);
            providerDisplaysIndex = newProviderDisplaysIndex;
        } catch (IllegalStateException e) {
            // On rejection the index falls back to 0 and updateUi re-fills the list, so the list
            // shows the first display list again.
            CrashReporter.crashlytics(new IllegalStateException("Unable to find previously selected fare family, provider display index: " + newProviderDisplaysIndex));
            providerDisplaysIndex = 0;
            updateUi();
        }
    }

    @Override
    public void onProviderListHeaderClick(HeaderProviderDisplayDataItem providerDisplayDataItem) {
        // not needed
    }

    @Override
    public void onProviderListProviderClick(StreamingProvider provider) {
        // not needed
    }

    @Override
    public void onProviderListTaxesHintClick() {
        // not needed
    }

    @Override
    public void onProviderListWarningClick(WarningProviderDisplayDataItem warningDisplayDataItem) {
        // not needed
    }

    @Override
    public void onProviderListProviderDisclaimerClick(StreamingProvider provider) {
        Toast.makeText(getContext(), "Price disclaimer not yet implemented", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTripApprovalRequested(String tripApprovalCode) {
        // not needed
    }

    /**
     * Holds references to the layout's fields until it is parceled. writeToParcel and the Parcel
     * constructor must keep the same field order: boolean, enum, providers, fare families,
     * response, two booleans, int, boolean.
     */
    private static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private final boolean hasBagsIncluded;
        private final DisplayState displayState;
        private final List<FlightProvider> providers;
        private final List<FareFamily> fareFamilies;
        private final List<List<ProviderDisplayDataItem>> providerDisplays;
        private final FlightDetailsResponse response;
        private final boolean isHackerFareOnly;
        private final boolean hasBrandedFares;
        private final int providerDisplaysIndex;
        private final boolean unlockedPriceDealsBadgeClosed;

        private SavedState(Parcelable superState, FlightProvidersListLayout layout) {
            super(superState);
            this.hasBagsIncluded = layout.hasBagsIncluded;
            this.displayState = layout.displayState;
            this.providers = layout.providers;
            this.fareFamilies = layout.fareFamilies;
            this.providerDisplays = layout.providerDisplays;
            this.response = layout.response;
            this.isHackerFareOnly = layout.isHackerFareOnly;
            this.hasBrandedFares = layout.hasBrandedFares;
            this.providerDisplaysIndex = layout.providerDisplaysIndex;
            this.unlockedPriceDealsBadgeClosed = layout.unlockedPriceDealsBadgeClosed;
        }

        private SavedState(Parcel source) {
            super(source);
            this.hasBagsIncluded = ParcelUtils.readBoolean(source);
            this.displayState = ParcelUtils.readEnum(source, DisplayState.class);
            this.providers = source.createTypedArrayList(FlightProvider.CREATOR);
            this.fareFamilies = source.createTypedArrayList(FareFamily.CREATOR);
            // The response is read in the same position writeToParcel wrote it, between the fare
            // families and the hacker-fare flag.
            this.response = ParcelUtils.readParcelable(source, FlightDetailsResponse.CREATOR);
            // The displays are mixed item types, so they come back through the response, which
            // holds the same lists.
            this.providerDisplays = response != null ? response.getProviderDisplays() : null;
            this.isHackerFareOnly = ParcelUtils.readBoolean(source);
            this.hasBrandedFares = ParcelUtils.readBoolean(source);
            this.providerDisplaysIndex = source.readInt();
            this.unlockedPriceDealsBadgeClosed = ParcelUtils.readBoolean(source);
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            ParcelUtils.writeBoolean(destination, hasBagsIncluded);
            ParcelUtils.writeEnum(destination, displayState);
            // providerDisplays is not written; the Parcel constructor rebuilds it from the
            // response.
            destination.writeTypedList(providers);
            destination.writeTypedList(fareFamilies);
            ParcelUtils.writeParcelable(destination, response, flags);
            ParcelUtils.writeBoolean(destination, isHackerFareOnly);
            ParcelUtils.writeBoolean(destination, hasBrandedFares);
            destination.writeInt(providerDisplaysIndex);
            ParcelUtils.writeBoolean(destination, unlockedPriceDealsBadgeClosed);
        }
    }

}
