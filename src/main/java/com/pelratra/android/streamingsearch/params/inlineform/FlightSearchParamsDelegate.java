/*
 * Backs the inline flight search form: display and open or close animations go to an
 * InlineSearchViewDelegate built on the flight form layout, while this class keeps the flight
 * search fields across activity recreation. Saving writes the tab, origin, destination, dates with
 * their flexibility options, ptcParams, cabin class and leg builders, plus the form's expanded
 * flag. readLocalChanges reads them back under the same keys, or clears the flights params live
 * store when there is no bundle. A started search or a handled back press closes the overlay
 * through the host activity.
 */
package com.pelratra.android.streamingsearch.params.inlineform;

import android.os.Bundle;
import android.view.View;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.FlightSearchTab;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;
import com.pelratra.android.streamingsearch.params.inline.view.InlineFlightSearchFormView;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;

import java.util.List;

public class FlightSearchParamsDelegate extends AbsFlightSearchParamsDelegate {

    /**
     * Keys pair up between onSaveInstanceState and readLocalChanges; renaming one side alone
     * leaves that field null after a restore.
     */
    private static final String KEY_PAGE_TYPE = "InlineFlightSearchFormDelegate.KEY_PAGE_TYPE";
    private static final String KEY_ORIGIN = "InlineFlightSearchFormDelegate.KEY_ORIGIN";
    private static final String KEY_DESTINATION = "InlineFlightSearchFormDelegate.KEY_DESTINATION";
    private static final String KEY_DEPARTURE_DATE = "InlineFlightSearchFormDelegate.KEY_DEPARTURE_DATE";
    private static final String KEY_DEPARTURE_FLEX = "InlineFlightSearchFormDelegate.KEY_DEPARTURE_FLEX";
    private static final String KEY_RETURN_DATE = "InlineFlightSearchFormDelegate.KEY_RETURN_DATE";
    private static final String KEY_RETURN_FLEX = "InlineFlightSearchFormDelegate.KEY_RETURN_FLEX";
    private static final String KEY_PTC_PARAMS = "InlineFlightSearchFormDelegate.KEY_PTC_PARAMS";
    private static final String KEY_CABIN_CLASS = "InlineFlightSearchFormDelegate.KEY_CABIN_CLASS";
    private static final String KEY_LEG_BUILDERS = "InlineFlightSearchFormDelegate.KEY_LEG_BUILDERS";

    private final InlineSearchViewDelegate<InlineFlightSearchFormView> inlineSearchViewDelegate;

    public FlightSearchParamsDelegate(NavigationDrawerActivity activity) {
        super(activity, false);
        // resetParamsFromStore runs when the overlay fade-out completes, after the form parent is
        // set to GONE.
        inlineSearchViewDelegate = new InlineSearchViewDelegate<>(activity, R.layout.streamingsearch_inlinesearch_flights,
                this::resetParamsFromStore);
    }

    private InlineFormHost getInlineFormHost() {
        // Requires the activity passed to the constructor to implement InlineFormHost; otherwise
        // this throws ClassCastException when the form is opened, closed or back is pressed.
        return (InlineFormHost) activity;
    }

    @Override
    protected void kickOffManualSearch(List<StreamingFlightSearchRequestLeg> legs, View view, SearchPageType searchPageType,
            String passengerString, boolean hasBundleDotCom) {
        super.kickOffManualSearch(legs, view, searchPageType, passengerString, hasBundleDotCom);
        // The overlay closes only after the parent search call returns, so a throw there leaves
        // the form open.
        inlineSearchViewDelegate.animateOverlayClosed(getInlineFormHost());
    }

    public boolean onBackPressed() {
        // Returns true while the form is visible, including while it is closing, and starts a
        // close animation.
        return inlineSearchViewDelegate.onBackPressed(getInlineFormHost());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        inlineSearchViewDelegate.onSaveInstanceState(outState);

        // Stored after the delegate's expanded flag; null fields are stored as null and read back
        // as null.
        outState.putSerializable(KEY_PAGE_TYPE, pageType);
        outState.putParcelable(KEY_ORIGIN, origin);
        outState.putParcelable(KEY_DESTINATION, destination);
        outState.putSerializable(KEY_DEPARTURE_DATE, departureDate);
        outState.putSerializable(KEY_DEPARTURE_FLEX, departureFlex);
        outState.putSerializable(KEY_RETURN_DATE, returnDate);
        outState.putSerializable(KEY_RETURN_FLEX, returnFlex);
        outState.putParcelable(KEY_PTC_PARAMS, ptcParams);
        outState.putSerializable(KEY_CABIN_CLASS, cabinClass);
        // putParcelableArrayList needs an ArrayList of Parcelable items, and the same key is read
        // back with getParcelableArrayList.
        outState.putParcelableArrayList(KEY_LEG_BUILDERS, legBuilders);
    }

    public void openInlineForm() {
        inlineSearchViewDelegate.animateOverlayOpen(getInlineFormHost());
    }

    /**
     * Restores the locally edited params from the bundle, or clears the flights params live store when there is no saved state.
     */
    @Override
    public void readLocalChanges(Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            SearchParamsStore.clearFlightsParamsLiveStore(activity);
        } else {
            // Each cast relies on its key holding the type written in onSaveInstanceState; a
            // different type under a key throws ClassCastException here.
            pageType = (FlightSearchTab) savedInstanceState.getSerializable(KEY_PAGE_TYPE);
            origin = savedInstanceState.getParcelable(KEY_ORIGIN);
            destination = savedInstanceState.getParcelable(KEY_DESTINATION);
            departureDate = (LocalDate) savedInstanceState.getSerializable(KEY_DEPARTURE_DATE);
            departureFlex = (DatePickerFlexibleDateOption) savedInstanceState.getSerializable(KEY_DEPARTURE_FLEX);
            returnDate = (LocalDate) savedInstanceState.getSerializable(KEY_RETURN_DATE);
            returnFlex = (DatePickerFlexibleDateOption) savedInstanceState.getSerializable(KEY_RETURN_FLEX);
            ptcParams = savedInstanceState.getParcelable(KEY_PTC_PARAMS);
            cabinClass = (CabinClass) savedInstanceState.getSerializable(KEY_CABIN_CLASS);
            legBuilders = savedInstanceState.getParcelableArrayList(KEY_LEG_BUILDERS);
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // The inline delegate registers its layout listener before the parent restore; a null
        // bundle leaves the form collapsed.
        inlineSearchViewDelegate.restoreInstanceState(savedInstanceState);

        super.restoreInstanceState(savedInstanceState);
    }

    @Override
    public InlineFlightSearchFormView getSearchFormView() {
        // The same form instance inflated in the delegate's constructor is returned on every call.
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
