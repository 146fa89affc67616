/*
 * Renders one booking-provider row for a flight result as a LinearLayout. The constructor picks
 * one of four layouts from a feature flag and a styled attribute, then looks up the child views.
 * configure stores the provider, its display item and trip-approval details, and rewrites every
 * part of the row through updateUi. Several child views are null-checked because findViewById
 * returns null when the chosen layout lacks that id. Row, book-button, price and receipt clicks go
 * to the hosting context through FlightProviderCallbacks, and the handlers read the stored
 * provider, so configure must run before any click.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.ui.binding.ListItemAdapter;
import com.pelratra.android.booking.ProviderRowLabelsKt;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.device.FareBadges;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.k4b.RequestTripApprovalView;
import com.pelratra.android.k4b.TravelPolicyViewModel;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.ResourceIds;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.model.flight.FlightProviderBadge;
import com.pelratra.android.streamingsearch.model.flight.FlightProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemBookButton;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemPrice;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightTrackingEvents2;
import com.squareup.picasso.Picasso;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class FlightProviderLayout extends LinearLayout {

    /**
     * Minimum gap between accepted provider clicks; a click within 1000 ms of the last accepted
     * one is dropped.
     */
    private static final int DEBOUNCE_TIME_MSEC = 1000;

    private boolean isRevampEnabled;
    /**
     * Starts at zero, so the first click passes once more than a second has elapsed since boot,
     * because elapsedRealtime counts from boot.
     */
    private long lastClickTimeMSec = 0;

    private final View promotedResult;
    private final TextView whiskyResult;
    private final TextView directResult;
    private final TextView goodSite;
    private final View bobScore;
    private final ImageView logo;
    private final TextView name;
    private final View penalized;
    private final View receiptInfo;
    private final View otafastProgress;
    private final View priceAndReceiptInfo;
    private final View qualityFlag;
    private final ProviderListItemPrice price;
    private final ProviderListItemBookButton bookButton;
    private final RequestTripApprovalView travelPolicyBadge;
    private final TextView flexibilityOption;
    private final TextView studentBadge;
    private final RecyclerView providerBadges;

    /**
     * Field initializers run after super() but before the rest of the constructor body, so
     * appConfig is ready when the layout is chosen below.
     */
    private final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
    private final ImageResizer resizeServlet = KoinJavaComponent.<ImageResizer>get(ImageResizer.class);

    /**
     * These three values are set only by configure. Most update and click methods dereference
     * provider without a check, so they assume configure has run.
     */
    private FlightProvider provider;
    private ProviderProviderDisplayDataItem providerDisplay;
    private TripApprovalDetails tripApprovalDetails;

    public FlightProviderLayout(Context context) {
        this(context, null);
    }

    public FlightProviderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The revamp flag defaults to false when attrs is null. The array is recycled right after
        // the read.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.FlightProviderLayout);
        isRevampEnabled = typedArray.getBoolean(R.styleable.FlightProviderLayout_fplRevampEnabled, false);
        typedArray.recycle();

        // The flag picks the whisky-plus pair and the revamp attribute picks within the pair. For
        // example, flag on and revamp off gives the plain whisky-plus layout, while both off gives
        // the base layout.
        inflate(context, appConfig.Feature_Whisky_Plus_Provider_Rows() ? isRevampEnabled ?
                        R.layout.streamingsearch_flights_details_providers_providerlayout_revamp_whisky_plus :
                        R.layout.streamingsearch_flights_details_providers_providerlayout_whisky_plus :
                isRevampEnabled ? R.layout.streamingsearch_flights_details_providers_providerlayout_revamp :
                        R.layout.streamingsearch_flights_details_providers_providerlayout,
                this);

        // Ids missing from the inflated layout leave these fields null, which the null-checked
        // update methods tolerate.
        promotedResult = findViewById(R.id.promotedResult);
        whiskyResult = findViewById(R.id.whiskyResult);
        directResult = findViewById(R.id.directResult);
        goodSite = findViewById(R.id.goodSite);
        bobScore = findViewById(R.id.bobScore);
        logo = findViewById(R.id.logo);
        name = findViewById(R.id.name);
        penalized = findViewById(R.id.penalized);
        receiptInfo = findViewById(R.id.receiptInfo);
        otafastProgress = findViewById(R.id.otafastProgress);
        priceAndReceiptInfo = findViewById(R.id.priceAndReceiptInfo);
        qualityFlag = findViewById(R.id.qualityFlag);
        price = findViewById(R.id.priceLayout);
        bookButton = findViewById(R.id.bookingButton);
        travelPolicyBadge = findViewById(R.id.travelPolicyBadge);
        flexibilityOption = findViewById(R.id.flexibilityOption);
        studentBadge = findViewById(R.id.studentBadge);
        providerBadges = findViewById(R.id.providerBadges);
    }

    /**
     * Each call replaces all three values and reruns updateUi, so the row reflects only the latest
     * arguments.
     */
    public void configure(FlightProvider provider,
                          final ProviderProviderDisplayDataItem providerDisplay,
                          TripApprovalDetails tripApprovalDetails) {
        this.provider = provider;
        this.providerDisplay = providerDisplay;
        this.tripApprovalDetails = tripApprovalDetails;

        updateUi();
    }

    /**
     * Every step reads the fields set by configure. The badge and label branch below depends on
     * the same feature flag that chose the layout.
     */
    private void updateUi() {
        inflateProviderRow();
        updatePrice();
        updateBookButton();
        updateClickListener();
        updateBobDebug();
        updateQualityFlagVisibility();
        updateTravelPolicyBadge();
        updateDirectResult();
        updatedGoodSiteLabel();

        // When badges are shown, the promoted, whisky, flexibility and student labels are hidden.
        if (appConfig.Feature_Whisky_Plus_Provider_Rows() && !CollectionUtils.isEmpty(provider.getProviderBadges())) {
            updateProviderBadges(provider.getProviderBadges());
            if (promotedResult != null) {
                promotedResult.setVisibility(GONE);
            }
            if (whiskyResult != null) {
                whiskyResult.setVisibility(GONE);
            }
            if (flexibilityOption != null) {
                flexibilityOption.setVisibility(GONE);
            }
            if (studentBadge != null) {
                studentBadge.setVisibility(GONE);
            }
        } else {
            if (providerBadges != null) {
                providerBadges.setVisibility(GONE);
            }
            updatePromotedResult();
            updatedWhiskyResult();
            updateFlexibilityOption();
            updateStudentBadge();
        }

        if (!appConfig.Feature_Whisky_Plus_Provider_Rows()) {
            updatePriceAndReceiptInfo();
        } else {
            price.setOnInfoIconClickListener(view -> onPriceInfoIconClick());
        }
    }

    private void updatedGoodSiteLabel() {
        if (goodSite == null) {
            return;
        }

        // Hidden when no provider is set, not only when the provider is not a good site.
        goodSite.setVisibility(provider != null && provider.isGoodSite() ?
                View.VISIBLE : View.GONE);
    }

    private void updateDirectResult() {
        if (directResult == null) {
            return;
        }

        // The revamp attribute is also required, so non-revamp layouts hide this label even for
        // direct providers.
        if (provider != null && provider.isDirectProvider()
                && isRevampEnabled) {
            directResult.setVisibility(VISIBLE);
        } else {
            directResult.setVisibility(GONE);
        }
    }

    /**
     * Builds one item per badge: its message, whether its icon URL is non-empty, and a square
     * resize URL sized from the badge dimension resource.
     */
    private void updateProviderBadges(List<FlightProviderBadge> providerBadges) {
        final int iconSizePx = getContext().getResources().getDimensionPixelSize(R.dimen.flights_provider_badge_size);
        final List<FlightProviderBadge2> badgeItems = new ArrayList<>();
        for (FlightProviderBadge badge : providerBadges) {
            badgeItems.add(new FlightProviderBadge2(badge.getMessage(), !TextUtils.isEmpty(badge.getIconUrl()),
                    this.resizeServlet.getImageResizeUrl(badge.getIconUrl(), iconSizePx, iconSizePx, false)));
        }
        // Layout is unsuppressed so the new adapter and visibility change can lay out. It is then
        // suppressed again, so the badge list defers later layout requests.
        this.providerBadges.suppressLayout(false);
        this.providerBadges.setAdapter(new ListItemAdapter<>(badgeItems));
        this.providerBadges.setVisibility(VISIBLE);
        this.providerBadges.suppressLayout(true);
    }

    private void updatedWhiskyResult() {
        if (whiskyResult == null) {
            return;
        }

        if (provider != null && provider.isWhisky()) {
            whiskyResult.setText(R.string.SEARCH_RESULT_DETAIL_WHISKY_OPTIONS_HEADER);
            whiskyResult.setVisibility(VISIBLE);
        } else {
            whiskyResult.setVisibility(GONE);
        }
    }

    private void updatePromotedResult() {
        if (promotedResult == null) {
            return;
        }

        if (provider != null && provider.isPromotedResult()) {
            promotedResult.setVisibility(View.VISIBLE);
        } else {
            promotedResult.setVisibility(View.GONE);
        }
    }

    private void updateClickListener() {
        // The first child added by inflate in the constructor, so the whole row acts as the click
        // target.
        View providerRow = getChildAt(0);
        if (providerRow != null) {
            providerRow.setOnClickListener(view -> onRowClick());
        }
    }

    private void updatePrice() {
        price.configure(provider, providerDisplay);
    }

    private void updateBookButton() {
        // The display item's flag wins when present; otherwise isWhisky decides. The label is then
        // chosen for true whenever the provider is also OTA-fast. For example, with no display
        // item, a non-whisky, OTA-fast provider still gets the true label.
        final boolean shouldShowBookButton = providerDisplay != null ? providerDisplay.isBookButton() : provider.isWhisky();

        bookButton.configure(
                ProviderRowLabelsKt.getActionLabel(shouldShowBookButton || provider.isOtaFast()),
                provider.isPenalized(), provider.isPromotedResult(), provider.isOtaFast());

        bookButton.setOnClickListener(view -> onBookButtonClick());
    }

    /**
     * Shows the provider code and bob info on two lines, with a single OK button that only
     * dismisses.
     */
    private void showBobInfoDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(String.format("%s\n%s", provider.getProviderCode(), provider.getBobInfo()))
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    private void updateBobDebug() {
        // Shown only in debug mode and only when bob info exists; otherwise the view is hidden and
        // its old listener stays unused.
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugMode() && (provider.getBobInfo() != null)) {
            bobScore.setOnClickListener(v -> showBobInfoDialog());
            bobScore.setVisibility(VISIBLE);
        } else {
            bobScore.setVisibility(GONE);
        }
    }

    private void updateFlexibilityOption() {
        ViewUtils.setTextOrMakeGone(flexibilityOption, provider.getFlexibilityLabel());
    }

    private void updateStudentBadge() {
        studentBadge.setVisibility(provider.isStudent() ? VISIBLE : GONE);
    }

    private void updateQualityFlagVisibility() {
        if (qualityFlag == null) {
            return;
        }
        // Only the flight subtype carries a quality-flag visibility. For other types or null, the
        // flag keeps whatever visibility it had.
        if (providerDisplay instanceof FlightProviderProviderDisplayDataItem) {
            qualityFlag.setVisibility(((FlightProviderProviderDisplayDataItem) providerDisplay).getQualityFlagVisibility());
        }
    }

    private void updateTravelPolicyBadge() {
        if (travelPolicyBadge == null) {
            return;
        }
        // Needs business-trip mode and a travel policy. The view model gets whether approval
        // details are absent and requestTripApproval as its action.
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isBusinessTripMode() && provider.getTravelPolicy() != null) {
            travelPolicyBadge.setVisibility(VISIBLE);
            travelPolicyBadge.bind(new TravelPolicyViewModel(provider.getTravelPolicy(), tripApprovalDetails == null, this::requestTripApproval));
        } else {
            travelPolicyBadge.setVisibility(GONE);
        }
    }

    /**
     * Handles the non-whisky-plus price area through three cases: OTA-fast, info price, and normal
     * price. Only the case with a normal, non-split price and a non-empty receipt keeps the
     * background.
     */
    private void updatePriceAndReceiptInfo() {
        // The price area is reset unless it stays clickable for a non-split receipt
        boolean shouldResetPriceAndReceiptInfo = true;
        // Cleared first so a listener from an earlier configure does not survive when the new
        // provider has no receipt.
        this.priceAndReceiptInfo.setOnClickListener(null);
        // OTA-fast swaps the receipt icon for the progress view and keeps the background, but the
        // area is not clickable.
        if (provider.isOtaFast()) {
            this.receiptInfo.setVisibility(GONE);
            this.otafastProgress.setVisibility(VISIBLE);
            shouldResetPriceAndReceiptInfo = false;
        } else {
            this.receiptInfo.setVisibility(VISIBLE);
            this.otafastProgress.setVisibility(GONE);
            if (PriceUtils.isInfoPrice(provider.getTotalPrice())) {
                if (!CollectionUtils.isEmpty(provider.getReceipt())) {
                    // INVISIBLE hides the icon but keeps its space, unlike GONE in the branch
                    // below.
                    this.receiptInfo.setVisibility(INVISIBLE);
                } else {
                    this.receiptInfo.setVisibility(GONE);
                }
            } else {
                boolean isSplit = false;
                if (provider.isSplit()) {
                    this.receiptInfo.setVisibility(GONE);
                    isSplit = true;
                }
                if (!CollectionUtils.isEmpty(provider.getReceipt())) {
                    this.priceAndReceiptInfo.setOnClickListener(view -> onPriceAndReceiptClick());
                    // A split provider with a receipt stays clickable but still has its background
                    // cleared, because the flag becomes true.
                    shouldResetPriceAndReceiptInfo = isSplit;
                } else {
                    this.receiptInfo.setVisibility(GONE);
                }
            }
        }

        if (shouldResetPriceAndReceiptInfo) {
            ViewCompat.setBackground(this.priceAndReceiptInfo, null);
        }
    }

    private void inflateProviderRow() {
        if (shouldDisplayProviderLogo()) {
            // Load the logo once, on the first pre-draw pass
            logo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so each registration loads the logo only once.
                    // Returning true lets the current draw proceed.
                    logo.getViewTreeObserver().removeOnPreDrawListener(this);

                    Picasso.get()
                            .load(resizeServlet.pathRemovingWidthAndHeight(provider.getLogoUrl()))
                            .into(logo);

                    return true;
                }
            });
            logo.setVisibility(VISIBLE);
        } else {
            if (logo != null) {
                logo.setVisibility(GONE);
            }
        }

        // INVISIBLE keeps the name's space in the row for OTA-fast providers, while GONE is used
        // when the logo replaces it.
        if(provider.isOtaFast()) {
            name.setVisibility(INVISIBLE);
        } else {
            if (shouldDisplayProviderLogo()) {
                name.setVisibility(GONE);
            } else {
                name.setVisibility(VISIBLE);
                // Split providers show a label from FareBadges instead of their own name.
                name.setText(provider.isSplit() ? FareBadges.getHackerFareProvider(getContext()) : provider.getName());
            }
        }

        // The penalized marker is hidden for info prices even when the provider is penalized.
        penalized.setVisibility(provider.isPenalized() && !PriceUtils.isInfoPrice(provider.getTotalPrice()) ? VISIBLE : GONE);
    }

    /**
     * Requires the logo view and a logo URL. With the flag on, only direct, branded or promoted
     * providers qualify; with it off, only non-OTA-fast whisky providers do.
     */
    private boolean shouldDisplayProviderLogo() {
        if (logo == null) {
            return false;
        }
        if (!StringUtils.hasText(provider.getLogoUrl())) {
            return false;
        }
        if (appConfig.Feature_Whisky_Plus_Provider_Rows()) {
            return provider.isDirectProvider() || provider.isKayakOrMomondoBrandedProvider() || provider.isPromotedResult();
        } else {
            return !provider.isOtaFast() && provider.isWhisky();
        }
    }

    /**
     * Typed as returning Unit so it can serve as the Kotlin function passed to
     * TravelPolicyViewModel. It forwards the provider's booking id to the host.
     */
    private Unit requestTripApproval() {
        getActivity().onTripApprovalRequested(provider.getBookingId());
        return null;
    }

    private void onPriceInfoIconClick() {
        onReceiptInfoClick();
    }

    private void onBookButtonClick() {
        onProviderClick();
    }

    /**
     * The hosting context is expected to implement FlightProviderCallbacks; every click path
     * reaches the host through this cast.
     */
    private FlightProviderCallbacks getActivity() {
        return ContextUtils.castContextTo(getContext(), FlightProviderCallbacks.class);
    }

    private void onPriceAndReceiptClick() {
        onReceiptInfoClick();
    }

    private void onRowClick() {
        onProviderClick();
    }

    private void onProviderClick() {
        long currentClickTimeMSec = SystemClock.elapsedRealtime();
        // OTA-fast clicks are ignored and do not move the timestamp. For example, clicks at 5000
        // and 5600 ms drop the second (600 is not above 1000), while one at 6100 passes (1100 >
        // 1000).
        if (!provider.isOtaFast() && currentClickTimeMSec - lastClickTimeMSec > DEBOUNCE_TIME_MSEC) {
            lastClickTimeMSec = currentClickTimeMSec;
            getActivity().onProviderClick(provider);
        }
    }

    private void onReceiptInfoClick() {
        if (!provider.isOtaFast()) {
            // The flag uses the same rule as the book-button label: the display item's
            // isBookButton when present, else isWhisky. Tracking fires only after the host call,
            // and never for OTA-fast providers.
            getActivity().onReceiptInfoClick(provider,
                    providerDisplay != null ? providerDisplay.isBookButton() : provider.isWhisky());
            FlightTrackingEvents2.onReceiptInfoClick();
        }
    }

    /**
     * Implemented by the hosting context and reached through getActivity; each method matches one
     * click path of the row.
     */
    public interface FlightProviderCallbacks {

        void onProviderClick(FlightProvider provider);

        void onReceiptInfoClick(FlightProvider provider, boolean isProviderProviderDeeplink);

        void onTripApprovalRequested(String bookingId);
    }

}
