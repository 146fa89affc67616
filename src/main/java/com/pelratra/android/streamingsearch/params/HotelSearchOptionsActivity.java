/*
 * Edits the room, adult and child counts for a hotel search, plus one age per child, and returns
 * them to the caller as intent extras. RoomsGuestsDelegate holds the counts, ages and limits. Each
 * button handler logs a tracking event, changes the delegate, then calls updateUi, which redraws
 * every control from the delegate. Child ages are picked in a dialog fragment that reports back
 * through childAgePickerObserver, and that observer is attached again on creation so a restored
 * dialog still reaches the delegate. The static launch and getter methods build the request intent
 * and read the returned one with the same extra keys.
 */
package com.pelratra.android.streamingsearch.params;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Observer;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.Action3;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.booking.ActivityTransitionHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.ExpiredSearchTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public class HotelSearchOptionsActivity extends NavigationDrawerActivity {

    /**
     * These keys are private, so callers go through launch and the static getters instead of
     * reading extras directly.
     */
    private static final String EXTRA_ROOMS_COUNT = "HotelSearchOptionsActivity.EXTRA_ROOMS_COUNT";
    private static final String EXTRA_ADULTS_COUNT = "HotelSearchOptionsActivity.EXTRA_ADULTS_COUNT";
    private static final String EXTRA_CHILDREN_COUNT = "HotelSearchOptionsActivity.EXTRA_CHILDREN_COUNT";
    private static final String EXTRA_CHILD_AGES = "HotelSearchOptionsActivity.EXTRA_CHILD_AGES";

    private static final String SCENE_TRANSITION_NAME = "HotelSearchOptionsActivity.SCENE_TRANSITION";
    private static final String EXTRA_USE_SCENE_TRANSITION = "HotelSearchOptionsActivity.EXTRA_USE_SCENE_TRANSITION";

    private RoomsGuestsDelegate roomsGuestsDelegate;

    private TextView roomsCountView;
    private View roomsDecrement;
    private View roomsIncrement;
    private TextView adultsView;
    private View adultsDecrement;
    private View adultsIncrement;
    private TextView childrenView;
    private View childrenDecrement;
    private View childrenIncrement;
    private View childAgesView;
    private ViewGroup childAgeSelectorsView;
    private View limitWarning;

    private ActivityTransitionHelper transitionsDelegate;

    public static Bundle getSceneTransitionBundle(Activity activity, View sharedView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, SCENE_TRANSITION_NAME).toBundle();
    }

    /**
     * Does not start the activity itself. It hands the intent, the request code read from
     * resources and an options bundle to resultHandler, and the bundle is null when there is no
     * shared view. childAges must be non-null because its size is read.
     */
    public static void launch(Activity activity, View sharedView, int numRooms, int numAdults, int numChildren, boolean useSceneTransition, List<String> childAges, Action3<Intent, Integer, Bundle> resultHandler) {
        String[] childAgesArray = new String[childAges.size()];
        childAges.toArray(childAgesArray);
        Intent intent = new Intent(activity, HotelSearchOptionsActivity.class);
        intent.putExtra(HotelSearchOptionsActivity.EXTRA_ROOMS_COUNT, numRooms);
        intent.putExtra(HotelSearchOptionsActivity.EXTRA_ADULTS_COUNT, numAdults);
        intent.putExtra(HotelSearchOptionsActivity.EXTRA_CHILDREN_COUNT, numChildren);
        intent.putExtra(HotelSearchOptionsActivity.EXTRA_USE_SCENE_TRANSITION, useSceneTransition);
        intent.putExtra(HotelSearchOptionsActivity.EXTRA_CHILD_AGES, childAgesArray);
        int requestCode = activity.getResources().getInteger(R.integer.REQUEST_HOTEL_SEARCH_OPTIONS);
        if (sharedView == null) {
            resultHandler.call(intent, requestCode, null);
        }
        else {
            Bundle activityOptionsBundle = getSceneTransitionBundle(activity, sharedView);
            resultHandler.call(intent, requestCode, activityOptionsBundle);
        }
    }

    /**
     * The same keys are written by launch and by setResultAndFinish, so these getters read either
     * the request or the result intent.
     */
    public static int getRoomCount(Intent intent, int defaultNumRooms) {
        return intent.getIntExtra(EXTRA_ROOMS_COUNT, defaultNumRooms);
    }

    public static int getAdultCount(Intent intent, int defaultNumAdults) {
        return intent.getIntExtra(EXTRA_ADULTS_COUNT, defaultNumAdults);
    }

    public static int getChildCount(Intent intent, int defaultNumChildren) {
        return intent.getIntExtra(EXTRA_CHILDREN_COUNT, defaultNumChildren);
    }

    /**
     * Always returns a new mutable list. A missing or empty array falls back to the defaults, so a
     * result written with zero children, which is an empty array, comes back as a copy of
     * defaultChildAges.
     */
    public static List<String> getChildAges(Intent intent, List<String> defaultChildAges) {
        String[] childAges = intent.getStringArrayExtra(EXTRA_CHILD_AGES);
        List<String> result = new ArrayList<>();
        if (childAges == null || childAges.length == 0) {
            result.addAll(defaultChildAges);
        }
        else {
            result.addAll(Arrays.asList(childAges));
        }
        return result;
    }

    /**
     * Each handler has the same shape: tracking event, delegate change, then a full redraw so
     * button enablement follows the delegate's new limits.
     */
    private void decrementRooms() {
        ExpiredSearchTracker.onHotelSearchOptionsDecrementNumRoomsTapped();
        roomsGuestsDelegate.decrementRooms();
        updateUi();
    }

    private void incrementRooms() {
        ExpiredSearchTracker.onHotelSearchOptionsIncrementNumRoomsTapped();
        roomsGuestsDelegate.incrementRooms();
        updateUi();
    }

    private void decrementAdults() {
        ExpiredSearchTracker.onHotelSearchOptionsDecrementNumAdultsTapped();
        roomsGuestsDelegate.decrementAdults();
        updateUi();
    }

    private void incrementAdults() {
        ExpiredSearchTracker.onHotelSearchOptionsIncrementNumAdultsTapped();
        roomsGuestsDelegate.incrementAdults();
        updateUi();
    }

    private void decrementChildren() {
        ExpiredSearchTracker.onHotelSearchOptionsDecrementNumChildrenTapped();
        roomsGuestsDelegate.decrementChildren();
        updateUi();
    }

    private void incrementChildren() {
        ExpiredSearchTracker.onHotelSearchOptionsIncrementNumChildrenTapped();
        roomsGuestsDelegate.incrementChildren();
        updateUi();
    }

    /**
     * childNum is 1-based and is both shown in the label and passed to the dialog. An age other
     * than null, "1L", "1S" or "0" must be a decimal integer, or parseInt throws.
     */
    private void updateChildAgeSelector(final int childNum, final String childAge, View selectorView) {
        TextView childNumberView = (TextView) selectorView.findViewById(R.id.childNumber);
        TextView childAgeView = (TextView) selectorView.findViewById(R.id.childAgeLink);

        childNumberView.setText(getString(R.string.HOTEL_SEARCH_OPTIONS_CHILD_NUMBER_LABEL, childNum));

        // "1L" and "1S" are treated like an age that has not been picked yet
        if (childAge == null || "1L".equals(childAge) || "1S".equals(childAge)) {
            childAgeView.setText(R.string.HOTEL_SEARCH_OPTIONS_CHILD_AGE_MISSING);
        }
        else {
            if ("0".equals(childAge)) {
                childAgeView.setText(R.string.HOTEL_SEARCH_OPTIONS_CHILD_AGE_ZERO);
            }
            else {
                int numericAge = Integer.parseInt(childAge);
                // The plural form is chosen by numericAge, which is also the format argument; for
                // example, 1 and 5 can select different wordings.
                childAgeView.setText(getResources().getQuantityString(R.plurals.HOTEL_SEARCH_OPTIONS_CHILD_YEARS, numericAge, numericAge));
            }
        }

        // The listener is replaced on each update so the dialog opens with this child's current
        // age.
        selectorView.setOnClickListener(view -> HotelSearchOptionsChildAgeDialogFragment
                .showAllowingStateLoss(getSupportFragmentManager(), childNum, childAge, this, childAgePickerObserver));
    }

    private Observer<Pair<Integer, String>> childAgePickerObserver = new Observer<Pair<Integer, String>>() {
        @Override
        public void onChanged(Pair<Integer, String> childAgeSelection) {
            // Passes the dialog's child number and age to the delegate unchanged, then redraws
            // only the age rows.
            roomsGuestsDelegate.setChildAge(childAgeSelection.getFirst(), childAgeSelection.getSecond());
            updateChildAgesUi();
        }
    };

    /**
     * Makes the number of selector rows equal the number of ages. Extra rows are removed from the
     * end, missing rows are inflated and appended, then every row is rebound. For example, 3 rows
     * and 2 ages removes row 3 and rebinds rows 1 and 2. The section is hidden when there are no
     * ages.
     */
    private void updateChildAgesUi() {
        List<String> childAges = roomsGuestsDelegate.getChildAges();

        while (childAgeSelectorsView.getChildCount() > childAges.size()) {
            childAgeSelectorsView.removeView(childAgeSelectorsView.getChildAt(childAgeSelectorsView.getChildCount() - 1));
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        while (childAgeSelectorsView.getChildCount() < childAges.size()) {
            // With attachToRoot set to true the inflated row is added to the group, so the child
            // count grows and the loop ends.
            inflater.inflate(R.layout.hotelsearch_params_search_options_child_age_view, childAgeSelectorsView, true);
        }

        for (int i = 0; i < childAgeSelectorsView.getChildCount(); i++) {
            updateChildAgeSelector(i + 1, childAges.get(i), childAgeSelectorsView.getChildAt(i));
        }
        ViewUtils.setVisibility(childAgesView, !childAges.isEmpty());
    }

    private void updateUi() {
        roomsDecrement.setEnabled(roomsGuestsDelegate.canDecrementRooms());
        roomsIncrement.setEnabled(roomsGuestsDelegate.canIncrementRooms());
        roomsCountView.setText(StringUtils.formatIntForDisplay(roomsGuestsDelegate.getRoomsCount()));

        adultsDecrement.setEnabled(roomsGuestsDelegate.canDecrementAdults());
        adultsIncrement.setEnabled(roomsGuestsDelegate.canIncrementAdults());
        adultsView.setText(StringUtils.formatIntForDisplay(roomsGuestsDelegate.getAdultsCount()));

        childrenDecrement.setEnabled(roomsGuestsDelegate.canDecrementChildren());
        childrenIncrement.setEnabled(roomsGuestsDelegate.canIncrementChildren());
        childrenView.setText(StringUtils.formatIntForDisplay(roomsGuestsDelegate.getChildrenCount()));
        // The children count is shown disabled when it is zero.
        childrenView.setEnabled(roomsGuestsDelegate.getChildrenCount() != 0);

        updateChildAgesUi();

        limitWarning.setVisibility(roomsGuestsDelegate.isLimitWarningShown() ? View.VISIBLE : View.GONE);
    }

    private void setResultAndFinish() {
        ExpiredSearchTracker.onHotelSearchOptionsApplyTapped();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ROOMS_COUNT, roomsGuestsDelegate.getRoomsCount());
        intent.putExtra(EXTRA_ADULTS_COUNT, roomsGuestsDelegate.getAdultsCount());
        intent.putExtra(EXTRA_CHILDREN_COUNT, roomsGuestsDelegate.getChildrenCount());

        List<String> childAges = roomsGuestsDelegate.getChildAges();
        // Intent extras take a String array, so the list is copied into one; getChildAges turns it
        // back into a list.
        String[] childAgesArray = new String[childAges.size()];
        childAges.toArray(childAgesArray);
        intent.putExtra(EXTRA_CHILD_AGES, childAgesArray);
        setResult(RESULT_OK, intent);
        if (transitionsDelegate != null) {
            transitionsDelegate.finishActivity();
        }
        else {
            finish();
        }
    }

    /**
     * Finishes without setResult, so the caller gets the default cancelled result and none of the
     * edits. This also skips the transition helper's finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hotelsearch_params_search_options_activity);

        boolean useSceneTransition = getIntent().getBooleanExtra(EXTRA_USE_SCENE_TRANSITION, true);
        if (useSceneTransition) {
            transitionsDelegate = new ActivityTransitionHelper(this);
            transitionsDelegate.handleTransitionAnimations(savedInstanceState, SCENE_TRANSITION_NAME);
        }

        roomsCountView = (TextView) findViewById(R.id.roomsCount);
        roomsDecrement = findViewById(R.id.roomsDecrement);
        roomsIncrement = findViewById(R.id.roomsIncrement);
        adultsView = (TextView) findViewById(R.id.adultsCount);
        adultsDecrement = findViewById(R.id.adultsDecrement);
        adultsIncrement = findViewById(R.id.adultsIncrement);
        childrenView = (TextView) findViewById(R.id.childrenCount);
        childrenDecrement = findViewById(R.id.childrenDecrement);
        childrenIncrement = findViewById(R.id.childrenIncrement);
        childAgesView = findViewById(R.id.childAges);
        childAgeSelectorsView = (ViewGroup) findViewById(R.id.childAgeSelectors);
        limitWarning = findViewById(R.id.limitWarning);

        roomsDecrement.setOnClickListener(view -> decrementRooms());
        roomsIncrement.setOnClickListener(view -> incrementRooms());
        adultsDecrement.setOnClickListener(view -> decrementAdults());
        adultsIncrement.setOnClickListener(view -> incrementAdults());
        childrenDecrement.setOnClickListener(view -> decrementChildren());
        childrenIncrement.setOnClickListener(view -> incrementChildren());

        // Missing extras default to 1 room, 2 adults and 0 children.
        int roomCount = getRoomCount(getIntent(), 1);
        int adultCount = getAdultCount(getIntent(), 2);
        int childCount = getChildCount(getIntent(), 0);
        List<String> childAges = getChildAges(getIntent(), HotelsPTCData.DEFAULT_CHILD_AGES);
        roomsGuestsDelegate = new RoomsGuestsDelegate(roomCount, adultCount, childCount, childAges);
        // The delegate is seeded from the intent first and then handed the saved bundle, which is
        // null on first creation.
        roomsGuestsDelegate.restoreState(savedInstanceState);
        // Reattaches the observer to a dialog restored by the fragment manager after recreation,
        // so a pick made there still updates the delegate.
        HotelSearchOptionsChildAgeDialogFragment.observeRestored(getSupportFragmentManager(), this, childAgePickerObserver);

        findViewById(R.id.applyButton).setOnClickListener(view -> setResultAndFinish());

        updateUi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate, so edits survive recreation.
        roomsGuestsDelegate.saveState(outState);
    }
}
