package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.swoodoo.R;

/**
 * Says how few seats are left at the shown price. It shows only when the details response has a
 * count below the urgency limit; before details arrive and after an error it is hidden.
 */
public class SeatsRemainingLayout extends FrameLayout {

    private final TextView seatsRemainingLabel;

    private Integer seatsRemaining;

    public SeatsRemainingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.streamingsearch_flights_details_seats_remaining, this);
        seatsRemainingLabel = findViewById(R.id.seatsRemainingLabel);
    }

    public void initialize() {
        seatsRemaining = null;
        updateUi();
    }

    public void readDetailsResponse(FlightDetailsResponse response) {
        seatsRemaining = response.seatsRemaining();
        updateUi();
    }

    public void showError() {
        seatsRemaining = null;
        updateUi();
    }

    private void updateUi() {
        if (seatsRemaining != null && seatsRemaining < ProvidersBottomSheetAnchor.MIN_SEATS_FOR_URGENCY) {
            seatsRemainingLabel.setText(getResources().getQuantityString(R.plurals.FLIGHT_DETAILS_SEATS_REMAINING, seatsRemaining, seatsRemaining));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), seatsRemaining);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            seatsRemaining = savedState.seatsRemaining;
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private final Integer seatsRemaining;

        private SavedState(Parcelable superState, Integer seatsRemaining) {
            super(superState);
            this.seatsRemaining = seatsRemaining;
        }

        private SavedState(Parcel source) {
            super(source);
            seatsRemaining = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            destination.writeValue(seatsRemaining);
        }
    }
}
