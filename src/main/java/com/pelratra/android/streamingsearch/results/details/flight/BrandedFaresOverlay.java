/*
 * Full-screen overlay that pages through fare families in a ViewPager with tab-dot indicators.
 * populateOverlay must be called before showOverlay: it creates or refreshes the
 * BrandedFaresPagerAdapter and sets up the pager's padding, margins and indicators. showOverlay
 * then jumps to the page for a fare family code and shows the overlay, and a tap on the overlay
 * hides it again. Only the visibility is saved across recreation.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.streamingsearch.model.flight.FareFamily;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class BrandedFaresOverlay extends LinearLayout {

    private ViewPager overlayViewPager;
    private BrandedFaresPagerAdapter adapter;
    /**
     * Kept in a field so that the same instance can be removed before it is re-added; a new lambda
     * each time could never be removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener centerListener = () -> centerViewPager();

    public BrandedFaresOverlay(Context context) {
        this(context, null);
    }

    public BrandedFaresOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.streamingsearch_flights_details_brandedfares_overlay, this);
        overlayViewPager = (ViewPager) findViewById(R.id.overlayPager);

    }


    /**
     * Pads both sides so that one page of the fixed overlay width sits centred while the
     * neighbouring pages show at the edges. For example, a 1080 px pager with a 900 px overlay
     * width gets 90 px on each side. It runs on every global layout, so it follows width changes.
     */
    private void centerViewPager() {
        int overlayWidth = getResources().getDimensionPixelSize(R.dimen.brandedFaresOverlayWidth);
        int sidePadding = (overlayViewPager.getWidth() - overlayWidth) / 2;

        overlayViewPager.setPadding(sidePadding, overlayViewPager.getPaddingTop(), sidePadding, overlayViewPager.getPaddingBottom());

    }

    /**
     * The first call creates the adapter and attaches it. Later calls only swap the data, and the
     * list view and overlay given at creation are kept.
     */
    private void setupAdapter(List<FareFamily> fareFamilies, List<FlightProvider> flightProviders, CoreFlightsProviderListRecyclerView providersListView) {
        if (adapter == null) {
            adapter = new BrandedFaresPagerAdapter(fareFamilies, flightProviders, providersListView, this);
            overlayViewPager.setAdapter(adapter);
        } else {
            adapter.updateDataSet(fareFamilies, flightProviders);
        }
    }

    private void setupOverlay() {
        // Keeps every page alive, because the offscreen limit equals the page count. clipToPadding
        // false lets the side pages draw into the padding.
        overlayViewPager.setOffscreenPageLimit(adapter.getCount());
        overlayViewPager.setClipToPadding(false);
        // Removing the listener before adding it keeps a single registration when populateOverlay
        // is called more than once.
        overlayViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(centerListener);
        overlayViewPager.getViewTreeObserver().addOnGlobalLayoutListener(centerListener);

        //add page margins
        overlayViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.brandedFaresOverlayPageMargin));

        //tabs stuff
        TabLayout overlayDots = (TabLayout) findViewById(R.id.overlayIndicators);
        // The dots are created from the pager's current adapter.
        overlayDots.setupWithViewPager(overlayViewPager);
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's layout space. Clearing the listener stops the
     * now-hidden view from taking taps.
     */
    public void hideOverlay() {
        setVisibility(INVISIBLE);
        setOnClickListener(null);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof BrandedFaresOverlay.SavedState) {
            BrandedFaresOverlay.SavedState savedState = (BrandedFaresOverlay.SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Only visibility comes back from saved state; the pages depend on populateOverlay
            // being called again.
            setVisibility(savedState.visibility);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new BrandedFaresOverlay.SavedState(superState, this);
    }

    public void populateOverlay(List<FareFamily> fareFamilies, List<FlightProvider> flightProviders, CoreFlightsProviderListRecyclerView providersListView) {
        setupAdapter(fareFamilies, flightProviders, providersListView);
        setupOverlay();
    }

    /**
     * Only hides the overlay. A null response, or one with branded fares, leaves it as it is.
     */
    public void readDetailsResponse(FlightDetailsResponse response) {
        if (response != null && !response.hasBrandedFares()) {
            hideOverlay();
        }
    }

    /**
     * The adapter must already exist from populateOverlay. Setting the adapter again after
     * setCurrentTabPosition makes the pager rebuild its pages before it moves to the requested
     * one.
     */
    public void showOverlay(String itemCode) {
        int curItem = adapter.findFareFamilyIndex(itemCode);
        adapter.setCurrentTabPosition(curItem);
        overlayViewPager.setAdapter(adapter);
        overlayViewPager.setCurrentItem(curItem);

        setVisibility(VISIBLE);
        // A tap anywhere on the overlay hides it and drops this listener, just as hideOverlay
        // does.
        setOnClickListener(view -> {
            view.setVisibility(INVISIBLE);
            view.setOnClickListener(null);
        });
    }

    private static class SavedState extends BaseSavedState {

        private final int visibility;

        public SavedState(Parcelable superState, BrandedFaresOverlay brandedFaresOverlay) {
            super(superState);
            this.visibility = brandedFaresOverlay.getVisibility();
        }

        public SavedState(Parcel in) {
            super(in);
            this.visibility = in.readInt();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(visibility);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<BrandedFaresOverlay.SavedState> CREATOR =
                new Parcelable.Creator<BrandedFaresOverlay.SavedState>() {
                    public BrandedFaresOverlay.SavedState createFromParcel(Parcel in) {
                        return new BrandedFaresOverlay.SavedState(in);
                    }

                    public BrandedFaresOverlay.SavedState[] newArray(int size) {
                        return new BrandedFaresOverlay.SavedState[size];
                    }
                };
    }
}
