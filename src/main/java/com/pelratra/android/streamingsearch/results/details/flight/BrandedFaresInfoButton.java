/*
 * Button that advertises branded fares and stays visible only while it holds a list of fare
 * families. readDetailsResponse keeps the families only when the response has branded fares and
 * every family has feature data; otherwise it clears them. updateUi ties visibility to that list.
 * setFareFamilyTextFromId labels the button with the display name of the family whose code
 * matches. The list survives recreation through SavedState.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.streamingsearch.model.flight.FareFamily;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class BrandedFaresInfoButton extends FrameLayout {

    private final TextView buttonText;

    public BrandedFaresInfoButton(Context context) {
        this(context, null);
    }

    public BrandedFaresInfoButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.streamingsearch_flights_details_branded_fares_info_button, this);

        buttonText = (TextView) findViewById(R.id.brandedFaresInfo);

        // fareFamilies is still null at this point, so the button starts hidden.
        updateUi();
    }

    private void updateUi() {
        setVisibility(fareFamilies != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false at the first family with no features; an empty list of families returns true.
     */
    public boolean allFaresHaveFeatureData(List<FareFamily> fareFamilies) {
        for (FareFamily fareFamily : fareFamilies) {
            if (CollectionUtils.isEmpty(fareFamily.getFeatures())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.fareFamilies = savedState.fareFamilies;
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    /**
     * Null means hidden, and it also makes setFareFamilyTextFromId do nothing.
     */
    private List<FareFamily> fareFamilies;

    public void readDetailsResponse(FlightDetailsResponse response) {
        // allFaresHaveFeatureData runs only when the response reports branded fares.
        if (response.hasBrandedFares() && allFaresHaveFeatureData(response.getFareFamilies())) {
            fareFamilies = response.getFareFamilies();
        } else {
            fareFamilies = null;
        }
        updateUi();
    }

    /**
     * The first family whose code equals the id sets the label. With no families or no match, the
     * previous label text stays.
     */
    public void setFareFamilyTextFromId(String fareFamilyId) {
        if (fareFamilies != null) {
            for (FareFamily fareFamily : fareFamilies) {
                if (fareFamily.getCode().equals(fareFamilyId)) {
                    String labelText = getContext().getResources().getString(R.string.BRANDED_FARES_INFO_LABEL, fareFamily.getDisplayName());
                    buttonText.setText(labelText);
                    break;
                }
            }
        }
    }

    /**
     * Clearing the list hides the button and disables relabelling until the next response.
     */
    public void showError() {
        fareFamilies = null;
        updateUi();
    }

    private static class SavedState extends BaseSavedState {

        private final List<FareFamily> fareFamilies;

        private SavedState(Parcelable superState, BrandedFaresInfoButton brandedFaresInfoButton) {
            super(superState);
            this.fareFamilies = brandedFaresInfoButton.fareFamilies;
        }

        private SavedState(Parcel in) {
            super(in);
            // A null list is written by writeTypedList as a marker that createTypedArrayList reads
            // back as null, so a hidden button stays hidden after restore.
            this.fareFamilies = in.createTypedArrayList(FareFamily.CREATOR);
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedList(fareFamilies);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

}
