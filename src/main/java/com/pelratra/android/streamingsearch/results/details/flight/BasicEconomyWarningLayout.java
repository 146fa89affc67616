/*
 * Expandable panel that lists the restrictions of a basic economy fare. readDetailsResponse
 * chooses the provider to describe and keeps the provider logos. updateUi rebuilds the expanded
 * rows from that provider every time it runs and hides the whole panel when no provider was
 * chosen. Tapping the header flips the expanded flag and rebuilds the panel. The provider, the
 * expanded flag and the logo map are the shared state, and SavedState carries them across view
 * recreation.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.model.ProviderLogo;
import com.pelratra.android.streamingsearch.model.flight.FareFamilyFeature;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasicEconomyWarningLayout extends FrameLayout {

    public BasicEconomyWarningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.streamingsearch_flights_details_basic_economy_warning, this);

        // The header is the only expand or collapse control. Each tap rebuilds the rows through
        // toggleExpanded.
        findViewById(R.id.basicEconomyHeader).setOnClickListener(this::toggleExpanded);

        provider = null;
    }

    /**
     * Sets the header name from the provider's fare family, then adds a row for each feature. It
     * expects the fare family to be non-null.
     */
    private void configureFareFamilyFeatures(@NonNull ViewGroup container, @NonNull FlightProvider provider) {
        setFareFamilyName(provider.getFareFamily().getDisplayName());
        for (FareFamilyFeature fareFamilyFeature : provider.getFareFamily().getFeatures()) {
            configureFeatureRow(container, fareFamilyFeature);
        }
    }

    private void configureFeatureRow(@NonNull ViewGroup container, @NonNull FareFamilyFeature fareFamilyFeature) {
        // A feature whose shouldDisplayFeature is false adds nothing, so a family with no
        // displayable features leaves the expanded area empty.
        if (fareFamilyFeature.shouldDisplayFeature()) {
            // Inflated with attachToRoot false so the row can be filled in before it is added
            // explicitly below.
            View rowView = LayoutInflater.from(getContext()).inflate(
                    R.layout.streamingsearch_flights_details_basic_economy_warning_row, container, false);

            ImageView warningIcon = (ImageView) rowView.findViewById(R.id.warningIcon);
            warningIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), (fareFamilyFeature.getPrimaryIconId())));

            TextView warningMessage = (TextView) rowView.findViewById(R.id.warningMessage);
            warningMessage.setText(fareFamilyFeature.getDisplayText());

            container.addView(rowView);
        }
    }

    private void configureGenericWarningMessage(ViewGroup container) {
        // This inflate attaches straight to the container, because no attachToRoot flag is given.
        LayoutInflater.from(getContext()).inflate(R.layout.streamingsearch_flights_details_basic_economy_warning_generic, container);
    }

    /**
     * The logo loads only when a URL is found; otherwise the ImageView keeps whatever the layout
     * gives it. The provider name is always shown.
     */
    private void configureHackerFareProviderNameRow(@NonNull ViewGroup container, @NonNull FlightProvider flightProvider) {
        View providerNameView = LayoutInflater.from(getContext()).inflate(R.layout.streamingsearch_flights_details_basic_economy_warning_provider_title, container, false);

        ImageView providerLogo = (ImageView) providerNameView.findViewById(R.id.providerLogo);
        String providerLogoUrl = getAirlineLogoUrl(flightProvider.getProviderCode());
        if (StringUtils.hasText(providerLogoUrl)) {
            DrawableUtils.loadImageAsync(getContext(), providerLogo, providerLogoUrl);
        }

        TextView providerName = (TextView) providerNameView.findViewById(R.id.providerName);
        providerName.setText(flightProvider.getName());

        container.addView(providerNameView);
    }

    /**
     * Adds a spacer after every provider except the last one in the list. For example, three
     * providers get two spacers.
     */
    private void configureSpace(ViewGroup container, FlightProvider flightProvider, List<FlightProvider> flightProviders) {
        if (!flightProvider.equals(flightProviders.get(flightProviders.size() - 1))) {
            LayoutInflater.from(getContext()).inflate(R.layout.streamingsearch_flights_details_basic_economy_warning_hacker_fare_spacing, container);
        }
    }

    /**
     * Keeps split providers whose fare family is basic economy, taking only the first one seen for
     * each provider code. For example, split legs with codes AA, AA and UA, all basic economy,
     * give [AA, UA]. The header uses the first kept provider's family name. One kept provider gets
     * its full feature list; several get a name row and a generic message each. At least one split
     * provider must be basic economy, because get(0) throws on an empty list.
     */
    private void configureWarningForHackerFare(@NonNull ViewGroup container) {
        List<FlightProvider> basicEconomyProviders = new ArrayList<>();
        List<String> basicEconomyProviderCodes = new ArrayList<>();
        for (FlightProvider flightProvider : provider.getSplitProviders()) {
            if (flightProvider.getFareFamily() != null && flightProvider.getFareFamily().isBasicEconomy() && !basicEconomyProviderCodes.contains(flightProvider.getProviderCode())) {
                basicEconomyProviders.add(flightProvider);
                basicEconomyProviderCodes.add(flightProvider.getProviderCode());
            }
        }
        setFareFamilyName(basicEconomyProviders.get(0).getFareFamily().getDisplayName());

        if (basicEconomyProviders.size() == 1) {
            configureHackerFareProviderNameRow(container, basicEconomyProviders.get(0));
            configureFareFamilyFeatures(container, basicEconomyProviders.get(0));
        } else {
            for (FlightProvider flightProvider : basicEconomyProviders) {
                configureHackerFareProviderNameRow(container, flightProvider);
                configureGenericWarningMessage(container);
                configureSpace(container, flightProvider, basicEconomyProviders);
            }
        }
    }

    private void toggleExpanded(View v) {
        expanded = !expanded;
        updateUi();
    }

    /**
     * Returns null when there is no logo map or no entry for the code. A missing entry, but not a
     * missing map, is also sent to CrashReporter as an IllegalArgumentException.
     */
    private String getAirlineLogoUrl(String providerCode) {
        if (hackerFareProviderLogos == null) return null;
        ProviderLogo providerLogo = hackerFareProviderLogos.get(providerCode);
        if (providerLogo == null) {
            CrashReporter.crashlytics(new IllegalArgumentException("Missing provider logo for " + providerCode));
        }
        return providerLogo != null ? providerLogo.getVerticalLogo() : null;
    }

    private void setFareFamilyName(String fareFamilyName) {
        TextView fareFamilyTextView = (TextView) findViewById(R.id.fareFamilyName);
        fareFamilyTextView.setText(fareFamilyName);
    }

    /**
     * Clears the expanded container before rebuilding, so repeated calls from toggles, restores
     * and new responses do not stack duplicate rows. The rows are rebuilt even while collapsed,
     * and only their visibility follows the expanded flag.
     */
    private void updateUi() {
        View basicEconomy = findViewById(R.id.basicEconomy);

        if (provider != null) {
            LinearLayout expandedLayout = (LinearLayout) basicEconomy.findViewById(R.id.expandedBasicEconomy);
            expandedLayout.removeAllViews();

            if (provider.isSplit()) {
                configureWarningForHackerFare(expandedLayout);
            } else {
                configureFareFamilyFeatures(expandedLayout, provider);
            }

            // The divider and the chevron icon follow the same expanded flag as the rows.
            expandedLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);

            basicEconomy.findViewById(R.id.divider).setVisibility(expanded ? View.VISIBLE : View.GONE);

            ImageView expanderCollapser = (ImageView) findViewById(R.id.expanderCollapser);
            expanderCollapser.setImageResource(expanded ? R.drawable.ic_chevron_up_gray : R.drawable.ic_chevron_down_gray);

            basicEconomy.setVisibility(View.VISIBLE);
        } else {
            basicEconomy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only this class's own state is unpacked here; anything else goes straight to the
        // superclass.
        if (state instanceof BasicEconomyWarningLayout.SavedState) {
            BasicEconomyWarningLayout.SavedState savedState = (BasicEconomyWarningLayout.SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.provider = savedState.provider;
            this.expanded = savedState.expanded;
            this.hackerFareProviderLogos = savedState.hackerFareProviderLogos;
            // Child views are not saved, so the rows are regenerated from the restored provider.
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new BasicEconomyWarningLayout.SavedState(superState, this);
    }

    /**
     * The provider is reset first, so a response that matches neither branch hides the panel. For
     * hacker-fare-only responses the first provider is used as the split container. Otherwise the
     * first non-whisky basic economy provider is used. The logo map is replaced only in the
     * hacker-fare branch; the other branches keep the previous map.
     */
    public void readDetailsResponse(FlightDetailsResponse response) {
        provider = null;
        if (response.hasBasicEconomy() && response.isHackerFaresOnly()) {
            provider = response.getProviders().get(0);
            hackerFareProviderLogos = response.getProviderLogos();
        } else if (response.isBasicEconomyOnly()) {
            for (FlightProvider flightProvider : response.getProviders()) {
                if (!flightProvider.isWhisky() && flightProvider.getFareFamily() != null && flightProvider.getFareFamily().isBasicEconomy()) {
                    provider = flightProvider;
                    break;
                }
            }
        }
        updateUi();
    }

    /**
     * Defaults to false, so the panel starts collapsed.
     */
    private boolean expanded;
    /**
     * Null means there is nothing to show and the panel is hidden.
     */
    private FlightProvider provider;
    /**
     * Keyed by provider code, as looked up in getAirlineLogoUrl.
     */
    private Map<String, ProviderLogo> hackerFareProviderLogos;

    /**
     * Hides the panel. The expanded flag and the logos are kept for the next response.
     */
    public void showError() {
        provider = null;
        updateUi();
    }

    private static class SavedState extends BaseSavedState {

        private final FlightProvider provider;
        private final boolean expanded;
        private final Map<String, ProviderLogo> hackerFareProviderLogos;

        /**
         * Copies the view's current references at save time; they are written out only when the
         * state is parcelled.
         */
        private SavedState(Parcelable superState, BasicEconomyWarningLayout basicEconomyWarningLayout) {
            super(superState);
            this.provider = basicEconomyWarningLayout.provider;
            this.expanded = basicEconomyWarningLayout.expanded;
            this.hackerFareProviderLogos = basicEconomyWarningLayout.hackerFareProviderLogos;
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: provider, then
         * expanded, then logos.
         */
        private SavedState(Parcel in) {
            super(in);
            provider = ParcelUtils.readParcelable(in, FlightProvider.CREATOR);
            expanded = ParcelUtils.readBoolean(in);
            hackerFareProviderLogos = ParcelUtils.createTypedStringHashMap(in, ProviderLogo.CREATOR);
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            ParcelUtils.writeParcelable(dest, provider, flags);
            ParcelUtils.writeBoolean(dest, expanded);
            ParcelUtils.writeTypedStringMap(dest, hackerFareProviderLogos, flags);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<BasicEconomyWarningLayout.SavedState> CREATOR =
                new Parcelable.Creator<BasicEconomyWarningLayout.SavedState>() {
                    public BasicEconomyWarningLayout.SavedState createFromParcel(Parcel in) {
                        return new BasicEconomyWarningLayout.SavedState(in);
                    }

                    public BasicEconomyWarningLayout.SavedState[] newArray(int size) {
                        return new BasicEconomyWarningLayout.SavedState[size];
                    }
                };
    }
}
