/*
 * Shows one layover line in a flight leg: the layover length and the airport where it occurs, with
 * the length in bold. configure takes the minutes from a segment, and setAirportName stores the
 * airport. updateDurationView combines both only when both are set, and clears the text otherwise.
 * Both values are kept in SavedState so the line is rebuilt after view recreation.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailSegment;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.DurationFormatter;

public class FlightLayoverView extends LinearLayout {

    private TextView durationView;

    /**
     * Boxed so null can mean no layover value. Together with airportName, it decides whether any
     * text is shown.
     */
    private Integer durationMinutes;
    private String airportName;

    public FlightLayoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.streamingsearch_flights_details_flightleg_layover_layout, this);

        durationView = (TextView) findViewById(R.id.layoverDuration);
    }

    private void updateDurationView() {
        // If either value is missing, the line is left empty rather than showing a partial
        // sentence.
        if (durationMinutes == null || airportName == null) {
            durationView.setText("");
            return;
        }

        String duration = DurationFormatter.duration(durationMinutes);
        String string = getContext().getString(R.string.LAYOVER_DURATION_AND_CITY, duration, airportName);

        // The span range is found by searching the final string for the formatted duration. For
        // example, a duration text of length 6 starting at index 0 bolds characters 0 through 5.
        int startIndex = string.indexOf(duration);
        int endIndex = startIndex + duration.length();

        // the duration part of the text is shown in bold
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationView.setText(spannableString);
    }

    private void updateUi() {
        updateDurationView();
    }

    public void configure(FlightDetailSegment segment) {
        durationMinutes = segment.getLayoverMinutes();
        updateUi();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            durationMinutes = savedState.durationMinutes;
            airportName = savedState.airportName;
            updateUi();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    /**
     * Only stores the name and does not redraw, so it must be called before configure or a restore
     * for the name to appear in the text.
     */
    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    private static class SavedState extends BaseSavedState {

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

        private final Integer durationMinutes;
        private final String airportName;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written through the Integer helper so that readInteger in the Parcel constructor
            // reads it back in the same position.
            ParcelUtils.writeInteger(out, durationMinutes);
            out.writeString(airportName);
        }

        private SavedState(Parcelable superState, FlightLayoverView flightLayoverView) {
            super(superState);
            durationMinutes = flightLayoverView.durationMinutes;
            airportName = flightLayoverView.airportName;
        }

        private SavedState(Parcel in) {
            super(in);

            durationMinutes = ParcelUtils.readInteger(in);
            airportName = in.readString();
        }
    }
}
