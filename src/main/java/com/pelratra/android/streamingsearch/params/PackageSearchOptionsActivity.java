/*
 * Lets the user pick an adult count from 1 to 4, a child count from 0 to 3 and an age for each
 * shown child, then returns them to the caller as result extras. onCreate reads the counts from
 * saved state or the launch intent, wires the stepper buttons, and enables the child-age pickers
 * only when the selected server's static properties carry a package search config. Every stepper
 * changes the fields and then calls updateUi, which recomputes button enablement, visible child
 * rows and labels from those fields alone. Apply packs the result and finishes, through the
 * transition helper when one was created.
 */
package com.pelratra.android.streamingsearch.params;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityOptionsCompat;

import com.pelratra.android.booking.ActivityTransitionHelper;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.serverproperties.ServerStaticProperties;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.ExpiredSearchTracker;

public class PackageSearchOptionsActivity extends NavigationDrawerActivity {

    public static final String EXTRA_ADULTS = "PackageSearchOptionsActivity.EXTRA_ADULTS";
    public static final String EXTRA_CHILDREN = "PackageSearchOptionsActivity.EXTRA_CHILDREN";
    public static final String EXTRA_CHILD1 = "PackageSearchOptionsActivity.EXTRA_CHILD1";
    public static final String EXTRA_CHILD2 = "PackageSearchOptionsActivity.EXTRA_CHILD2";
    public static final String EXTRA_CHILD3 = "PackageSearchOptionsActivity.EXTRA_CHILD3";
    public static final String EXTRA_USE_SCENE_TRANSITION = "PackageSearchOptionsActivity.EXTRA_USE_SCENE_TRANSITION";
    public static final String SCENE_TRANSITION_NAME = "PackageSearchOptionsActivity.SCENE_TRANSITION";

    private static final String KEY_ADULTS = "PackageSearchOptionsActivity.KEY_ADULTS";
    private static final String KEY_CHILDREN = "PackageSearchOptionsActivity.KEY_CHILDREN";
    private static final String KEY_CHILD1 = "PackageSearchOptionsActivity.KEY_CHILD1";
    private static final String KEY_CHILD2 = "PackageSearchOptionsActivity.KEY_CHILD2";
    private static final String KEY_CHILD3 = "PackageSearchOptionsActivity.KEY_CHILD3";

    private View applyButton;
    private TextView adultsView;
    private TextView childrenView;
    private TextView child1AgeView;
    private TextView child2AgeView;
    private TextView child3AgeView;
    private View child1Block;
    private View child2Block;
    private View child3Block;
    private View adultsDecrement;
    private View adultsIncrement;
    private View childrenDecrement;
    private View childrenIncrement;

    /**
     * Boxed so it can hold null, which is displayed as 2; it is saved with putSerializable because
     * putInt cannot carry null.
     */
    private Integer adults;
    private int children;
    private int child1Age;
    private int child2Age;
    private int child3Age;
    /**
     * Cleared in onCreate when the server has no package search config; the child steppers and age
     * labels are then disabled and the age blocks get no click listeners.
     */
    private boolean childrenEnabled = true;

    private ActivityTransitionHelper transitionsDelegate;

