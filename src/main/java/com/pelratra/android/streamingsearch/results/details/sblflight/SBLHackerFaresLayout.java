/*
 * A card that shows the split providers of a single total fare. readDetailsResponse takes the
 * first provider of a response flagged hacker-fares-only and stores four things from it: its
 * formatted total price, its currency, its split providers, and one airports title per booking id.
 * updateUi then rebuilds the inner vertical list from those fields: a header, then provider rows
 * separated by dividers, then a closing divider and a booking hint. initialize clears the
 * providers, which leaves the list empty. The same fields go into a SavedState parcel, and the
 * list is rebuilt from them on restore.
 */
package com.pelratra.android.streamingsearch.results.details.sblflight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelratra.android.common.badge.FareBadgeText;
import com.pelratra.android.core.util.AppStrings;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.preferences.FlightPreferences;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.streamingsearch.model.flight.FlightFaringLegInfo;
import com.pelratra.android.streamingsearch.model.flight.FlightFaringSegmentInfo;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.model.sblflight.SblFlightResponse;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.results.details.flight.FlightProviderRowLayout;
import com.pelratra.android.swoodoo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * The card holds one child, providerList, which is created in code; all visible content is added
 * to that list rather than to the card itself.
 */
public class SBLHackerFaresLayout extends CardView {

    private LinearLayout providerList;

    /**
     * Maps each split provider's booking id to its comma-joined airports title. It is rebuilt only
     * when a hacker-fares-only response is read, so after providers is set to null it can still
     * hold entries from an earlier response.
     */
    private Map<String, String> providerAirportsTitles;
    /**
     * Null means nothing is shown, because updateUi then leaves the list empty.
     */
    private List<FlightProvider> providers;
    private PtcParams ptcParams;
    private String currencyCode;
    /**
     * Holds text that is already formatted, so the header shows it as is.
     */
    private String totalPrice;

    /**
     * Carries the displayed state through view state saving. The order of writes in writeToParcel
     * must match the order of reads in the Parcel constructor, or fields will be read into the
     * wrong slots.
     */
    private static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private final Map<String, String> providerAirportsTitles;
        private final List<FlightProvider> providers;
        private final PtcParams ptcParams;
        private final String currencyCode;
        private final String totalPrice;

        /**
         * Captures the layout's field references at save time.
         */
        private SavedState(android.os.Parcelable superState, SBLHackerFaresLayout layout) {
            super(superState);
            this.providerAirportsTitles = layout.providerAirportsTitles;
            this.providers = layout.providers;
            this.ptcParams = layout.ptcParams;
            this.currencyCode = layout.currencyCode;
            this.totalPrice = layout.totalPrice;
        }

