/*
 * Shows departure and return price graphs for a flight search and binds them to a
 * PriceCalendarFragmentViewModel carried in the fragment's bundle. In onCreateView the binding is
 * inflated first, then the view model is set up, tied to the hosting
 * PriceCalendarWrapperFragment's DateSelectorViewModel when there is one, and handed a callback it
 * uses to start graph animations, open the info dialog, reveal the info button and finish the
 * activity. Lifecycle start and stop are forwarded to the view model. The two public animate
 * methods let the wrapper move the departure graph into a compact header behind the results or
 * back to its full position.
 */
package com.pelratra.android.dateselector.flights.pricecalendar;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.pelratra.android.common.widgets.InfoDialogFragment;
import com.pelratra.android.common.widgets.InfoDialogFragmentViewModel;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.databinding.FragmentPriceCalendarBinding;
import com.pelratra.android.dateselector.BaseDateSelectorFragment;
import com.pelratra.android.dateselector.DateSelectorViewModel;
import com.pelratra.android.swoodoo.R;

public class PriceCalendarFragment extends BaseDateSelectorFragment<PriceCalendarFragmentViewModel, FragmentPriceCalendarBinding> {

    public static final String TAG = PriceCalendarFragment.class.getName();

    /**
     * Reads binding and viewModel only when the view model invokes it, so every method assumes
     * setupViewModels has already run.
     */
    @NonNull
    private PriceCalendarFragmentViewModel.FragmentCallback fragmentCallback =
            new PriceCalendarFragmentViewModel.FragmentCallback() {
                @Override
                public void startDepartureEnterAnimations() {
                    binding.departureGraphView.enableEnterAnimation();
                }

                @Override
                public void startReturnEnterAnimations() {
                    binding.returnGraphView.enableEnterAnimation();
                }

                @Override
                public void showInfo() {
                    String title = getString(R.string.MM_SELECTOR_CALENDAR_FLIGHTS_PRICE_GRAPH_INFO_TITLE);
                    String message = getString(R.string.MM_SELECTOR_CALENDAR_FLIGHTS_PRICE_GRAPH_INFO_TEXT);
                    String ok = getString(R.string.MM_ACTIONS_OK);
                    // The dialog is shown on the activity's fragment manager, so it survives
                    // independently of this child fragment.
                    InfoDialogFragment.newInstance(
                            new InfoDialogFragmentViewModel(message, ok, title, 0))
                            .show(getActivity().getSupportFragmentManager(), "com.pelratra.android.common.widgets.InfoDialogFragment");
                }

                @Override
                public void onSuccess() {
                    // Reveals the info button once the view model reports a successful load.
                    viewModel.setShowInfoButton(true);
                }

                @Override
                public void requestClose() {
                    getActivity().finish();
                }
            };

    /**
     * The view model travels in the fragment's bundle, so it is restored with the fragment after
     * recreation.
     */
    public static PriceCalendarFragment newInstance(PriceCalendarFragmentViewModel viewModel) {
        final PriceCalendarFragment fragment = new PriceCalendarFragment();
        fragment.addViewModelToBundle(viewModel);
        return fragment;
    }

    /**
     * Uses the inherited viewModel field and binding, so binding must already be inflated when
     * this runs.
     */
    private PriceCalendarFragmentViewModel setupViewModels() {
        // Inside the wrapper the fragment shares date state with the wrapper's selector;
        // standalone it is set up without a parent view model.
        if (getParentFragment() != null && getParentFragment() instanceof PriceCalendarWrapperFragment) {
            PriceCalendarWrapperFragment wrapper = ((PriceCalendarWrapperFragment) getParentFragment());
            final DateSelectorViewModel parentViewModel = wrapper.getDateSelectorViewModel();
            viewModel.setup(requireContext(), parentViewModel);
        } else {
            viewModel.setup(requireContext());
        }
        viewModel.setFragmentCallback(fragmentCallback);

        binding.setViewModel(viewModel);
        // Each graph view gets its own per-direction calendar view model taken from the fragment
        // view model.
        binding.departureGraphView.setViewModel(viewModel.getDepartureCalendarViewModel());
        binding.returnGraphView.setViewModel(viewModel.getReturnCalendarViewModel());

        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding is assigned before setupViewModels because that method binds views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_price_calendar, container, false);
        PriceCalendarFragmentViewModel viewModel = setupViewModels();
        // In header mode the loading spinner is resized to the smaller header dimensions.
        if (viewModel.isInHeaderMode()) {
            initMiniLoader(getResources());
        }
        // The move to header mode waits for the first layout, because it reads the checkbox
        // height, which is zero before layout; the listener removes itself so it runs once.
        if (this.viewModel.isGraphAnimateToTop()) {
            binding.departureGraphView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    PriceCalendarFragment.this.animatePriceCalendarToBeVisibleBehindResults();
                    v.removeOnLayoutChangeListener(this);
                }
            });
        }
        return binding.getRoot();
    }

    private void initMiniLoader(Resources resources) {
        // All three values are pixel sizes from dimension resources.
        int miniLoaderHeight = resources.getDimensionPixelSize(R.dimen.calendar_price_graph_header_loader_height);
        int miniLoaderWidth = resources.getDimensionPixelSize(R.dimen.calendar_price_graph_header_loader_width);
        int miniLoaderMarginTop = resources.getDimensionPixelSize(R.dimen.calendar_price_graph_header_loader_margin_top);

        // The spinner keeps the given width and height and is centred horizontally, pushed down by
        // the top margin.
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(miniLoaderWidth, miniLoaderHeight, Gravity.CENTER_HORIZONTAL);
        params.topMargin = miniLoaderMarginTop;
        binding.loadingSpinnerView.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the spinner animation on every resume.
        ViewUtils.startImageViewAnimation(binding.loadingSpinnerView);
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModel.onStart();
    }

    @Override
    public void onStop() {
        // The view model is stopped before the superclass, mirroring onStart where it starts
        // after.
        viewModel.onStop();
        super.onStop();
    }

    public void resetDirectFlightCheckedStatus() {
        viewModel.setDirectFlightOnly(false);
    }

    /**
     * Restores the direct-flight checkbox only when the filter is meant to be visible, then
     * expands the graph out of header mode.
     */
    public void animatePriceCalendarToItsOrigin() {
        if (viewModel.getDirectFlightFilterVisibility()) {
            binding.directFlightCheckbox.setVisibility(View.VISIBLE);
        }
        binding.departureGraphView.animateFromHeaderMode();
    }

    public void animatePriceCalendarToBeVisibleBehindResults() {
        // The header offset is the checkbox height plus the header dimension; with a 120 px
        // checkbox and a 200 px header the graph animates by 320 px, and with the filter hidden
        // only 200 px.
        int checkBoxHeight = 0;
        if (viewModel.getDirectFlightFilterVisibility()) {
            binding.directFlightCheckbox.setVisibility(View.GONE);
            // The height is read right after setting GONE; it still holds the last laid-out size
            // until the next layout pass.
            checkBoxHeight = binding.directFlightCheckbox.getHeight();
        }

        int toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.calendar_price_graph_header_height);
        binding.departureGraphView.animateToHeaderMode(checkBoxHeight + toolbarHeight);
    }
}
