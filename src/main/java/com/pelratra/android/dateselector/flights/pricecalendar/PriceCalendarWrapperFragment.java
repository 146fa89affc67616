/*
 * Hosts a PriceCalendarFragment as a child and coordinates it with views owned by the activity:
 * the results frame, the calendar scrim, the filters layout and the results bottom sheet. These
 * views and the BottomSheetBehavior are looked up lazily and may stay null if the activity layout
 * lacks them, so most methods re-run the lookup before use. showPriceCalendar and
 * hidePriceCalendar flip the expanded flag, hide or collapse the sheet, toggle the scrim and
 * filters, move the calendar graph, and then invoke the optional open/close callback. The view
 * model is rebuilt from saved state or arguments by the bundle mapper, and date selections flow
 * through kickOffSearch to the activity, which is cast to PriceCalendarHost.
 */
package com.pelratra.android.dateselector.flights.pricecalendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.mvvm.BaseBindingFragment;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.databinding.FragmentPriceCalendarWrapperBinding;
import com.pelratra.android.dateselector.DateSelectorViewModel;
import com.pelratra.android.dateselector.flights.pricecalendar.host.PriceCalendarHost;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;

/**
 * Wrapper fragment hosting PriceCalendarFragment above the results bottom sheet
 */
public class PriceCalendarWrapperFragment extends BaseBindingFragment<PriceCalendarWrapperViewModel, FragmentPriceCalendarWrapperBinding> {

    public static final String TAG = PriceCalendarWrapperFragment.class.getName();

    private static final String ARGUMENT_VIEW_MODEL = "ViewModel";

    /**
     * Set when the child is created in setupFragment and again when a child is attached, including
     * one restored by the fragment manager.
     */
    public PriceCalendarFragment priceCalendarFragment;

    private View resultsFrame;
    private View calendarScrim;
    private View filterFab;
    private View resultsBottomSheet;
    /**
     * Stays null until setupBottomSheet finds the results bottom sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Called after every show or hide, if set.
     */
    private PendingAction openCloseCallback;

    /**
     * Collapsing undoes a hidden state; the sheet is made non-hideable only after the results
     * frame lays out again, once, via a self-removing listener.
     */
    private void collapseBottomSheet() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            resultsFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    bottomSheetBehavior.setHideable(false);
                    v.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * The direct-flight flag is read before the reset clears it, so the search uses the user's
     * choice while the checkbox starts unchecked next time.
     */
    private void kickOffSearch(LocalDate inboundDate, LocalDate outboundDate, View loadedDatesView) {
        boolean isDirectFlightChecked = priceCalendarFragment.viewModel.isDirectFlightOnly();
        priceCalendarFragment.resetDirectFlightCheckedStatus();
        ((PriceCalendarHost) requireActivity()).kickOffSearchFromPriceCalendar(inboundDate, outboundDate, isDirectFlightChecked, loadedDatesView);
    }

    /**
     * A tap on the scrim only opens the calendar; when it is already expanded the tap does
     * nothing.
     */
    private void onScrimClicked(View view) {
        if (!viewModel.isExpanded()) {
            showPriceCalendar();
        }
    }

    private String getSearchId() {
        return ((PriceCalendarHost) requireActivity()).getSearchId();
    }

    /**
     * BottomSheetBehavior only accepts STATE_HIDDEN on a hideable sheet, so hideable is set first.
     */
    private void hideBottomSheet() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Feature flag read from AppConfig through Koin; when true, graph animations are skipped and a
     * collapsing sheet resets the dates.
     */
    private boolean isModalXP() {
        return org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Flex_Date_Modal();
    }

