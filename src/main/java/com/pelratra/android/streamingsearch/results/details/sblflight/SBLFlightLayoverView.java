/*
 * Draws a one-line layover description between two flight segments: the layover duration, the
 * connection airport code and its city. readDetailSegment sets the three values and redraws. The
 * duration is taken as an argument, and the airport and city are read from the segment that ends
 * at the connection. onSaveInstanceState and onRestoreInstanceState copy the same three values
 * into a parcelable SavedState and back, so the text can be rebuilt after the view is re-created.
 */
package com.pelratra.android.streamingsearch.results.details.sblflight;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultSegment;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.DurationUtils;

public class SBLFlightLayoverView extends AppCompatTextView {

    /**
     * Loaded once in the constructor and reused on every redraw to emphasise the duration part of
     * the text.
     */
    private final Typeface mediumTypeface;

    private int durationMinutes;
    private String airportCode;
    private String city;

    public SBLFlightLayoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mediumTypeface = ResourcesCompat.getFont(context, R.font.font_family_medium);
    }

    private void updateUi() {
        // Text is only shown when there is a positive duration and a known airport. A zero or
        // negative duration, or a missing airport code, clears the view to an empty string instead
        // of showing a partial message.
        if (durationMinutes > 0 && airportCode != null) {
            String durationString = DurationUtils.smartDuration(durationMinutes);
            String text = getContext().getString(R.string.LAYOVER_DURATION_AND_AIRPORT_AND_CITY, durationString, airportCode, city);
            // The formatted duration string is found inside the full text and set in the medium
            // typeface, so only the duration stands out.
            setText(ViewUtils.setSubstringTypeface(text, durationString, mediumTypeface));
        } else {
            setText("");
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that did not come from this class, such as plain framework state, goes straight to
        // the superclass. Otherwise the wrapped super state is unwrapped first, and then the
        // layover fields are restored.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.durationMinutes = savedState.durationMinutes;
            this.airportCode = savedState.airportCode;
            this.city = savedState.city;
            // The text itself is not saved, so it is rebuilt from the restored fields.
            updateUi();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    /**
     * The segment passed in is the one arriving at the connection, so its destination is the
     * layover airport. The long minute count is narrowed to int before it is stored.
     */
    public void readDetailSegment(SBLMergedFlightSearchResultSegment segment, long durationMinutes) {
        this.durationMinutes = (int) durationMinutes;
        this.airportCode = segment.getDestinationAirportCode();
        this.city = segment.getDestinationCity();
        updateUi();
    }

    private static class SavedState extends View.BaseSavedState {
        private final int durationMinutes;
        private final String airportCode;
        private final String city;

        private SavedState(Parcelable superState, SBLFlightLayoverView view) {
            super(superState);
            this.durationMinutes = view.durationMinutes;
            this.airportCode = view.airportCode;
            this.city = view.city;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them (int, then airport code,
         * then city); changing one order without the other mixes up the values.
         */
        private SavedState(Parcel source) {
            super(source);
            this.durationMinutes = source.readInt();
            this.airportCode = source.readString();
            this.city = source.readString();
        }

        public static final Parcelable.Creator<SBLFlightLayoverView.SavedState> CREATOR = new Parcelable.Creator<SBLFlightLayoverView.SavedState>() {
            public SBLFlightLayoverView.SavedState createFromParcel(Parcel in) {
                return new SBLFlightLayoverView.SavedState(in);
            }

            public SBLFlightLayoverView.SavedState[] newArray(int size) {
                return new SBLFlightLayoverView.SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.durationMinutes);
            out.writeString(this.airportCode);
            out.writeString(this.city);
        }
    }
}