    private final ServersRepository serversRepository = org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_search_params_search_options_activity);

        // Transitions default to on; when the extra is false, transitionsDelegate stays null and
        // setResultAndFinish falls back to a plain finish.
        boolean useTransitions = getIntent().getBooleanExtra(EXTRA_USE_SCENE_TRANSITION, true);
        if (useTransitions) {
            transitionsDelegate = new ActivityTransitionHelper(this);
            transitionsDelegate.handleTransitionAnimations(savedInstanceState, SCENE_TRANSITION_NAME);
        }

        applyButton = findViewById(R.id.applyButton);
        adultsView = (TextView) findViewById(R.id.adultsCount);
        adultsDecrement = findViewById(R.id.adultsDecrement);
        adultsIncrement = findViewById(R.id.adultsIncrement);

        childrenView = (TextView) findViewById(R.id.childrenCount);
        childrenDecrement = findViewById(R.id.childrenDecrement);
        childrenIncrement = findViewById(R.id.childrenIncrement);

        adultsDecrement.setOnClickListener(this::onAdultsDecrementClick);
        adultsIncrement.setOnClickListener(this::onAdultsIncrementClick);
        childrenDecrement.setOnClickListener(this::onChildrenDecrementClick);
        childrenIncrement.setOnClickListener(this::onChildrenIncrementClick);

        child1Block = findViewById(R.id.child1Block);
        child2Block = findViewById(R.id.child2Block);
        child3Block = findViewById(R.id.child3Block);
        child1AgeView = (TextView) findViewById(R.id.child1Age);
        child2AgeView = (TextView) findViewById(R.id.child2Age);
        child3AgeView = (TextView) findViewById(R.id.child3Age);

        applyButton.setOnClickListener(this::onApplyClick);

        // Saved state takes priority over the intent, so a recreated screen keeps the user's edits
        // instead of the caller's starting values.
        if (savedInstanceState != null) {
            adults = (Integer) savedInstanceState.getSerializable(KEY_ADULTS);
            children = savedInstanceState.getInt(KEY_CHILDREN);
            child1Age = savedInstanceState.getInt(KEY_CHILD1);
            child2Age = savedInstanceState.getInt(KEY_CHILD2);
            child3Age = savedInstanceState.getInt(KEY_CHILD3);
        } else {
            // Defaults when the caller passes nothing: 2 adults, no children, and an age of 6 for
            // each child.
            adults = getIntent().getIntExtra(EXTRA_ADULTS, 2);
            children = getIntent().getIntExtra(EXTRA_CHILDREN, 0);
            child1Age = getIntent().getIntExtra(EXTRA_CHILD1, 6);
            child2Age = getIntent().getIntExtra(EXTRA_CHILD2, 6);
            child3Age = getIntent().getIntExtra(EXTRA_CHILD3, 6);
        }

        ServerStaticProperties staticProperties = serversRepository.getSelectedServer().getStaticProperties();
        if (staticProperties == null || staticProperties.getPackageSearchConfig() == null) {
            childrenEnabled = false;
        } else {
            // Each listener captures the max age read here, so the popup offers ages up to the
            // value in effect when the screen was created.
            int childMaxAge = staticProperties.getPackageSearchConfig().getChildMaxAge();
            child1Block.setOnClickListener(v -> onChild1AgeClick(childMaxAge, v));
            child2Block.setOnClickListener(v -> onChild2AgeClick(childMaxAge, v));
            child3Block.setOnClickListener(v -> onChild3AgeClick(childMaxAge, v));
        }
        // Runs only after the counts and childrenEnabled are both set, since updateUi reads both.
        updateUi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_ADULTS, adults);
        outState.putInt(KEY_CHILDREN, children);
        outState.putInt(KEY_CHILD1, child1Age);
        outState.putInt(KEY_CHILD2, child2Age);
        outState.putInt(KEY_CHILD3, child3Age);
    }

    /**
     * Callers pass this bundle as the start options so the shared element named
     * SCENE_TRANSITION_NAME animates in; onCreate hands the same name to the transition helper.
     */
    public static Bundle getSceneTransitionBundle(Activity activity, View decorView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, decorView, SCENE_TRANSITION_NAME)
            .toBundle();
    }

    @Override
    public void onBackPressed() {
        // Closes without calling setResult, so the caller receives the default cancelled result
        // and keeps its own counts.
        finish();
    }

    private void onAdultsDecrementClick(@SuppressWarnings("unused") View v) {
        decrementAdults();
    }

    private void onAdultsIncrementClick(@SuppressWarnings("unused") View v) {
        incrementAdults();
    }

    private void onChildrenDecrementClick(@SuppressWarnings("unused") View v) {
        decrementChildren();
    }

    private void onChildrenIncrementClick(@SuppressWarnings("unused") View v) {
        incrementChildren();
    }

    private void onApplyClick(@SuppressWarnings("unused") View v) {
        setResultAndFinish();
    }

    private void onChild1AgeClick(int maxAge, @SuppressWarnings("unused") View v) {
        showAgePopupMenu(maxAge, child1AgeView, age -> setChild1Age(age));
    }

    private void onChild2AgeClick(int maxAge, @SuppressWarnings("unused") View v) {
        showAgePopupMenu(maxAge, child2AgeView, age -> setChild2Age(age));
    }

    private void onChild3AgeClick(int maxAge, @SuppressWarnings("unused") View v) {
        showAgePopupMenu(maxAge, child3AgeView, age -> setChild3Age(age));
    }

    private void showAgePopupMenu(int maxAge, TextView ageView, ImageErrorAction<Integer> ageSetter) {
        PopupMenu popupMenu = new PopupMenu(this, ageView);
        Menu menu = popupMenu.getMenu();
        // One listener serves every item and reads the chosen age from the clicked item's id.
        MenuItem.OnMenuItemClickListener listener = (item) -> onAgeMenuItemClick(ageSetter, ageView, item);
        // Item ids double as ages: id 1 stands for under two, and ids 2 to maxAge are whole years.
        // With maxAge 5 the menu lists under two, 2, 3, 4 and 5; with maxAge below 2 only the
        // under-two item appears.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.PACKAGE_PARAMS_CHILD_UNDER_TWO_YEARS).setOnMenuItemClickListener(listener);

        for (int i = 2; i <= maxAge; i++) {
            menu.add(Menu.NONE, i, Menu.NONE, getString(R.string.PACKAGE_PARAMS_CHILD_AGE_YEARS_OTHER, i)).setOnMenuItemClickListener(listener);
        }
        popupMenu.show();
    }

    private boolean onAgeMenuItemClick(ImageErrorAction<Integer> setter, TextView ageView, MenuItem item) {
        // The item id is the age, so picking the under-two item stores 1.
        int age = item.getItemId();
        setter.call(age);

        // Uses the same label rule as updateUi: ages above 1 show as numbers, and 1 shows as the
        // short under-two text. The label is set here because the age setters do not call
        // updateUi.
        ageView.setText(age > 1 ? StringUtils.formatIntForDisplay(age) : getString(R.string.PACKAGE_PARAMS_CHILD_UNDER_TWO_SHORT));

        // Returning true marks the click as handled.
        return true;
    }

    private void setChild1Age(Integer age) {
        child1Age = age;
    }

    private void setChild2Age(Integer age) {
        child2Age = age;
    }

    private void setChild3Age(Integer age) {
        child3Age = age;
    }

    private void incrementAdults() {
        ExpiredSearchTracker.onHotelSearchOptionsIncrementNumAdultsTapped();
        // A null count is displayed as 2, so the first increment moves to 3 and the first
        // decrement to 1, as if stepping from 2.
        if (adults == null) {
            adults = 3;
        } else {
            // Capped at 4: from 3 it becomes 4, and from 4 it stays 4.
            adults = adults >= 4 ? 4 : adults + 1;
        }
        updateUi();
    }

    private void decrementAdults() {
        ExpiredSearchTracker.onHotelSearchOptionsDecrementNumAdultsTapped();
        if (adults == null) {
            adults = 1;
        } else {
            adults = adults <= 1 ? 1 : adults - 1;
        }
        updateUi();
    }

    private void incrementChildren() {
        ExpiredSearchTracker.onHotelSearchOptionsIncrementNumChildrenTapped();
        // Clamped to 0 through 3, matching the three child age blocks.
        children = children >= 3 ? 3 : children + 1;
        updateUi();
    }

    private void decrementChildren() {
        ExpiredSearchTracker.onHotelSearchOptionsDecrementNumChildrenTapped();
        children = children <= 0 ? 0 : children - 1;
        updateUi();
    }

    private void setResultAndFinish() {
        ExpiredSearchTracker.onHotelSearchOptionsApplyTapped();
        Intent intent = new Intent();
        // EXTRA_ADULTS is left out when no count was ever set.
        if (adults != null) {
            intent.putExtra(EXTRA_ADULTS, adults.intValue());
        }
        // Only ages for shown children are returned: with 2 children, CHILD1 and CHILD2 are set
        // and CHILD3 is left out.
        if (children > 0) {
            intent.putExtra(EXTRA_CHILD1, child1Age);
        }
        if (children > 1) {
            intent.putExtra(EXTRA_CHILD2, child2Age);
        }
        if (children > 2) {
            intent.putExtra(EXTRA_CHILD3, child3Age);
        }

        // EXTRA_CHILDREN is always present, including when it is 0.
        intent.putExtra(EXTRA_CHILDREN, children);
        setResult(RESULT_OK, intent);

        // The helper exists only when transitions were set up in onCreate.
        if (transitionsDelegate != null) {
            transitionsDelegate.finishActivity();
        } else {
            finish();
        }
    }

    private void updateUi() {
        // The child steppers need both the config flag and room to move: at 3 children the
        // increment is off, and at 0 the decrement is off.
        boolean decrementChildrenEnabled = children > 0;
        childrenDecrement.setEnabled(childrenEnabled && decrementChildrenEnabled);

        boolean incrementChildrenEnabled = children < 3;
        childrenIncrement.setEnabled(childrenEnabled && incrementChildrenEnabled);

        // The adult steppers follow the same 1 to 4 range that incrementAdults and decrementAdults
        // clamp to.
        boolean incrementAdultsEnabled = adults < 4;
        adultsIncrement.setEnabled(incrementAdultsEnabled);

        boolean decrementAdultsEnabled = adults > 1;
        adultsDecrement.setEnabled(decrementAdultsEnabled);

        int adultCount = adults == null ? 2 : adults;
        int childCount = children;
        adultsView.setText(StringUtils.formatIntForDisplay(adultCount));
        childrenView.setText(StringUtils.formatIntForDisplay(childCount));

        // The count label is drawn disabled at 0 children.
        childrenView.setEnabled(childCount > 0);

        // Rows are shown by count: with 2 children, blocks 1 and 2 are visible and block 3 is
        // gone. Hidden ages keep their values and reappear when the count rises again.
        child1Block.setVisibility(children < 1 ? View.GONE : View.VISIBLE);
        child2Block.setVisibility(children < 2 ? View.GONE : View.VISIBLE);
        child3Block.setVisibility(children < 3 ? View.GONE : View.VISIBLE);

        child1AgeView.setEnabled(childrenEnabled);
        child2AgeView.setEnabled(childrenEnabled);
        child3AgeView.setEnabled(childrenEnabled);

        child1AgeView.setText(child1Age > 1 ? StringUtils.formatIntForDisplay(child1Age) : getString(R.string.PACKAGE_PARAMS_CHILD_UNDER_TWO_SHORT));
        child2AgeView.setText(child2Age > 1 ? StringUtils.formatIntForDisplay(child2Age) : getString(R.string.PACKAGE_PARAMS_CHILD_UNDER_TWO_SHORT));
        child3AgeView.setText(child3Age > 1 ? StringUtils.formatIntForDisplay(child3Age) : getString(R.string.PACKAGE_PARAMS_CHILD_UNDER_TWO_SHORT));
    }
}