    /**
     * The view model is stored as a parcelable under ARGUMENT_VIEW_MODEL, the same key
     * onSaveInstanceState writes.
     */
    public static PriceCalendarWrapperFragment newInstance(PriceCalendarWrapperViewModel viewModel) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARGUMENT_VIEW_MODEL, PriceCalendarBundleMapperKt.toBundle(viewModel));

        PriceCalendarWrapperFragment fragment = new PriceCalendarWrapperFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Saved state takes precedence over the fragment arguments; with neither present, viewModel is
     * left unchanged. The search callback is supplied anew on each restore.
     */
    private void retrieveBundle(@Nullable Bundle incomingBundle) {
        Bundle arguments = getArguments();
        Bundle bundle = incomingBundle != null ? incomingBundle : arguments;
        if (bundle != null) {
            viewModel = PriceCalendarBundleMapperKt.toViewModel(bundle.getParcelable(ARGUMENT_VIEW_MODEL),
                    (inboundDate, outboundDate, view) -> kickOffSearch(inboundDate, outboundDate, view));
        }
    }

    /**
     * Each lookup may return null when the activity layout lacks that id; the scrim click listener
     * is reattached on every call.
     */
    private void retrieveViewsFromActivity() {
        final Activity activity = getActivity();
        if (activity != null) {
            resultsFrame = activity.findViewById(R.id.searchResultsFrame);
            calendarScrim = activity.findViewById(R.id.priceCalendarScrim);
            filterFab = activity.findViewById(R.id.filtersLayout);
            resultsBottomSheet = activity.findViewById(R.id.resultsBottomSheet);
            if (calendarScrim != null) {
                calendarScrim.setOnClickListener(this::onScrimClicked);
            }
        }
    }

    private void setCalendarScrimVisibility(int visibility) {
        if (calendarScrim != null) {
            calendarScrim.setVisibility(visibility);
        }
    }

    /**
     * Starts the sheet collapsed and, in the modal flag mode, resets the selected dates whenever
     * the sheet settles collapsed.
     */
    private void setupBottomSheet() {
        if (resultsBottomSheet == null || resultsFrame == null) {
            retrieveViewsFromActivity();
        }

        // Bottom sheet
        if (resultsBottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(resultsBottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (isModalXP()) {
                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            viewModel.resetDates();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // no-op
                    }
                });
            }
        }
        // Peek height equals the results frame's height after its next layout; the getContext
        // check skips it once the fragment is detached.
        if (resultsFrame != null) {
            // Set the peek height to the height of the results frame
            resultsFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (getContext() != null) {
                        bottomSheetBehavior.setPeekHeight(v.getHeight());
                    }
                    v.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * replace keeps a single child under the tag; the commit is asynchronous, and onAttachFragment
     * links the child's view model back when it attaches.
     */
    private void setupFragment() {
        priceCalendarFragment = PriceCalendarFragment.newInstance(viewModel.getPriceCalendarFragmentViewModel());
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.priceCalendarFragmentContainer, priceCalendarFragment, PriceCalendarFragment.TAG);
        ft.commit();
    }

    /**
     * A user-triggered change expands the graph to its origin; otherwise it shrinks into header
     * mode behind the results.
     */
    public void animateCalendarPosition(boolean triggeredByUser) {
        if (priceCalendarFragment != null && !isModalXP()) {
            if (triggeredByUser) {
                priceCalendarFragment.animatePriceCalendarToItsOrigin();
            } else {
                priceCalendarFragment.animatePriceCalendarToBeVisibleBehindResults();
            }
        }
    }

    /**
     * Exposes the inline selector view model to the child fragment for its setup.
     */
    DateSelectorViewModel getDateSelectorViewModel() {
        return viewModel.getViewModel();
    }

    /**
     * The expanded flag is cleared first; through setExpanded this also hides calendar decorations
     * unless they are set to always show.
     */
    public void hidePriceCalendar() {
        if (calendarScrim == null || filterFab == null || bottomSheetBehavior == null) {
            setupBottomSheet();
        }
        viewModel.setExpanded(false);
        collapseBottomSheet();
        setCalendarScrimVisibility(View.VISIBLE);
        this.filterFab.setVisibility(View.VISIBLE);
        animateCalendarPosition(false);

        if (openCloseCallback != null) {
            openCloseCallback.call();
        }
    }

    /**
     * Can run for a restored child before onCreateView, so the view model is read from the
     * arguments if still null; the child's view model then becomes the current fragment view model
     * of the inline selector.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        if (childFragment instanceof PriceCalendarFragment) {
            priceCalendarFragment = (PriceCalendarFragment) childFragment;
            if (viewModel == null) {
                retrieveBundle(null);
            }
            viewModel.updatePriceCalendarFragmentViewModel(priceCalendarFragment.viewModel);
        }
    }

    /**
     * Whether the calendar is open above the results.
     */
    public boolean isPriceCalendarExpanded() {
        return viewModel != null && viewModel.isExpanded();
    }

    /**
     * Consumes the back press only when the calendar is expanded, by collapsing it.
     */
    public boolean onBackPressed() {
        if (viewModel.isExpanded()) {
            hidePriceCalendar();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no bundle, viewModel stays null and no child, setup or view lookup happens.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_price_calendar_wrapper, null, false);
        retrieveBundle(savedInstanceState);
        binding.setViewModel(viewModel);
        if (viewModel != null) {
            viewModel.setup(getActivity(), getChildFragmentManager());
            setupFragment();
            retrieveViewsFromActivity();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared here; the next onCreateView rebuilds it from saved state or arguments.
        viewModel = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARGUMENT_VIEW_MODEL, PriceCalendarBundleMapperKt.toBundle(viewModel));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the child view model as selected on every start.
        viewModel.getPriceCalendarFragmentViewModel().onFragmentSelected(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Runs once the view exists so the activity's sheet and results frame can be found.
            setupBottomSheet();
        }
    }

    /**
     * Only the top padding is set; left, right and bottom become zero.
     */
    public void setBottomSheetTopPadding(int padding) {
        if (resultsBottomSheet == null) {
            retrieveViewsFromActivity();
        }
        if (resultsBottomSheet != null) {
            resultsBottomSheet.setPadding(0, padding, 0, 0);
        }
    }

    public void setOpenCloseCallback(PendingAction openCloseCallback) {
        this.openCloseCallback = openCloseCallback;
    }

    /**
     * The view is tracked with the current search id before any UI change.
     */
    public void showPriceCalendar() {
        final String searchId = getSearchId();
        org.koin.java.KoinJavaComponent.<PriceCalendarVestigoTracker>get(PriceCalendarVestigoTracker.class).trackFlightPriceCalendarView(searchId);
        if (calendarScrim == null || filterFab == null || bottomSheetBehavior == null) {
            setupBottomSheet();
        }
        viewModel.setExpanded(true);
        hideBottomSheet();
        setCalendarScrimVisibility(View.GONE);
        filterFab.setVisibility(View.GONE);
        animateCalendarPosition(true);

        if (openCloseCallback != null) {
            openCloseCallback.call();
        }
    }
}
