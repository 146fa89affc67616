/*
 * Lets the user choose a driver age for a car search: either the standard range, whose bounds come
 * from the selected server's car search config (26 and 70 when that config is missing), or a
 * specific age typed into a text field. The two choices are rows whose radio buttons are set by
 * hand in the row click handlers. On apply, the result intent carries EXTRA_DRIVER_AGE only when
 * the specific-age row is checked and its text parses. The initial state comes from the launching
 * intent on first creation, and updateUi re-syncs the field's visibility after a restore.
 */
package com.pelratra.android.streamingsearch.params;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.server.ServerRepository;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.serverproperties.ServerStaticProperties;
import com.pelratra.android.booking.ActivityTransitionHelper;
import com.pelratra.android.swoodoo.R;

import java.text.NumberFormat;
import java.text.ParseException;

public class CarSearchOptionsActivity extends NavigationDrawerActivity {

    /**
     * Used both as the input extra and as the result extra; the result lacks it when the range row
     * is chosen or the typed text does not parse.
     */
    public static final String EXTRA_DRIVER_AGE = "CarSearchOptionsActivity.EXTRA_DRIVER_AGE";

    public static final String SCENE_TRANSITION_NAME = "CarSearchOptionsActivity.SCENE_TRANSITION";
    public static final String EXTRA_USE_SCENE_TRANSITION = "CarSearchOptionsActivity.EXTRA_USE_SCENE_TRANSITION";

    private final ServerRepository serversRepository = org.koin.java.KoinJavaComponent.<ServerRepository>get(ServerRepository.class);

    private RadioButton betweenRadio;
    private RadioButton otherRadio;
    private EditText ageTextView;
    private ActivityTransitionHelper transitionsDelegate;

    /**
     * Tags the shared view with SCENE_TRANSITION_NAME, the same name onCreate gives
     * ActivityTransitionHelper, so both ends of the transition match.
     */
    public static Bundle getSceneTransitionBundle(Activity activity, View sharedView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, SCENE_TRANSITION_NAME).toBundle();
    }

    /**
     * The radio buttons are made unclickable in onCreate, so this handler sets both of them
     * explicitly to keep only one checked.
     */
    private void onBetweenRowClicked(View row) {
        betweenRadio.setChecked(true);
        otherRadio.setChecked(false);
        ageTextView.setVisibility(View.GONE);
    }

    private void onOtherRowClicked(View row) {
        betweenRadio.setChecked(false);
        otherRadio.setChecked(true);
        ageTextView.setVisibility(View.VISIBLE);
        ageTextView.requestFocus();
        setAgeTextViewCursorPosition();
        ViewUtils.showSoftKeyboard(ageTextView);
    }

    /**
     * Moves the cursor to the end of the existing text; for example, with "35" the selection is
     * placed at index 2.
     */
    private void setAgeTextViewCursorPosition() {
        if (otherRadio.isChecked() && ageTextView.getText() != null) {
            ageTextView.setSelection(ageTextView.getText().length());
        }
    }

    private void setResultAndFinish() {
        ViewUtils.hideSoftKeyboard(ageTextView);

        Intent intent = new Intent();

        if (otherRadio.isChecked()) {
            String ageText = ageTextView.getText().toString();

            try {
                // The locale's integer format parses only the integer part, so "30.5" yields 30.
                // Empty or non-numeric text throws ParseException, which is caught below.
                NumberFormat format = NumberFormat.getIntegerInstance();
                int age = format.parse(ageText).intValue();
                intent.putExtra(EXTRA_DRIVER_AGE, age);
            }
            catch (ParseException e) {
                // The failure is reported and no age is added, so the caller receives RESULT_OK
                // without an age, the same result as choosing the range row.
                CrashReporter.crashlytics(e);
            }
        }

        setResult(RESULT_OK, intent);
        // The helper exists only when the scene transition was requested, so it decides between
        // the transition-aware close and a plain finish.
        if (transitionsDelegate != null) {
            transitionsDelegate.finishActivity();
        }
        else {
            finish();
        }
    }

    private void updateUi() {
        ageTextView.setVisibility(otherRadio.isChecked() ? View.VISIBLE : View.GONE);
        setAgeTextViewCursorPosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.car_search_params_search_options_activity);

        // A missing extra means the scene transition is used.
        boolean useSceneTransition = getIntent().getBooleanExtra(EXTRA_USE_SCENE_TRANSITION, true);
        if (useSceneTransition) {
            transitionsDelegate = new ActivityTransitionHelper(this);
            transitionsDelegate.handleTransitionAnimations(savedInstanceState, SCENE_TRANSITION_NAME);
        }


        ServerStaticProperties serverStaticProperties = serversRepository.getSelectedServer().getStaticProperties();

        int youngAge = 26;
        int oldAge = 70;

        if (serverStaticProperties != null && serverStaticProperties.getCarSearchConfig() != null) {
            youngAge = serverStaticProperties.getCarSearchConfig().getMaxYoungDriverAge();
            oldAge = serverStaticProperties.getCarSearchConfig().getMinOldDriverAge();
        }

        TextView betweenLabel = (TextView) findViewById(R.id.labelBetween);
        betweenLabel.setText(getString(R.string.CAR_DRIVER_AGE_BETWEEN, youngAge, oldAge));

        betweenRadio = (RadioButton) findViewById(R.id.radioBetween);
        // Taps go to the whole row's listener instead of the button itself.
        betweenRadio.setClickable(false);
        findViewById(R.id.betweenRow).setOnClickListener(this::onBetweenRowClicked);

        otherRadio = (RadioButton) findViewById(R.id.radioOther);
        otherRadio.setClickable(false);
        findViewById(R.id.otherRow).setOnClickListener(this::onOtherRowClicked);

        ageTextView = (EditText) findViewById(R.id.driverAge);

        findViewById(R.id.applyButton).setOnClickListener(view -> setResultAndFinish());

        // Only on first creation; after recreation the views keep their own restored state and
        // onRestoreInstanceState calls updateUi.
        if (savedInstanceState == null) {
            // Integer.MIN_VALUE means no specific driver age was passed in
            int driverAge = getIntent().getIntExtra(EXTRA_DRIVER_AGE, Integer.MIN_VALUE);
            if (driverAge == Integer.MIN_VALUE) {
                betweenRadio.setChecked(true);
                ageTextView.setVisibility(View.GONE);
            }
            else {
                otherRadio.setChecked(true);
                // Shown in display format; setResultAndFinish reads it back with the locale's
                // integer parser.
                ageTextView.setText(StringUtils.formatIntForDisplay(driverAge));
                ageTextView.setVisibility(View.VISIBLE);
                setAgeTextViewCursorPosition();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        updateUi();
    }
}
