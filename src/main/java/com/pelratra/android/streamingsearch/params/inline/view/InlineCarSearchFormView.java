/*
 * Builds the inline car search form inside a ScrollView and forwards user actions to the search
 * delegate of the hosting results activity. Taps on rows for pickup, drop-off, dates and driver
 * age log a tracking event and then open the matching picker. The search button is throttled
 * before it validates and starts the search. The delegate pushes state back through the update*
 * methods. A spinner lists every CarSearchType, with each position equal to the constant's
 * ordinal. The isPageTypeChangeProgrammatic flag is shared between applyPageType, the spinner
 * listener and showHidePageSpecificViews, so selections made in code are neither tracked nor
 * animated.
 */
package com.pelratra.android.streamingsearch.params.inline.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.decoration.EditTextEvents;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.params.CarSearchType;
import com.pelratra.android.streamingsearch.params.inlineform.CarSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.view.CarSearchFormView;
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.CarTracking;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class InlineCarSearchFormView extends ScrollView implements CarSearchFormView {

    private View searchButton;

    private ConstraintLayout formParent;

    private TextView pickupCityView;

    private TextView dropoffCityView;

    private View dropoffRow;

    private TextView pickupDateText;

    private TextView dropoffDateText;

    private TextView pickupTimeText;

    private TextView dropoffTimeText;

    private View ageRow;

    private TextView ageText;

    private DateTimeFormatter formatter;

    private Spinner pageTypeSpinner;
    /**
     * applyPageType sets this to true when it expects the spinner to report a selection. The next
     * onItemSelected clears it. While it is true, tracking and layout animation are skipped.
     */
    private boolean isPageTypeChangeProgrammatic;

    public InlineCarSearchFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InlineCarSearchFormView(Context context) {
        super(context);
        init(context);
    }

    private void onPickupClicked(View view) {
        CarTracking.onCarPickupTapped();
        getSearchDelegate().launchPickupSmarty(false, view, null);
    }

    private void onDropoffClicked(View view) {
        CarTracking.onCarDropoffTapped();
        getSearchDelegate().launchDropoffSmarty(view);
    }

    /**
     * The context is cast to two different activity types, so the host must be both a
     * NavigationDrawerActivity and a StreamingCarSearchResultsActivity, or a ClassCastException
     * follows.
     */
    private NavigationDrawerActivity getActivity() {
        return (NavigationDrawerActivity) getContext();
    }

    private CarSearchParamsDelegate getSearchDelegate() {
        return getSearchResultsActivity().getInlineCarSearchFormDelegate();
    }

    private StreamingCarSearchResultsActivity getSearchResultsActivity() {
        return (StreamingCarSearchResultsActivity) getContext();
    }

    private CarSearchType getSelectedPageType() {
        // This works only because SearchTypeAdapter lists CarSearchType.values() in order, so a
        // spinner position is also the enum ordinal.
        return CarSearchType.values()[pageTypeSpinner.getSelectedItemPosition()];
    }

    private void onDatesClicked(View view) {
        CarTracking.onCarDatesTimesTapped(getSelectedPageType());
        getSearchDelegate().launchDatePicker(view);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.streamingsearch_inlinesearch_cars_form, this);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        isPageTypeChangeProgrammatic = false;

        // bindViews has to run before setupCallbackHandlers, which attaches listeners to
        // dropoffRow, ageRow and searchButton and would hit null fields otherwise.
        bindViews();
        setupCallbackHandlers();
        formatter = DateTimeFormatter.ofPattern(context.getString(R.string.WEEKDAY_COMMA_MONTH_DAY));

        // The spinner is bound after the handlers are set up. That is fine because no handler
        // reads it until it is tapped.
        pageTypeSpinner = findViewById(R.id.searchTypeSpinner);
        InlineCarSearchFormView.SearchTypeAdapter adapter = new InlineCarSearchFormView.SearchTypeAdapter();
        pageTypeSpinner.setAdapter(adapter);
        pageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as the enum ordinal here, which matches the
                // adapter's order.
                CarSearchType selectedPageType = CarSearchType.values()[position];
                // The delegate learns whether to animate (only user-made changes) before the flag is
                // reset below.
                getSearchDelegate().handleNewPageType(selectedPageType, !isPageTypeChangeProgrammatic);
                // only user-made selections are tracked
                if (!isPageTypeChangeProgrammatic) {
                    CarTracking.onSearchTypeTapped(selectedPageType);
                }
                // Clearing the flag here means only the one selection expected by applyPageType is
                // treated as programmatic, and the next pick counts as the user's.
                isPageTypeChangeProgrammatic = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void onAgeClicked(View view) {
        CarTracking.onSearchTypeTapped(getSelectedPageType());
        getSearchDelegate().launchSearchOptions();
    }

    private void onSearchClicked(Unit unit) throws Throwable {
        getSearchDelegate().validateSearchAndStartResultsActivity(searchButton, SearchPageType.RESULTS_PAGE);
    }

    private void setupCallbackHandlers() {
        findViewById(R.id.pickupRow).setOnClickListener(this::onPickupClicked);
        dropoffRow.setOnClickListener(this::onDropoffClicked);
        findViewById(R.id.datesRow).setOnClickListener(this::onDatesClicked);
        ageRow.setOnClickListener(this::onAgeClicked);

        // throttleFirst lets the first click through and drops any further clicks within 1500 ms,
        // so a double tap starts one search. The subscription goes to the activity, and errors are
        // only logged.
        getActivity().addSubscription(EditTextEvents.clicks(searchButton)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSearchClicked, RxUtils.rx3LogExceptions()));
    }

    private void updateTextColor(TextView textView, @ColorRes int colorRes) {
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private void bindViews() {
        formParent = findViewById(R.id.formParent);
        pickupCityView = findViewById(R.id.pickupCity);
        dropoffRow = findViewById(R.id.dropoffRow);
        dropoffCityView = findViewById(R.id.dropoffCity);
        pickupDateText = findViewById(R.id.pickupDateText);
        dropoffDateText = findViewById(R.id.dropoffDateText);
        pickupTimeText = findViewById(R.id.pickupTimeText);
        dropoffTimeText = findViewById(R.id.dropoffTimeText);
        searchButton = findViewById(R.id.searchButton);
        ageRow = findViewById(R.id.ageRow);
        ageText = findViewById(R.id.ageText);
    }

    @Override
    public void applyPageType(CarSearchType pageType) {
        // Once the spinner has been laid out, setting the position it already has reports no
        // change, so the flag would never be cleared and would swallow the user's next pick. For
        // example, if the spinner is at position 0 and pageType has ordinal 1, a callback will
        // follow and the flag is set. If the spinner is at 1 and already laid out, no callback
        // follows and the flag stays false. Before layout, a callback is always expected.
        boolean selectionChanges = pageTypeSpinner.getSelectedItemPosition() != pageType.ordinal()
                || !pageTypeSpinner.isLaidOut();
        // The spinner reports the new selection on its next layout pass, so setting the flag after
        // this call still happens before onItemSelected runs.
        pageTypeSpinner.setSelection(pageType.ordinal());
        if (selectionChanges) {
            isPageTypeChangeProgrammatic = true;
        }
    }

    @Override
    public View getSearchButtonTransitioningView() {
        return searchButton;
    }

    @Override
    public void showHidePageSpecificViews(CarSearchType selectedPageType, CarSearchType previousPageType, boolean animateChanges) {
        LayoutTransition layoutTransition = null;
        // The change is animated only when the caller asks for it and the selection is not one
        // made in code.
        if (animateChanges && !isPageTypeChangeProgrammatic) {
            layoutTransition = new LayoutTransition();
        }
        // Setting null clears any transition left from an earlier call, so updates without
        // animation apply at once.
        formParent.setLayoutTransition(layoutTransition);
        // ROUNDTRIP hides the drop-off row and ONEWAY shows it. Any other value leaves its
        // visibility as it was.
        switch (selectedPageType) {
            case ROUNDTRIP:
                dropoffRow.setVisibility(GONE);
                break;
            case ONEWAY:
                dropoffRow.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void updateDates(LocalDate pickupDate, LocalDate dropoffDate, LocalTime pickupTime, LocalTime dropoffTime) {
        // The formatter pattern comes from a localized string resource read in init.
        pickupDateText.setText(formatter.format(pickupDate));
        dropoffDateText.setText(formatter.format(dropoffDate));
        pickupTimeText.setText(TimeFormatUtils.realFormatTimeComponent(getContext(), pickupTime));
        dropoffTimeText.setText(TimeFormatUtils.realFormatTimeComponent(getContext(), dropoffTime));
    }

    @Override
    public void updateDriverAgeUi(boolean showAgeRow, Integer carDriverAge, int minimumDriverAge, int maximumDriverAge) {
        ageRow.setVisibility(showAgeRow ? VISIBLE : GONE);
        // A null age shows the allowed range instead. For example, null with a minimum of 21 and a
        // maximum of 75 formats CAR_DRIVER_AGE_RANGE_DISPLAY with 21 and 75.
        if (carDriverAge != null) {
            ageText.setText(getResources().getString(R.string.CAR_DRIVER_AGE_DISPLAY, carDriverAge));
        } else {
            ageText.setText(getResources().getString(R.string.CAR_DRIVER_AGE_RANGE_DISPLAY, minimumDriverAge, maximumDriverAge));
        }
    }

    @Override
    public void updateDropoff(CarSearchLocationParams dropoffLocation) {
        // A null drop-off shows the placeholder label in the placeholder color. A current-location
        // placeholder shows the generic current-location label instead of a place name.
        if (dropoffLocation != null) {
            updateTextColor(dropoffCityView, R.color.inlinesearch_text_color);
            if (dropoffLocation.isCurrentLocationPlaceholder()) {
                dropoffCityView.setText(R.string.CURRENT_LOCATION_LABEL);
            } else {
                dropoffCityView.setText(dropoffLocation.getCheddarSearchFormName());
            }
        } else {
            updateTextColor(dropoffCityView, R.color.inlinesearch_placeholder_text_color);
            dropoffCityView.setText(R.string.CAR_SEARCH_DROP_LABEL);
        }
    }

    @Override
    public void updatePickup(CarSearchLocationParams pickupLocation) {
        // Follows the same rules as updateDropoff: placeholder text and color for null, and the
        // current-location label for the placeholder location.
        if (pickupLocation != null) {
            updateTextColor(pickupCityView, R.color.inlinesearch_text_color);
            if(pickupLocation.isCurrentLocationPlaceholder()){
                pickupCityView.setText(R.string.CURRENT_LOCATION_LABEL);
            } else {
                pickupCityView.setText(pickupLocation.getCheddarSearchFormName());
            }
        } else {
            updateTextColor(pickupCityView, R.color.inlinesearch_placeholder_text_color);
            pickupCityView.setText(R.string.CAR_SEARCH_PICK_UP_LABEL);
        }
    }

    @Override
    public void updateUi(
        CarSearchType pageType,
        boolean showAgeRow,
        Integer carDriverAge,
        int minimumDriverAge,
        int maximumDriverAge,
        CarSearchLocationParams pickupLocation,
        CarSearchLocationParams dropoffLocation,
        LocalDate pickupDate,
        LocalDate dropoffDate,
        LocalTime pickupTime,
        LocalTime dropoffTime
    ) {
        // Visibility is decided before applyPageType, without animation.
        showHidePageSpecificViews(pageType, null, false);
        applyPageType(pageType);
        // The remaining fields do not depend on the page type and are filled in one after another.
        updateDriverAgeUi(showAgeRow, carDriverAge, minimumDriverAge, maximumDriverAge);
        updatePickup(pickupLocation);
        updateDropoff(dropoffLocation);
        updateDates(pickupDate, dropoffDate, pickupTime, dropoffTime);
    }

    /**
     * Lists CarSearchType.values() in declaration order, and the item id is the position itself.
     * getSelectedPageType and the selection listener depend on this mapping from position to
     * ordinal.
     */
    public class SearchTypeAdapter extends BaseAdapter implements SpinnerAdapter {

        @Override
        public int getCount() {
            return CarSearchType.values().length;
        }

        @Override
        public CarSearchType getItem(int position) {
            return CarSearchType.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only relabeled. A new one is inflated only when none is
            // supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.streamingsearch_inlinesearch_search_type_row, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.searchTypeText)).setText(getItem(position).getTabTitleId());

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.streamingsearch_inlinesearch_search_type_dropdown_row, parent, false);
            }
            ((TextView) convertView).setText(getItem(position).getTabTitleId());

            return convertView;
        }
    }
}
