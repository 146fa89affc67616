/*
 * Fills one provider row in the car details provider list. The row shows either the provider's
 * logo or its name, the price, a book button with an action label, a list of fees, and a score
 * button shown only in debug mode. All three constructors inflate the same layout and look up its
 * views through init. configure must run before the row is shown. Clicks on the row and on the
 * book button both pass through a one-second debounce in onProviderClick and then reach the
 * hosting StreamingCarResultDetailsActivity.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.booking.ProviderRowLabelsKt;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CollectionUtils;
import org.koin.java.KoinJavaComponent;
import com.pelratra.android.streamingsearch.model.car.CarProvider;
import com.pelratra.android.streamingsearch.model.car.CarProviderFee;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemBookButton;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemPrice;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CarProviderLayout extends FrameLayout {

    /**
     * Minimum gap between accepted clicks, compared against SystemClock.elapsedRealtime().
     */
    private static final int DEBOUNCE_TIME_MSEC = 1000;

    private ImageView providerLogo;
    private TextView providerName;
    private ProviderListItemPrice price;
    private ViewGroup feesContainer;

    private ProviderListItemBookButton bookButton;

    private View bobScore;

    /**
     * Time of the last accepted click. It starts at 0, and elapsedRealtime counts from boot, so
     * the first click is normally accepted.
     */
    private long lastClickTimeMSec = 0;

    private void onBookClick(CarProvider provider, View view) {
        onProviderClick(provider);
    }

    private void onRowClick(CarProvider provider, View view) {
        onProviderClick(provider);
    }

    private void configureFeeRows(CarProvider provider) {
        // When there are fees, old rows are removed and a separator goes first, followed by one
        // row for each fee with a non-null type. A provider with no fees hides the container.
        if (!CollectionUtils.isEmpty(provider.getFees())) {
            feesContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.streamingsearch_cars_details_providers_fee_separator, feesContainer);
            for (CarProviderFee fee : provider.getFees()) {
                if (fee.getType() != null) {
                    inflateFeeRow(inflater, fee);
                }
            }
            // The separator alone already makes the count positive, so a non-empty fee list leaves
            // the container visible.
            if (feesContainer.getChildCount() > 0) {
                feesContainer.setVisibility(VISIBLE);
            }
        } else {
            feesContainer.setVisibility(GONE);
        }
    }

    private void showBobInfo(CarProvider provider, View view) {
        // Dialog text is the provider code and its info on two lines, with a single OK button that
        // closes it.
        final String message = String.format("%s\n%s", provider.getProviderCode(), provider.getBobInfo());
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message).setPositiveButton(R.string.OK, null).show();
    }

    /**
     * Requires the view's Context to be a StreamingCarResultDetailsActivity; any other Context
     * makes the cast throw ClassCastException.
     */
    private StreamingCarResultDetailsActivity getActivity() {
        return (StreamingCarResultDetailsActivity) getContext();
    }

    private void inflateFeeRow(LayoutInflater inflater, CarProviderFee fee) {
        View view = inflater.inflate(R.layout.streamingsearch_cars_details_providers_fee, feesContainer, false);
        TextView feeName = (TextView) view.findViewById(R.id.providerFeeName);
        TextView feeStatus = (TextView) view.findViewById(R.id.providerFeeStatus);

        // Both the fee type and the fee status give their display text using the activity as the
        // Context.
        feeName.setText(fee.getType().getDisplayName(getActivity()));
        feeStatus.setText(fee.getStatus().getDisplayName(getActivity()));
        feesContainer.addView(view);
    }

    private void init(Context context) {
        FrameLayout.inflate(context, R.layout.streamingsearch_cars_details_providers_provider, this);
        providerLogo = (ImageView) findViewById(R.id.providerLogo);
        providerName = (TextView) findViewById(R.id.providerName);
        price = (ProviderListItemPrice) findViewById(R.id.priceLayout);
        bookButton = (ProviderListItemBookButton) findViewById(R.id.bookingButton);
        bobScore = findViewById(R.id.bobScore);
        feesContainer = (ViewGroup) findViewById(R.id.feesContainer);
    }

    public CarProviderLayout(Context context) {
        super(context);
        init(context);
    }

    public CarProviderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarProviderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void onProviderClick(CarProvider provider) {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // The check is strictly greater than. With the last click accepted at 5000 ms, a click at
        // 5800 or at 6000 is ignored, and a click at 6001 is accepted and becomes the new
        // reference time.
        if ((elapsedRealtime - lastClickTimeMSec) > DEBOUNCE_TIME_MSEC) {
            lastClickTimeMSec = elapsedRealtime;
            getActivity().onProviderClick(provider);
        }
    }

    public void configure(CarProvider provider, int position,  boolean showProviderLogo) {
        // Shows either the logo or the name and hides the other, so a reused row switches cleanly.
        if (showProviderLogo) {
            providerName.setVisibility(GONE);
            providerLogo.setVisibility(VISIBLE);
            providerLogo.setContentDescription(provider.getName());
            RequestCreator creator = Picasso.get()
                    .load(provider.getLogoUrl());
            creator.resizeDimen(R.dimen.streamingSearchDetailsProviderLogoWidth,
                    R.dimen.streamingSearchDetailsProviderLogoHeight);
            creator.centerInside();
            creator.into(providerLogo);
        } else {
            providerLogo.setVisibility(GONE);
            providerName.setVisibility(VISIBLE);
            providerName.setText(provider.getName());
        }
        // The row position is passed along to the price view together with the provider.
        price.configure(provider, position);
        bookButton.configure(ProviderRowLabelsKt.getActionLabel(provider.isWhisky()));
        configureFeeRows(provider);
        // The listeners capture this provider, so calling configure again replaces them with ones
        // for the new provider.
        bookButton.setOnClickListener(view -> onBookClick(provider, view));
        setOnClickListener(view -> onRowClick(provider, view));

        // The score button appears only when the app is in debug mode and the provider has bob
        // info; otherwise it is hidden.
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugMode() && provider.getBobInfo() != null) {
            bobScore.setOnClickListener(view -> showBobInfo(provider, view));
            bobScore.setVisibility(VISIBLE);
        } else {
            bobScore.setVisibility(GONE);
        }
    }
}
