/*
 * Renders one provider card inside a side-by-side layout: title, provider name, optional
 * flexibility label and student badge, optional bag counts, rounded price and a book or action
 * button. Both constructors call init, which inflates the content, so configure can find its
 * views. Clicks are passed to the host Context, which must implement
 * FlightProviderLayout.FlightProviderCallbacks; a receipt click also sends a tracking event.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.booking.ProviderRowLabelsKt;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.results.list.flight.FlightBagsIncludedView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightTrackingEvents2;

public class HackerFareSideBySideLayout extends LinearLayout {
    public HackerFareSideBySideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HackerFareSideBySideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void onReceiptClicked(FlightProvider provider, View view) {
        getActivity().onReceiptInfoClick(provider, false);
        FlightTrackingEvents2.onReceiptInfoClick();
    }

    private void onBookClicked(FlightProvider provider, View view) {
        onBookButtonClick(provider);
    }

    /**
     * Looks up the callbacks from the Context at each click instead of keeping a reference.
     */
    private FlightProviderLayout.FlightProviderCallbacks getActivity() {
        return ContextUtils.castContextTo(getContext(), FlightProviderLayout.FlightProviderCallbacks.class);
    }

    /**
     * Children are stacked vertically and centred horizontally before the content is inflated into
     * this view.
     */
    private void init() {
        super.setGravity(Gravity.CENTER_HORIZONTAL);
        super.setOrientation(VERTICAL);
        inflate(getContext(), R.layout.streamingsearch_flights_details_providers_hackerfare_sidebysideproviderlayout, this);
    }

    private void onBookButtonClick(FlightProvider provider) {
        getActivity().onProviderClick(provider);
    }

    public void configure(String title, final FlightProvider provider, boolean showBags, boolean isBooking) {
        TextView titleView = findViewById(R.id.hackerFareSideBySideTitle);
        titleView.setText(title);

        TextView providerName = findViewById(R.id.hackerFareSideBySideProviderName);
        providerName.setText(provider.getName());

        TextView flexibilityOption = findViewById(R.id.hackerFareSideBySideFlexibilityOption);
        ViewUtils.setTextOrMakeGone(flexibilityOption, provider.getFlexibilityLabel());

        final TextView tvStudent = findViewById(R.id.hackerFareSideBySideStudentBadge);
        tvStudent.setVisibility(provider.isStudent() ? View.VISIBLE : View.GONE);

        // Bags are only ever made visible here; with showBags false the view keeps its
        // layout-defined visibility.
        if (showBags) {
            FlightBagsIncludedView bags = findViewById(R.id.includedBags);
            bags.setVisibility(View.VISIBLE);
            bags.setBags(provider.isCarryOnProhibited(), provider.getNumCarryOnBags(), provider.getNumCheckedBags());
        }

        TextView priceTextView = findViewById(R.id.hackerFareSideBySidePrice);
        priceTextView.setText(FlightsPriceOption.getRoundedPriceDisplay(getContext(), provider));

        // With receipt lines the price area opens the receipt on click; with none the receipt info
        // view is hidden and no listener is set.
        if (!CollectionUtils.isEmpty(provider.getReceipt())) {
            View priceAndReceipt = findViewById(R.id.priceAndReceiptInfo);
            priceAndReceipt.setOnClickListener(v -> onReceiptClicked(provider, v));

        } else {
            View receiptInfo = findViewById(R.id.receiptInfo);
            receiptInfo.setVisibility(View.GONE);
        }

        TextView bookButton = findViewById(R.id.bookButton);
        // The button label depends on isBooking, while the click always goes to the provider
        // callback.
        bookButton.setText(ProviderRowLabelsKt.getActionLabel(isBooking));
        bookButton.setOnClickListener(v -> onBookClicked(provider, v));

    }

}