        /**
         * Reads in the same order writeToParcel writes: map, provider list, ptcParams, currency,
         * then price.
         */
        private SavedState(Parcel in) {
            super(in);
            this.providerAirportsTitles = ParcelUtils.createStringHashMap(in);
            this.providers = in.createTypedArrayList(FlightProvider.CREATOR);
            this.ptcParams = ParcelUtils.readParcelable(in, PtcParams.CREATOR);
            this.currencyCode = in.readString();
            this.totalPrice = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelUtils.writeStringMap(out, providerAirportsTitles);
            out.writeTypedList(providers);
            ParcelUtils.writeParcelable(out, ptcParams, flags);
            out.writeString(currencyCode);
            out.writeString(totalPrice);
        }

    }

    public SBLHackerFaresLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The card's XML attributes are also passed to the inner list, so they apply to it as
        // well, except the id, which stays with the card alone.
        providerList = new LinearLayout(getContext(), attrs);
        providerList.setId(View.NO_ID);
        providerList.setOrientation(LinearLayout.VERTICAL);
        addView(providerList);
    }

    /**
     * Stores ptcParams, which the booking hint text needs later. It also clears the providers, so
     * the list stays empty until a details response arrives.
     */
    public void initialize(PtcParams ptcParams) {

        this.ptcParams = ptcParams;

        providers = null;

        updateUi(providerList);
    }

    public void readDetailsResponse(SblFlightResponse<FlightProvider> detailsResponse) {

        // A null response, or one not flagged hacker-fares-only, clears providers and so hides all
        // content.
        if (detailsResponse != null && detailsResponse.isHackerFaresOnly()) {

            // Only the first provider is read, so the response must contain at least one. That
            // provider supplies the total price and currency, and its split providers become the
            // rows.
            FlightProvider totalFlight = detailsResponse.getProviders().get(0);
            currencyCode = totalFlight.getCurrencyCode();
            PriceFormatter priceFormatter = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class);
            totalPrice = priceFormatter.formatPriceExact(totalFlight.getTotalPrice(), currencyCode);
            providers = totalFlight.getSplitProviders();

            // A fresh map is built for each response. Titles are keyed by booking id so updateUi
            // can look them up per row. If two providers share a booking id, the later provider's
            // title replaces the earlier one.
            providerAirportsTitles = new HashMap<>();
            for (FlightProvider provider : providers) {
                String providerBookingId = provider.getBookingId();
                String providerAirportsTitle = createProviderAirportsTitle(provider);
                providerAirportsTitles.put(providerBookingId, providerAirportsTitle);
            }
        } else {
            providers = null;
        }

        updateUi(providerList);
    }

    /**
     * Removes all views first, so repeated calls replace the rows instead of stacking them.
     */
    private void updateUi(ViewGroup parent) {

        parent.removeAllViews();

        if (providers != null) {
            inflateAndAddHeader(parent);

            for (FlightProvider provider : providers) {
                final String bookingId = provider.getBookingId();
                String airportsTitle = providerAirportsTitles.get(bookingId);
                createAndAddProviderRow(parent, airportsTitle, provider);
                inflateAndAddDivider(parent);
            }

            // The loop adds a divider after every row; the trailing one is dropped here so the
            // footer's own divider follows. With an empty provider list, the last child at this
            // point is the header, so the header is what gets removed.
            parent.removeViewAt(parent.getChildCount() - 1); // Remove last divider.

            inflateAndAddDivider(parent);
            inflateAndAddPriceHint(parent);
        }
    }

    /**
     * The header shows the badge text, the formatted total price, and a summary of the current
     * flight price option.
     */
    private void inflateAndAddHeader(ViewGroup parent) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.sbl_streamingsearch_flights_details_providers_hackerfare_header, parent, false);

        TextView hackerFareBadge = (TextView) header.findViewById(R.id.hackerFareBadge);
        hackerFareBadge.setText(FareBadgeText.getHackerFareBadge(getContext()));

        TextView priceView = (TextView) header.findViewById(R.id.price);
        priceView.setText(totalPrice);

        TextView priceHint = (TextView) header.findViewById(R.id.priceHint);
        priceHint.setText(FlightPreferences.getFlightsPriceOption().getSummary(getContext()));

        parent.addView(header);
    }

    private void inflateAndAddPriceHint(ViewGroup parent) {
        TextView bookingHint = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.sbl_streamingsearch_details_providers_hackerfares_booking_hint, parent, false);
        // The hint embeds a long description of the price option built from currencyCode and
        // ptcParams, so both should be set before this runs.
        String priceOption = FlightPreferences.getFlightsPriceOption().getLongDescription(getContext(), currencyCode, ptcParams);
        bookingHint.setText(getContext().getString(R.string.HACKER_FARE_BOOKING_HINT, priceOption));
        parent.addView(bookingHint);
    }

    private void createAndAddProviderRow(ViewGroup parent, String providerAirportsTitle, FlightProvider provider) {
        FlightProviderRowLayout providerRowLayout = new FlightProviderRowLayout(getContext());
        providerRowLayout.configure(providerAirportsTitle, provider);
        parent.addView(providerRowLayout);
    }

    /**
     * Produces one entry per leg, joined with ", ". Each entry uses the first segment's departure
     * code and the last segment's arrival code, so intermediate stops are left out. Example: legs
     * A→B→C and C→D give the resource format applied to (A, C) and to (C, D), joined as "first,
     * second". Each leg needs at least one segment.
     */
    private String createProviderAirportsTitle(FlightProvider provider) {
        StringBuilder stringBuilder = new StringBuilder();
        for (FlightFaringLegInfo legInfo : provider.getFaringInfo().getLegInfo()) {
            String airportCodeDeparture = legInfo.getSegmentInfo().get(0).getDepartAirportCode();
            String airportCodeArrival = legInfo.getSegmentInfo().get(legInfo.getSegmentInfo().size() - 1).getArriveAirportCode();
            String airportCodes = KoinJavaComponent.<AppStrings>get(AppStrings.class)
                    .getString(R.string.HACKER_FARE_PROVIDER_AIRPORT_CODES, airportCodeDeparture, airportCodeArrival);
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(airportCodes);
        }
        return stringBuilder.toString();
    }

    private void inflateAndAddDivider(ViewGroup parent) {
        // Passing parent as the root attaches the inflated divider to parent straight away.
        FrameLayout.inflate(getContext(), R.layout.line_horizontal_with_responsive_margins_wider, parent);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SBLHackerFaresLayout.SavedState(superState, this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes straight to the superclass, and the fields are left unchanged.
        if (state instanceof SBLHackerFaresLayout.SavedState) {
            SBLHackerFaresLayout.SavedState savedState = (SBLHackerFaresLayout.SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            providerAirportsTitles = savedState.providerAirportsTitles;
            providers = savedState.providers;
            ptcParams = savedState.ptcParams;
            currencyCode = savedState.currencyCode;
            totalPrice = savedState.totalPrice;
            // Restoring the fields alone changes nothing on screen, so the rows are rebuilt here.
            updateUi(providerList);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
