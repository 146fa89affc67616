/*
 * Shows an inline flight search form in a scroll view: one-way and round-trip rows, or a multicity
 * block of six fixed leg rows. Taps on it go to a search delegate fetched from the hosting
 * context. State comes back in through updateUi and the individual update methods, which only
 * change text, colors and visibility. showHidePageSpecificViews switches between the two layouts
 * and can chain fade-ins row after row. The spinner's listener and applyPageType share the
 * isPageTypeChangeProgrammatic flag, which tells code-driven tab changes apart from user taps.
 */
package com.pelratra.android.streamingsearch.params.inline.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.core.decoration.EditTextEvents;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg.Builder;
import com.pelratra.android.streamingsearch.params.inlineform.InlineFlightSearchHost;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.view.FlightSearchFormView;
import com.pelratra.android.streamingsearch.params.FlightSearchTab;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightTrackingEvents;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class InlineFlightSearchFormView extends ScrollView implements FlightSearchFormView {

    /**
     * Leg flags are zero-based indexes into the leg list: FLAG_LEG_1 is 0 and matches
     * mcRequestLegs.get(0), while the row title shows legnum + 1. They are also the case labels in
     * getMultiCityRowForLegnum.
     */
    private static final int FLAG_LEG_1 = 0;
    private static final int FLAG_LEG_2 = FLAG_LEG_1 + 1;
    private static final int FLAG_LEG_3 = FLAG_LEG_2 + 1;
    private static final int FLAG_LEG_4 = FLAG_LEG_3 + 1;
    private static final int FLAG_LEG_5 = FLAG_LEG_4 + 1;
    private static final int FLAG_LEG_6 = FLAG_LEG_5 + 1;

    /**
     * Milliseconds, used by the TextSwitcher alpha animations and by every property fade in
     * fadeInView. The 15 ms start delay applies to each fade in a chain.
     */
    public static final int FADE_ANIMATION_DURATION = 200;
    public static final int FADE_ANIMATION_START_DELAY = 15;

    /**
     * Sub-views of one multicity leg row, looked up once by ID.
     * setupMultiCitySubViewsAndAssignListeners stores an instance as the row's tag, and
     * updateMultiCityRowDateDisplay reads it back from there.
     */
    private static class MultiCityRowViews {

        final TextView titleText;

        final View originCell;
        final TextView originSubtitle;
        final View originNearbyView;

        final View destinationCell;
        final TextView destinationSubtitle;
        final View destinationNearbyView;

        final View dateCell;
        final TextView dateText;

        final View removeLegView;

        /**
         * IDs are searched only inside the given row, so each of the six rows gets its own set of
         * views even though the rows share the same IDs.
         */
        MultiCityRowViews(View rootView) {
            titleText = rootView.findViewById(R.id.title);

            originCell = rootView.findViewById(R.id.multiCityOriginCell);
            originSubtitle = rootView.findViewById(R.id.multiCityOriginSubtitle);
            originNearbyView = rootView.findViewById(R.id.multiCityOriginNearby);

            destinationCell = rootView.findViewById(R.id.multiCityDestinationCell);
            destinationSubtitle = rootView.findViewById(R.id.multiCityDestinationSubtitle);
            destinationNearbyView = rootView.findViewById(R.id.multiCityDestinationNearby);

            dateCell = rootView.findViewById(R.id.multicityDateCell);
            dateText = rootView.findViewById(R.id.date);

            removeLegView = rootView.findViewById(R.id.removeLeg);
        }
    }

    /**
     * Lists every FlightSearchTab in declaration order, so a spinner position equals the tab's
     * ordinal. applyPageType, the selection listener and getSelectedPageType all depend on that
     * mapping.
     */
    public class SearchTypeAdapter extends BaseAdapter implements SpinnerAdapter {

        @Override
        public int getCount() {
            return FlightSearchTab.values().length;
        }

        @Override
        public FlightSearchTab getItem(int position) {
            return FlightSearchTab.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as given. The dropdown row's root is itself a
            // TextView, so it is cast directly.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.streamingsearch_inlinesearch_search_type_dropdown_row, parent, false);
            }
            ((TextView) convertView).setText(getItem(position).getTabTitleId());
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The collapsed spinner view holds its label in a child with the searchTypeText ID,
            // unlike the dropdown row.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.streamingsearch_inlinesearch_search_type_row, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.searchTypeText)).setText(getItem(position).getTabTitleId());
            return convertView;
        }
    }

    /**
     * Set by applyPageType just before a code-driven selection, then read and cleared by the
     * spinner listener. The delegate is told the change was programmatic, and no tap is tracked
     * for it.
     */
    private boolean isPageTypeChangeProgrammatic;

    private Spinner pageTypeSpinner;
    private DateTimeFormatter multiCityDateFormatter;
    private TextSwitcher originCitySwitcher;
    private TextView originNearbyView;
    private TextSwitcher destinationCitySwitcher;
    private TextView destinationNearbyView;
    private TextView departureDateText;
    private TextView returnDateText;
    private TextView departureDateFlexText;
    private TextView returnDateFlexText;
    private View datesDashView;
    private TextView owRtSearchOptionsView;
    private TextView multicitySearchOptionsView;
    private View originRow;
    private View destinationRow;
    private View datesRow;
    protected View owRtSearchOptionsRow;
    private View owRtSearchButton;
    private View multicityLayout;
    private View legRow1;
    private View legRow2;
    private View legRow3;
    private View legRow4;
    private View legRow5;
    private View legRow6;
    private View multicitySearchOptionsRow;
    private View addLeg;
    private View multicitySearchButton;
    private View swapBtn;
    /**
     * Weekday, month and day pattern for the one-way and round-trip dates. Multicity rows use the
     * shorter multiCityDateFormatter instead.
     */
    private final DateTimeFormatter dateFormatter;

    public InlineFlightSearchFormView(Context context) {
        super(context);
        // Both constructors assign this final field. The pattern comes from a string resource, so
        // it can differ between localizations.
        dateFormatter = DateTimeFormatter.ofPattern(getContext().getString(R.string.WEEKDAY_COMMA_MONTH_DAY));
        init(context);
    }

    public InlineFlightSearchFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateFormatter = DateTimeFormatter.ofPattern(getContext().getString(R.string.WEEKDAY_COMMA_MONTH_DAY));
        init(context);
    }

    /**
     * Inflates getLayoutId() into this view, caches its children, then wires listeners. A subclass
     * that overrides getLayoutId must supply every ID looked up here, or findViewById returns null
     * and the setup calls below throw. getActivity casts the context, so the context must be a
     * NavigationDrawerActivity.
     */
    protected void init(Context context) {
        inflate(context, getLayoutId(), this);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        isPageTypeChangeProgrammatic = false;

        pageTypeSpinner = findViewById(R.id.searchTypeSpinner);
        SearchTypeAdapter adapter = new SearchTypeAdapter();
        pageTypeSpinner.setAdapter(adapter);
        pageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to a tab by ordinal, which holds because
                // SearchTypeAdapter lists values() in order.
                FlightSearchTab newType = FlightSearchTab.values()[position];
                // The delegate learns whether code or the user made the change. Only user choices
                // produce a tracking event.
                getSearchDelegate().handleNewPageType(newType, isPageTypeChangeProgrammatic);
                if (!isPageTypeChangeProgrammatic) {
                    FlightTrackingEvents.onSearchTypeTapped(newType);
                }
                // Cleared after every callback, so the next selection counts as user input unless
                // applyPageType sets the flag again.
                isPageTypeChangeProgrammatic = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Month and day only, for the compact date shown in each leg row.
        multiCityDateFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.MONTH_DAY));
        originCitySwitcher = findViewById(R.id.originCitySwitcher);
        originNearbyView = findViewById(R.id.originNearby);

        destinationCitySwitcher = findViewById(R.id.destinationCitySwitcher);
        destinationNearbyView = findViewById(R.id.destinationNearby);
        swapBtn = findViewById(R.id.swapBtn);

        departureDateText = findViewById(R.id.departureDateText);
        returnDateText = findViewById(R.id.returnDateText);
        departureDateFlexText = findViewById(R.id.departureDateFlexText);
        returnDateFlexText = findViewById(R.id.returnDateFlexText);
        datesDashView = findViewById(R.id.dash);
        owRtSearchOptionsView = findViewById(R.id.owRtSearchOptionsText);

        originRow = findViewById(R.id.originRow);
        destinationRow = findViewById(R.id.destinationRow);
        datesRow = findViewById(R.id.datesRow);
        owRtSearchOptionsRow = findViewById(R.id.owRtSearchOptionsRow);
        owRtSearchButton = findViewById(R.id.owRtSearchButton);

        multicityLayout = findViewById(R.id.multicityLayout);
        legRow1 = findViewById(R.id.legRow1);
        legRow2 = findViewById(R.id.legRow2);
        legRow3 = findViewById(R.id.legRow3);
        legRow4 = findViewById(R.id.legRow4);
        legRow5 = findViewById(R.id.legRow5);
        legRow6 = findViewById(R.id.legRow6);
        multicitySearchOptionsView = findViewById(R.id.multicitySearchOptionsText);
        multicitySearchOptionsRow = findViewById(R.id.multicitySearchOptionsRow);
        addLeg = findViewById(R.id.addLeg);
        multicitySearchButton = findViewById(R.id.multicitySearchButton);

        // Must run after the switchers are found and before updateOrigin or updateDestination.
        // Until a factory is set, a TextSwitcher has no child views to set text on.
        setupTextSwitchers();

        originRow.setOnClickListener(this::onFlightOriginTapped);
        destinationRow.setOnClickListener(this::onFlightDestinationTapped);
        datesRow.setOnClickListener(this::onFlightDatesTapped);
        owRtSearchOptionsRow.setOnClickListener(this::onFlightSearchOptionsTapped);
        multicitySearchOptionsRow.setOnClickListener(this::onMulticitySearchOptionsTapped);
        // Each call captures its own index in the row's click lambdas, so a tap on the third row
        // reports leg index 2.
        setupMultiCitySubViewsAndAssignListeners(legRow1, FLAG_LEG_1);
        setupMultiCitySubViewsAndAssignListeners(legRow2, FLAG_LEG_2);
        setupMultiCitySubViewsAndAssignListeners(legRow3, FLAG_LEG_3);
        setupMultiCitySubViewsAndAssignListeners(legRow4, FLAG_LEG_4);
        setupMultiCitySubViewsAndAssignListeners(legRow5, FLAG_LEG_5);
        setupMultiCitySubViewsAndAssignListeners(legRow6, FLAG_LEG_6);
        addLeg.setOnClickListener(this::onMulticityAddLegTapped);

        // throttleFirst passes the first click and drops any others within 1500 ms, so a quick
        // double tap starts a single search. The subscription is registered with the activity, and
        // errors go to the handler from RxUtils.rx3LogExceptions.
        getActivity().addSubscription(
                EditTextEvents.clicks(owRtSearchButton)
                        .throttleFirst(1500, TimeUnit.MILLISECONDS)
                        .subscribe(this::onOwRtSearchClicked, RxUtils.rx3LogExceptions())
        );

        getActivity().addSubscription(
                EditTextEvents.clicks(multicitySearchButton)
                        .throttleFirst(1500, TimeUnit.MILLISECONDS)
                        .subscribe(this::onMulticitySearchClicked, RxUtils.rx3LogExceptions())
        );

        swapBtn.setOnClickListener(this::onSwapTapped);
    }

    /**
     * Only asks the delegate to swap. The view changes nothing itself here.
     */
    private void onSwapTapped(View swapView) {
        getSearchDelegate().swapOriginDestination();
    }

    /**
     * The tracking event carries the tab currently selected in the spinner. The tapped row is
     * passed to the delegate along with the false and null arguments as given.
     */
    private void onFlightOriginTapped(View updatedOriginView) {
        FlightTrackingEvents.onFlightOriginTapped(getSelectedPageType());
        getSearchDelegate().launchOriginSmarty(false, updatedOriginView, null);
    }

    private void onFlightDestinationTapped(View updatedDestinationView) {
        FlightTrackingEvents.onFlightDestinationTapped(getSelectedPageType());
        getSearchDelegate().launchDestinationSmarty(updatedDestinationView);
    }

    /**
     * legNum is the zero-based index captured in setupMultiCitySubViewsAndAssignListeners. It is
     * sent to both tracking and the delegate.
     */
    private void onMulticityOriginTapped(int legNum, View sourceView) {
        FlightTrackingEvents.onMulticityFlightOriginTapped(legNum);
        getSearchDelegate().launchMulticityOriginSmarty(sourceView, legNum);
    }

    private void onMulticityDestinationTapped(int legNum, View sourceView) {
        FlightTrackingEvents.onMulticityFlightDestinationTapped(legNum);
        getSearchDelegate().launchMulticityDestinationSmarty(sourceView, legNum);
    }

    private void onFlightDatesTapped(View sourceView) {
        FlightTrackingEvents.onFlightDatesTapped(getSelectedPageType());
        getSearchDelegate().launchDatePicker(sourceView);
    }

    private void onMulticityDatesTapped(int legNum, View sourceView) {
        FlightTrackingEvents.onMulticityFlightDatesTapped(legNum);
        getSearchDelegate().launchMultiCityDatePicker(sourceView, legNum);
    }

    private void onFlightSearchOptionsTapped(View sourceView) {
        FlightTrackingEvents.onFlightSearchOptionsTapped(getSelectedPageType());
        getSearchDelegate().launchSearchOptions(sourceView);
    }

    /**
     * Sends the same tracking event and delegate call as the one-way/round-trip options row. Both
     * rows show the same text from updateSearchOptions.
     */
    private void onMulticitySearchOptionsTapped(View sourceView) {
        FlightTrackingEvents.onFlightSearchOptionsTapped(getSelectedPageType());
        getSearchDelegate().launchSearchOptions(sourceView);
    }

    /**
     * The delegate chooses between showing a confirmation dialog and removing the leg at once.
     */
    private void onMulticityRemoveLegTapped(int legNum, View sourceView) {
        FlightTrackingEvents.onMulticityRemoveLegTapped(legNum);
        getSearchDelegate().showRemoveLegDialogOrRemove(legNum);
    }

    private void onMulticityAddLegTapped(View sourceView) {
        FlightTrackingEvents.onMulticityAddLegTapped();
        getSearchDelegate().addMulticityLeg();
    }

    /**
     * The tag set here is what updateMultiCityRowDateDisplay later casts back. The lambdas capture
     * legnum, so each listener stays bound to its row.
     */
    private void setupMultiCitySubViewsAndAssignListeners(View legRow, final int legnum) {
        MultiCityRowViews tag = new MultiCityRowViews(legRow);
        legRow.setTag(tag);
        tag.originCell.setOnClickListener((v) -> onMulticityOriginTapped(legnum, v));
        tag.destinationCell.setOnClickListener((v) -> onMulticityDestinationTapped(legnum, v));
        tag.dateCell.setOnClickListener((v) -> onMulticityDatesTapped(legnum, v));
        tag.removeLegView.setOnClickListener((v) -> onMulticityRemoveLegTapped(legnum, v));
    }

    /**
     * One fade-in and one fade-out Animation are shared by both switchers. The fade-in decelerates
     * and the fade-out accelerates, each over FADE_ANIMATION_DURATION.
     */
    private void setupTextSwitchers() {
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setInterpolator(new DecelerateInterpolator());
        in.setDuration(FADE_ANIMATION_DURATION);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setInterpolator(new AccelerateInterpolator());
        out.setDuration(FADE_ANIMATION_DURATION);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        setupSwitcher(originCitySwitcher, inflater, R.layout.streamingsearch_inlinesearch_city_textview, in, out);
        setupSwitcher(destinationCitySwitcher, inflater, R.layout.streamingsearch_inlinesearch_city_textview, in, out);
    }

    private void setupSwitcher(TextSwitcher switcher, LayoutInflater inflater, int layout, Animation in, Animation out) {
        // Inflates without attaching (false) because the TextSwitcher adds each view the factory
        // returns itself.
        switcher.setFactory(() -> inflater.inflate(layout, switcher, false));
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
    }

    /**
     * The Unit click event carries nothing and is ignored. The delegate is called with true.
     */
    private void onOwRtSearchClicked(Unit event) throws Throwable {
        getSearchDelegate().validateAndStartOwRtSearch(true);
    }

    private void onMulticitySearchClicked(Unit event) throws Throwable {
        getSearchDelegate().validateAndStartMulticitySearch(true);
    }

    /**
     * Full refresh from the given state. initialLoad true with no previous tab means no fades.
     * Visibility is set first, then applyPageType moves the spinner with the programmatic flag so
     * the listener reports the change as programmatic, then every field is redrawn.
     */
    @Override
    public void updateUi(FlightSearchTab flightSearchParamsTab, FlightSearchAirportParams origin, FlightSearchAirportParams destination, LocalDate startDate, DatePickerFlexibleDateOption startFlexDates, LocalDate endDate, DatePickerFlexibleDateOption endFlexDates, PtcParams ptcParams, CabinClass cabinClass, List<Builder> mcRequestLegs) {
        showHidePageSpecificViews(flightSearchParamsTab, null, origin, destination, mcRequestLegs, true);
        applyPageType(flightSearchParamsTab);
        updateOrigin(origin, false);
        updateDestination(destination, false);
        updateSwapButton(flightSearchParamsTab, origin, destination);
        updateDates(flightSearchParamsTab, startDate, startFlexDates, endDate, endFlexDates);
        updateSearchOptions(ptcParams, cabinClass);
        updateAllMultiCityRows(mcRequestLegs);
    }

    @Override
    public void applyPageType(FlightSearchTab pageType) {
        // Spinner reports selections on a later layout pass, not inside setSelection, so setting
        // the flag here still reaches onItemSelected. The flag is set only when a callback will
        // follow (a new position, or the first layout) and is cleared only in onItemSelected.
        int position = pageType.ordinal();
        if (position != pageTypeSpinner.getSelectedItemPosition() || !pageTypeSpinner.isLaidOut()) {
            isPageTypeChangeProgrammatic = true;
        }
        pageTypeSpinner.setSelection(position);
    }

    @Override
    public void showHidePageSpecificViews(FlightSearchTab flightSearchTab, FlightSearchTab lastFlightSearchTab, FlightSearchAirportParams origin, FlightSearchAirportParams destination, List<Builder> mcRequestLegs, boolean initialLoad) {
        // Cancels any fade still running and resets alpha to 1, so a quick second tab switch
        // starts from a settled state.
        clearAnimations();
        // Fades run only on a real change of tab into or out of MULTICITY after the first load.
        // For example, ROUNDTRIP to MULTICITY fades, while ONEWAY to ROUNDTRIP, or any call with
        // initialLoad true, just shows the rows.
        boolean swapAnimations = initialLoad ? false : lastFlightSearchTab != null && flightSearchTab != lastFlightSearchTab && (lastFlightSearchTab == FlightSearchTab.MULTICITY || flightSearchTab == FlightSearchTab.MULTICITY);
        switch (flightSearchTab) {
            case ONEWAY:
            case ROUNDTRIP: {
                multicityLayout.setVisibility(View.GONE);

                if (swapAnimations) {
                    // Alpha goes to 0 before the rows become visible, so they don't flash fully
                    // opaque before their fade begins.
                    originRow.setAlpha(0f);
                    destinationRow.setAlpha(0f);
                    datesRow.setAlpha(0f);
                    owRtSearchOptionsRow.setAlpha(0f);
                    owRtSearchButton.setAlpha(0f);

                    originRow.setVisibility(View.VISIBLE);
                    destinationRow.setVisibility(View.VISIBLE);
                    datesRow.setVisibility(View.VISIBLE);
                    owRtSearchOptionsRow.setVisibility(View.VISIBLE);
                    owRtSearchButton.setVisibility(View.VISIBLE);

                    // Last step in the chain: fades in the options row and search button together,
                    // and only then updates the swap button.
                    AnimatorListenerAdapter owRtFadeInAnimatorListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            fadeInView(owRtSearchOptionsRow);
                            fadeInView(owRtSearchButton);

                            updateSwapButton(flightSearchTab, origin, destination);
                        }
                    };

                    AnimatorListenerAdapter fadeInDatesAnimatorListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            fadeInView(datesRow, owRtFadeInAnimatorListener);
                        }
                    };
                    AnimatorListenerAdapter fadeInDestinationAnimatorListener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            fadeInView(destinationRow, fadeInDatesAnimatorListener);
                        }
                    };
                    // Starts the chain. Each onAnimationStart starts the next fade, so origin,
                    // destination, dates, then options and button begin in turn, each after its
                    // own 15 ms delay. The fades overlap rather than wait for each other.
                    fadeInView(originRow, fadeInDestinationAnimatorListener);

                } else {
                    originRow.setVisibility(View.VISIBLE);
                    destinationRow.setVisibility(View.VISIBLE);
                    datesRow.setVisibility(View.VISIBLE);
                    owRtSearchOptionsRow.setVisibility(View.VISIBLE);
                    owRtSearchButton.setVisibility(View.VISIBLE);

                    updateSwapButton(flightSearchTab, origin, destination);
                }
            }
            break;
            case MULTICITY: {
                // INVISIBLE keeps these rows' space in the layout, unlike the GONE used for
                // multicityLayout in the other branch.
                originRow.setVisibility(View.INVISIBLE);
                destinationRow.setVisibility(View.INVISIBLE);
                datesRow.setVisibility(View.INVISIBLE);
                owRtSearchOptionsRow.setVisibility(View.INVISIBLE);
                owRtSearchButton.setVisibility(View.INVISIBLE);
                // Always hides the swap button here, since updateSwapButton returns not visible
                // for MULTICITY.
                updateSwapButton(flightSearchTab, origin, destination);
                if (swapAnimations) {
                    multicitySearchOptionsRow.setAlpha(0f);
                    addLeg.setAlpha(0f);
                    multicitySearchButton.setAlpha(0f);
                    // Only rows for existing legs are faded. getMultiCityRowForLegnum throws past
                    // index 5, so the list must hold at most six legs here.
                    for (int i = 0; i < mcRequestLegs.size(); i++) {
                        getMultiCityRowForLegnum(i).setAlpha(0f);
                    }

                    multicityLayout.setVisibility(View.VISIBLE);

                    AnimatorListenerAdapter fadeInMultiCityAnim = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            fadeInLeg(mcRequestLegs, 0);
                        }
                    };
                    // The options row fades first. Its start begins fadeInLeg at index 0, which
                    // walks the legs and ends with the add-leg control and search button.
                    fadeInView(multicitySearchOptionsRow, fadeInMultiCityAnim);
                } else {
                    multicityLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    @Override
    public void updateOrigin(@Nullable FlightSearchAirportParams origin, boolean animate) {
        if (origin != null) {
            if (animate) {
                originCitySwitcher.setText(origin.getCheddarSearchFormName());
            } else {
                updateTextColor(originCitySwitcher, R.color.inlinesearch_text_color);
                originCitySwitcher.setCurrentText(origin.getCheddarSearchFormName());
            }

            originNearbyView.setVisibility(origin.isIncludeNearbyAirports() ? View.VISIBLE : View.GONE);
        } else {
            updateTextColor(originCitySwitcher, R.color.inlinesearch_placeholder_text_color);
            originCitySwitcher.setCurrentText(getResources().getString(R.string.FROM));
            originNearbyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDestination(@Nullable FlightSearchAirportParams destination, boolean animate) {
        if (destination != null) {
            if (animate) {
                destinationCitySwitcher.setText(destination.getCheddarSearchFormName());
            }
            else {
                updateTextColor(destinationCitySwitcher, R.color.inlinesearch_text_color);
                destinationCitySwitcher.setCurrentText(destination.getCheddarSearchFormName());
            }
            destinationNearbyView.setVisibility(destination.isIncludeNearbyAirports() ? View.VISIBLE : View.GONE);
        } else {
            updateTextColor(destinationCitySwitcher, R.color.inlinesearch_placeholder_text_color);
            destinationCitySwitcher.setCurrentText(getResources().getString(R.string.TO));
            destinationNearbyView.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes one row, then recomputes the add-leg control's visibility. All six calls from
     * updateAllMultiCityRows reach the same result.
     */
    private void updateMultiCityRowDisplay(List<Builder> mcRequestLegs, final int legnum) {
        updateMultiCityRowDisplay(getMultiCityRowForLegnum(legnum), mcRequestLegs, legnum);
        // at most six legs can be shown
        boolean addLegVisible = mcRequestLegs.size() < 6;
        addLeg.setVisibility(addLegVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateAllMultiCityRows(List<Builder> mcRequestLegs) {
        updateMultiCityRowDisplay(mcRequestLegs, FLAG_LEG_1);
        updateMultiCityRowDisplay(mcRequestLegs, FLAG_LEG_2);
        updateMultiCityRowDisplay(mcRequestLegs, FLAG_LEG_3);
        updateMultiCityRowDisplay(mcRequestLegs, FLAG_LEG_4);
        updateMultiCityRowDisplay(mcRequestLegs, FLAG_LEG_5);
        updateMultiCityRowDisplay(mcRequestLegs, FLAG_LEG_6);
    }

    @Override
    public void updateAllMultiCityRowsAutoScroll(List<Builder> mcRequestLegs) {
        updateAllMultiCityRows(mcRequestLegs);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ScrollView>(this) {
            @Override
            public void onLayout() {
                if (isSearchButtonOffScreen()) {
                    smoothScrollBy(0, getMulticityRowHeight());
                }
            }
        });
    }

    @Override
    public void updateSearchOptions(PtcParams ptcParams, CabinClass cabinClass) {
        int total = ptcParams.getTotal();
        String numTravelers = getResources().getQuantityString(R.plurals.NUMBER_OF_TRAVELERS_LOWERCASE, total, total);

        String cabinClassText = toHumanString(cabinClass);
        String text = getContext().getString(R.string.COMMA_SEPARATED, numTravelers, cabinClassText);
        owRtSearchOptionsView.setText(text);
        multicitySearchOptionsView.setText(text);
    }

    @Override
    public void updateSwapButton(FlightSearchTab flightSearchTab, FlightSearchAirportParams origin, FlightSearchAirportParams destination) {
        // Visible only outside multicity and only when both airports exist and have a non-null
        // airport code. An origin without a code, for example, hides the button.
        boolean visible = flightSearchTab != FlightSearchTab.MULTICITY && origin != null && origin.getAirportCode() != null && destination != null && destination.getAirportCode() != null;
        swapBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateDates(FlightSearchTab flightSearchTab, LocalDate startDate, DatePickerFlexibleDateOption startFlexDates, LocalDate endDate, DatePickerFlexibleDateOption endFlexDates) {
        // startDate and startFlexDates are used without a null check, unlike endDate and
        // endFlexDates below.
        departureDateText.setText(dateFormatter.format(startDate));
        // The flexible-date label shows only when the option is flexible and the tab is not
        // multicity.
        if (startFlexDates.isFlexible() && !flightSearchTab.isMulticity()) {
            departureDateFlexText.setText(startFlexDates.getDisplayStringId());
            departureDateFlexText.setVisibility(View.VISIBLE);
        } else {
            departureDateFlexText.setVisibility(View.GONE);
        }

        // The return date and the dash between dates appear only for a round trip that has an end
        // date. endFlexDates may be null and then counts as not flexible.
        if (flightSearchTab.isRoundTrip() && endDate != null) {
            returnDateText.setText(dateFormatter.format(endDate));
            returnDateText.setVisibility(View.VISIBLE);
            datesDashView.setVisibility(View.VISIBLE);
            if (endFlexDates != null && endFlexDates.isFlexible()) {
                returnDateFlexText.setText(endFlexDates.getDisplayStringId());
                returnDateFlexText.setVisibility(View.VISIBLE);
            } else {
                returnDateFlexText.setVisibility(View.GONE);
            }
        } else {
            returnDateText.setVisibility(View.GONE);
            returnDateFlexText.setVisibility(View.GONE);
            datesDashView.setVisibility(View.GONE);
        }
    }

    /**
     * The button's top is taken as multicityLayout's Y plus addLeg's Y plus the button's own Y,
     * and its bottom as that plus its height. The visible area is the drawing rect, shortened by
     * getBottomOffsetHeight. Example: rect 0–1000, offset 0, top 800, height 120 gives bottom 920,
     * which fits, so the result is false. A top of 900 gives 1020, so the result is true.
     */
    private boolean isSearchButtonOffScreen() {
        Rect scrollBounds = new Rect();
        getDrawingRect(scrollBounds);

        float top = multicityLayout.getY() + addLeg.getY()
                + multicitySearchButton.getY();
        float bottom = top + multicitySearchButton.getHeight();

        int visibleHeight = scrollBounds.bottom - getBottomOffsetHeight();
        return (scrollBounds.top < top && visibleHeight > bottom) ? false : true;
    }

    /**
     * Stops both view Animations and property animators on the views the fades touch. cancelFade
     * also restores full alpha.
     */
    private void clearAnimations() {
        originRow.clearAnimation();
        destinationRow.clearAnimation();
        datesRow.clearAnimation();
        owRtSearchButton.clearAnimation();
        legRow1.clearAnimation();
        legRow2.clearAnimation();
        legRow3.clearAnimation();
        legRow4.clearAnimation();
        legRow5.clearAnimation();
        legRow6.clearAnimation();
        addLeg.clearAnimation();
        multicitySearchButton.clearAnimation();
        cancelFade(originRow);
        cancelFade(destinationRow);
        cancelFade(datesRow);
        cancelFade(owRtSearchOptionsRow);
        cancelFade(owRtSearchButton);
        cancelFade(multicitySearchOptionsRow);
        cancelFade(legRow1);
        cancelFade(legRow2);
        cancelFade(legRow3);
        cancelFade(legRow4);
        cancelFade(legRow5);
        cancelFade(legRow6);
        cancelFade(addLeg);
        cancelFade(multicitySearchButton);
    }

    /**
     * Cancelling alone could leave a view partly transparent, so alpha is forced back to 1.
     */
    private void cancelFade(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
    }

    /**
     * Animates alpha from its current value to 1 with FADE_ANIMATION_DURATION and
     * FADE_ANIMATION_START_DELAY. setListener replaces the listener on that view's animator, so
     * the one-argument overload's null clears any listener left over from an earlier chain.
     */
    private void fadeInView(View view, AnimatorListenerAdapter listener) {
        view.animate()
                .alpha(1f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(FADE_ANIMATION_DURATION)
                .setStartDelay(FADE_ANIMATION_START_DELAY)
                .setListener(listener);
    }

    /**
     * Recursive chain: when leg legnum starts fading, it starts leg legnum + 1. After the last leg
     * it fades in addLeg and the search button. With 3 legs the order is 0, 1, 2, then addLeg and
     * the button together.
     */
    private void fadeInLeg(final List<Builder> mcRequestLegs, final int legnum) {
        fadeInView(getMultiCityRowForLegnum(legnum), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (legnum + 1 < mcRequestLegs.size()) {
                    fadeInLeg(mcRequestLegs, legnum + 1);
                } else {
                    fadeInView(addLeg);
                    fadeInView(multicitySearchButton);
                }
            }
        });
    }

    private void fadeInView(View view) {
        fadeInView(view, null);
    }

    /**
     * Rows with an index inside the list get a title numbered legnum + 1, airports, a date and the
     * row's visibility. The remove control shows only when more than one leg exists. Rows past the
     * end are hidden.
     */
    private void updateMultiCityRowDisplay(View row, List<Builder> legs, final int legnum) {
        // Looks up the row's sub-views afresh, while the date display below uses the holder stored
        // in the row's tag.
        MultiCityRowViews multiCityRowViews = new MultiCityRowViews(row);
        if (legnum < legs.size()) {
            Builder leg = legs.get(legnum);
            multiCityRowViews.titleText.setText(getResources().getString(R.string.FLIGHT_SUMMARY_LEG_HEADER_MULTICITY, legnum + 1));
            updateMulticityAirportDisplay(multiCityRowViews.originSubtitle, multiCityRowViews.originNearbyView, leg.getOrigin(), true);
            updateMulticityAirportDisplay(multiCityRowViews.destinationSubtitle, multiCityRowViews.destinationNearbyView, leg.getDestination(), false);
            updateMultiCityRowDateDisplay(row, leg);
            multiCityRowViews.removeLegView.setVisibility(legs.size() > 1 ? View.VISIBLE : View.GONE);
            row.setVisibility(View.VISIBLE);
        } else {
            row.setVisibility(View.GONE);
        }
    }

    /**
     * The departure date is formatted with the month-day pattern and is used without a null check.
     */
    private void updateMultiCityRowDateDisplay(View row, Builder leg) {
        LocalDate result = leg.getDepartureDate();
        MultiCityRowViews tag = (MultiCityRowViews) row.getTag();
        tag.dateText.setText(result.format(multiCityDateFormatter));
        tag.dateText.setVisibility(View.VISIBLE);
    }

    /**
     * A null airport shows the FROM or TO placeholder, chosen by isOrigin, in the placeholder
     * color, and hides the nearby marker. The subtitle is made visible in both cases.
     */
    private void updateMulticityAirportDisplay(TextView airportSubtitle, View nearbyView, @Nullable FlightSearchAirportParams airport, boolean isOrigin) {
        if (airport != null) {
            updateTextColor(airportSubtitle, R.color.inlinesearch_text_color);
            airportSubtitle.setText(airport.getCheddarSearchFormName());
            airportSubtitle.setVisibility(View.VISIBLE);
            nearbyView.setVisibility(airport.isIncludeNearbyAirports() ? View.VISIBLE : View.GONE);
        } else {
            updateTextColor(airportSubtitle, R.color.inlinesearch_placeholder_text_color);
            airportSubtitle.setText(isOrigin ? R.string.FROM : R.string.TO);
            airportSubtitle.setVisibility(View.VISIBLE);
            nearbyView.setVisibility(View.GONE);
        }
    }

    /**
     * Colors only the switcher's currently shown child. The other child keeps whatever color it
     * had.
     */
    private void updateTextColor(TextSwitcher switcher, @ColorRes int textColor) {
        updateTextColor((TextView) switcher.getCurrentView(), textColor);
    }

    private void updateTextColor(TextView view, @ColorRes int textColor) {
        view.setTextColor(ContextCompat.getColor(getContext(), textColor));
    }

    /**
     * Maps indexes 0–5 to the six cached rows. Any other value throws AssertionError, so callers
     * must keep the index in that range.
     */
    private View getMultiCityRowForLegnum(final int legnum) {
        View rowView;
        switch (legnum) {
            case FLAG_LEG_1:
                rowView = legRow1;
                break;
            case FLAG_LEG_2:
                rowView = legRow2;
                break;
            case FLAG_LEG_3:
                rowView = legRow3;
                break;
            case FLAG_LEG_4:
                rowView = legRow4;
                break;
            case FLAG_LEG_5:
                rowView = legRow5;
                break;
            case FLAG_LEG_6:
                rowView = legRow6;
                break;
            default:
                throw new AssertionError("Unexpected legnum: " + legnum);
        }
        return rowView;
    }

    /**
     * An unmatched cabin class gives an empty label, so the options text becomes the traveler
     * count followed by the separator alone.
     */
    private String toHumanString(CabinClass cabinClass) {
        switch (cabinClass) {
            case ECONOMY:
                return getContext().getString(R.string.FLIGHTS_ECONOMY_CLASS_LABEL);
            case PREMIUM_ECONOMY:
                return getContext().getString(R.string.FLIGHTS_PREMIUM_CLASS_LABEL);
            case BUSINESS:
                return getContext().getString(R.string.FLIGHTS_BUSINESS_CLASS_LABEL);
            case FIRST:
                return getContext().getString(R.string.FLIGHTS_FIRST_CLASS_LABEL);
            default:
                return "";
        }
    }

    /**
     * Subtracted from the visible bottom in isSearchButtonOffScreen. Returning 0 here counts the
     * whole drawing rect as visible.
     */
    protected int getBottomOffsetHeight() {
        return 0;
    }

    /**
     * Pixel step for the auto-scroll: one multicity row's height plus the small internal spacing.
     */
    protected int getMulticityRowHeight() {
        return getResources().getDimensionPixelSize(R.dimen.inlinesearch_form_multicity_row_height)
                + getResources().getDimensionPixelSize(R.dimen.inlinesearch_form_internal_spacing_small);
    }

    /**
     * Read once by init to inflate the form. Subclasses may return another layout with the same
     * IDs.
     */
    public int getLayoutId() {
        return R.layout.streamingsearch_inlinesearch_flights_form;
    }

    /**
     * Fetched from the host on every call, not cached.
     */
    public AbsFlightSearchParamsDelegate getSearchDelegate() {
        return getInlineFormHost().getInlineFlightSearchFormDelegate();
    }

    /**
     * Casts the same context that getInlineFormHost casts, so that context must be both a
     * NavigationDrawerActivity and an InlineFlightSearchHost, or a ClassCastException is thrown.
     */
    private NavigationDrawerActivity getActivity() {
        return (NavigationDrawerActivity) getContext();
    }

    private InlineFlightSearchHost getInlineFormHost() {
        return (InlineFlightSearchHost) getContext();
    }

    /**
     * Converts the spinner position back to a tab by ordinal, matching SearchTypeAdapter's order.
     */
    protected FlightSearchTab getSelectedPageType() {
        return FlightSearchTab.values()[pageTypeSpinner.getSelectedItemPosition()];
    }
}
