/*
 * Shows a car fuel policy as a titled line, with the policy name placed into the
 * CAR_FUEL_POLICY_TITLE string, above its description. A null policy hides the view. configure and
 * setFuelPolicy both store the policy and refresh the text. The policy is kept in the view's
 * instance state so it can be shown again after a restore.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.car.CarFuelPolicy;
import com.pelratra.android.swoodoo.R;

public class CarFuelPolicyLayout extends LinearLayout {

    private final TextView carFuelPolicyName;
    private final TextView carFuelPolicyDescription;

    /**
     * Null until configure or a restore; while null, updateUI hides this view.
     */
    private CarFuelPolicy fuelPolicy;

    public CarFuelPolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout.inflate(context, R.layout.car_fuel_policy, this);
        carFuelPolicyName = (TextView) findViewById(R.id.car_fuel_policy_name);
        carFuelPolicyDescription = (TextView) findViewById(R.id.car_fuel_policy_description);
    }

    private void updateUI() {
        // A null policy sets GONE and leaves any earlier text in place, hidden.
        if (fuelPolicy == null) {
            setVisibility(GONE);
        } else {
            final String name = fuelPolicy.getName();
            // The policy name fills the title string's format argument.
            String textTitle = getResources().getString(R.string.CAR_FUEL_POLICY_TITLE, name);
            carFuelPolicyName.setText(textTitle);
            carFuelPolicyDescription.setText(fuelPolicy.getDescription());
            setVisibility(VISIBLE);
        }
    }

    public void configure(CarFuelPolicy fuelPolicy) {
        this.fuelPolicy = fuelPolicy;
        updateUI();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        return new SavedState(parcelable, this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            final SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            // Only this field is restored; updateUI then rebuilds the text from it.
            fuelPolicy = savedState.fuelPolicy;

            updateUI();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Same as configure: stores the policy and refreshes the view.
     */
    public void setFuelPolicy(CarFuelPolicy fuelPolicy) {
        configure(fuelPolicy);
    }

    private static class SavedState extends BaseSavedState {
        private final CarFuelPolicy fuelPolicy;

        public SavedState(Parcelable superState, CarFuelPolicyLayout view) {
            super(superState);
            fuelPolicy = view.fuelPolicy;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The superclass state is written first and the policy second, matching the order that
            // the Parcel constructor reads them.
            ParcelUtils.writeParcelable(dest, fuelPolicy, flags);
        }

        public SavedState(Parcel src) {
            super(src);
            fuelPolicy = ParcelUtils.readParcelable(src, CarFuelPolicy.CREATOR);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
