/*
 * Row that shows a carry-on bag warning for one flight leg. configure copies the warning flag and
 * message from the leg, and updateUi applies them: it always sets the text and shows the row only
 * when the flag is true. SavedState carries both values, so a restored view shows the same warning
 * without being configured again.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailLeg;
import com.pelratra.android.swoodoo.R;

public class CarryOnWarningView extends LinearLayout {

    private TextView carryOnTextView;

    public CarryOnWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.streamingsearch_flights_details_flightleg_carryon, this);
        carryOnTextView = findViewById(R.id.carryOnText);
        // The icon is set in code through AppCompatResources, which can load vector drawables on
        // older platform versions.
        carryOnTextView.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_bag_carryon_na), null, null, null);
    }

    /**
     * False and null until configure or a restore runs; updateUi is not called before then.
     */
    private boolean hasCarryOnWarning;
    private String carryOnWarningMessage;

    /**
     * The message is set even when the row is hidden, and a null message clears the text.
     */
    private void updateUi() {
        carryOnTextView.setText(carryOnWarningMessage);
        setVisibility(hasCarryOnWarning ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads both values from the leg on every call, so a reused view never keeps an earlier leg's
     * warning.
     */
    public void configure(FlightDetailLeg detailLeg) {
        hasCarryOnWarning = detailLeg.hasCarryOnWarning();
        carryOnWarningMessage = detailLeg.getCarryonWarningMessage();
        updateUi();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.hasCarryOnWarning = savedState.hasCarryOnWarning;
            this.carryOnWarningMessage = savedState.carryOnWarningMessage;
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    private static class SavedState extends BaseSavedState {

        private final boolean hasCarryOnWarning;
        private final String carryOnWarningMessage;

        private SavedState(Parcelable superState, CarryOnWarningView carryOnWarningView) {
            super(superState);
            this.hasCarryOnWarning = carryOnWarningView.hasCarryOnWarning;
            this.carryOnWarningMessage = carryOnWarningView.carryOnWarningMessage;
        }

        /**
         * Fields must be read in the order writeToParcel writes them: the flag, then the message.
         */
        private SavedState(Parcel in) {
            super(in);
            this.hasCarryOnWarning = ParcelUtils.readBoolean(in);
            this.carryOnWarningMessage = in.readString();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            ParcelUtils.writeBoolean(dest, this.hasCarryOnWarning);
            dest.writeString(this.carryOnWarningMessage);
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
