/*
 * Fills the header of a flight leg card with the route's airport codes, the departure date, and
 * the leg's duration with its stop count. configure stores the leg and redraws. The leg and total
 * are saved as parcelable state, and restore replays configure only when a leg was saved, so an
 * unconfigured header stays blank. The constructors inflate nothing, so the child views must
 * already be in the layout that contains this view.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultLeg;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.DurationFormatter;

import java.time.format.DateTimeFormatter;

public class FlightLegCardHeader extends ConstraintLayout {

    private MergedFlightSearchResultLeg leg;
    private int totalLegs;

    public FlightLegCardHeader(Context context) {
        super(context);
    }

    public FlightLegCardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateUi() {
        // Koin supplies the localized strings used for the route title and the duration-and-stops
        // text. The date pattern, by contrast, comes from the context's resources.
        TextView airportCodesView = findViewById(R.id.airportCodes);
        LocalizedStrings localizedStrings = org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
        String airportCodesSummary = localizedStrings.getString(R.string.FLIGHT_SEARCH_RESULTS_TITLE, leg.getOriginAirportCode(), leg.getDestinationAirportCode());
        airportCodesView.setText(airportCodesSummary);

        TextView dateView = findViewById(R.id.date);
        String formatString = getContext().getString(R.string.TRIPS_WEEKDAY_MONTH_DAY);
        // The pattern text is a translatable resource passed straight to
        // DateTimeFormatter.ofPattern, so every locale's version must be valid pattern syntax.
        String dateString = leg.getDepartureDateTime().format(DateTimeFormatter.ofPattern(formatString));
        dateView.setText(dateString);

        TextView durationAndStopsView = findViewById(R.id.durationAndStops);
        String duration = DurationFormatter.duration(leg.getDurationMinutes());
        // stops are one fewer than the number of segments
        String stops = leg.getSegments().size() == 1 ?
            getContext().getString(R.string.STOPS_NONSTOP) :
            leg.getSegments().size() == 2 ?
                getContext().getString(R.string.STOPS_SINGULAR, 1) :
                getContext().getString(R.string.STOPS_PLURAL, leg.getSegments().size() - 1);
        String durationAndStopsString = localizedStrings.getString(R.string.FLIGHT_DETAILS_LEG_DURATION_AND_STOPS, duration, stops);
        durationAndStopsView.setText(durationAndStopsString);
    }

    public void configure(MergedFlightSearchResultLeg leg, int totalLegs) {
        this.leg = leg;
        this.totalLegs = totalLegs;
        updateUi();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof FlightLegCardHeader.SavedState) {
            FlightLegCardHeader.SavedState savedState = (FlightLegCardHeader.SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Skipping configure when no leg was saved keeps updateUi from dereferencing a null
            // leg.
            if (savedState.leg != null) {
                configure(savedState.leg, savedState.totalLegs);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new FlightLegCardHeader.SavedState(superState, this);
    }

    private static class SavedState extends View.BaseSavedState {

        public static final Creator<FlightLegCardHeader.SavedState> CREATOR = new Creator<FlightLegCardHeader.SavedState>() {
            @Override
            public FlightLegCardHeader.SavedState createFromParcel(Parcel in) {
                return new FlightLegCardHeader.SavedState(in);
            }

            @Override
            public FlightLegCardHeader.SavedState[] newArray(int size) {
                return new FlightLegCardHeader.SavedState[size];
            }
        };

        private final MergedFlightSearchResultLeg leg;
        private final int totalLegs;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The leg is written before totalLegs, matching the read order in the Parcel
            // constructor.
            ParcelUtils.writeParcelable(out, leg, flags);
            out.writeInt(totalLegs);
        }

        private SavedState(Parcelable superState, FlightLegCardHeader flightLegCardHeader) {
            super(superState);
            leg = flightLegCardHeader.leg;
            totalLegs = flightLegCardHeader.totalLegs;
        }

        private SavedState(Parcel in) {
            super(in);
            leg = ParcelUtils.readParcelable(in, MergedFlightSearchResultLeg.CREATOR);
            totalLegs = in.readInt();
        }
    }
}
