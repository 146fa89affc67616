/*
 * Backs the inline car search form: it hands display of the form to an InlineSearchViewDelegate
 * built on the car form layout, and keeps the car search fields across activity recreation.
 * onSaveInstanceState writes the fields and the form's expanded flag to a Bundle. readLocalChanges
 * reads the fields back, or clears the cars live store when there is no bundle, and
 * restoreInstanceState reapplies the expanded state before calling the parent. Starting a search
 * and pressing back both close the overlay through the host activity.
 */
package com.pelratra.android.streamingsearch.params.inlineform;

import android.os.Bundle;
import android.view.View;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.params.AbsCarSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.CarSearchType;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;
import com.pelratra.android.streamingsearch.params.inline.view.InlineCarSearchFormView;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.LocalTime;

public class CarSearchParamsDelegate extends AbsCarSearchParamsDelegate {

    /**
     * Each key is written in onSaveInstanceState and read with the same key and type in
     * readLocalChanges, so a renamed key must change in both places.
     */
    private static final String KEY_PAGE_TYPE = "AbsCarSearchParamsDelegate.KEY_PAGE_TYPE";
    private static final String KEY_PICKUP_LOCATION = "AbsCarSearchParamsDelegate.KEY_PICKUP_LOCATION";
    private static final String KEY_PICKUP_DATE = "AbsCarSearchParamsDelegate.KEY_PICKUP_DATE";
    private static final String KEY_PICKUP_TIME = "AbsCarSearchParamsDelegate.KEY_PICKUP_TIME";
    private static final String KEY_DROPOFF_LOCATION = "AbsCarSearchParamsDelegate.KEY_DROPOFF_LOCATION";
    private static final String KEY_DROPOFF_DATE = "AbsCarSearchParamsDelegate.KEY_DROPOFF_DATE";
    private static final String KEY_DROPOFF_TIME = "AbsCarSearchParamsDelegate.KEY_DROPOFF_TIME";
    private static final String KEY_DRIVER_AGE = "AbsCarSearchParamsDelegate.KEY_DRIVER_AGE";

    private final InlineSearchViewDelegate<InlineCarSearchFormView> inlineSearchViewDelegate;

    public CarSearchParamsDelegate(NavigationDrawerActivity activity) {
        super(activity, false);
        // The reset action passed here runs each time the overlay finishes fading out, after the
        // form has been hidden.
        inlineSearchViewDelegate = new InlineSearchViewDelegate<>(activity, R.layout.streamingsearch_inlinesearch_cars,
                this::resetParamsFromStore);
    }

    private InlineFormHost getInlineFormHost() {
        // The activity given to the constructor must implement InlineFormHost, or this cast throws
        // ClassCastException on the first open, close or back press.
        return (InlineFormHost) activity;
    }

    @Override
    protected void kickOffManualSearch(View view, SearchPageType searchPageType) {
        super.kickOffManualSearch(view, searchPageType);
        // Closes the overlay after the parent has started the search, which logs the closing and,
        // when the fade ends, runs the reset action.
        inlineSearchViewDelegate.animateOverlayClosed(getInlineFormHost());
    }

    public boolean onBackPressed() {
        // True only when the form was visible and a close was started, telling the activity to
        // skip its own back handling.
        return inlineSearchViewDelegate.onBackPressed(getInlineFormHost());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        inlineSearchViewDelegate.onSaveInstanceState(outState);

        // A null field is stored as null and reads back as null.
        outState.putSerializable(KEY_PAGE_TYPE, pageType);
        outState.putParcelable(KEY_PICKUP_LOCATION, pickupLocation);
        outState.putSerializable(KEY_PICKUP_DATE, pickupLocalDate);
        outState.putSerializable(KEY_PICKUP_TIME, pickupLocalTime);
        outState.putParcelable(KEY_DROPOFF_LOCATION, dropoffLocation);
        outState.putSerializable(KEY_DROPOFF_DATE, dropoffLocalDate);
        outState.putSerializable(KEY_DROPOFF_TIME, dropoffLocalTime);
        outState.putSerializable(KEY_DRIVER_AGE, driverAge);
    }

    public void openInlineForm() {
        inlineSearchViewDelegate.animateOverlayOpen(getInlineFormHost());
    }

    /**
     * Restores the locally edited params from the bundle, or clears the cars live store when there is no saved state.
     */
    @Override
    public void readLocalChanges(Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            SearchParamsStore.clearCarsLiveStore(activity);
        } else {
            pageType = (CarSearchType) savedInstanceState.getSerializable(KEY_PAGE_TYPE);
            pickupLocation = savedInstanceState.getParcelable(KEY_PICKUP_LOCATION);
            pickupLocalDate = (LocalDate) savedInstanceState.getSerializable(KEY_PICKUP_DATE);
            pickupLocalTime = (LocalTime) savedInstanceState.getSerializable(KEY_PICKUP_TIME);
            dropoffLocation = savedInstanceState.getParcelable(KEY_DROPOFF_LOCATION);
            dropoffLocalDate = (LocalDate) savedInstanceState.getSerializable(KEY_DROPOFF_DATE);
            dropoffLocalTime = (LocalTime) savedInstanceState.getSerializable(KEY_DROPOFF_TIME);
            // A missing key reads back as null, so driverAge may be null after a restore.
            driverAge = (Integer) savedInstanceState.getSerializable(KEY_DRIVER_AGE);
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // Registers the layout listener that measures the form and applies the saved expanded flag
        // before the parent restore runs; with a null bundle the form starts collapsed.
        inlineSearchViewDelegate.restoreInstanceState(savedInstanceState);

        super.restoreInstanceState(savedInstanceState);
    }

    @Override
    public InlineCarSearchFormView getSearchFormView() {
        // Returns the form inflated once in the delegate's constructor, so every call gives the
        // same view.
        return inlineSearchViewDelegate.getInlineForm();
    }

    @Override
    public boolean showSearchInterstitial() {
        return false;
    }

    @Override
    public boolean supportsParamsTransitionAnimation() {
        return false;
    }
}
