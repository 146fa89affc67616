/*
 * Shows one flight segment inside a leg's detail view: airline logo, airline or code-share line,
 * departure and arrival times, duration, origin and destination cities, codes and airports, and
 * optional dates. It also shows expanded details such as cabin, distance, equipment, a next-day
 * arrival note and amenity messages. configure stores the segment, its code-share info, the leg's
 * departure date and the showDates flag, and then runs updateUi, which finishes by running
 * populateExpandedDetails. The same four values go into SavedState, so after restore the layout
 * can rebuild all its text on its own.
 */
package com.pelratra.android.streamingsearch.results.details.sblflight;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.appbase.datetime.DateFormatUtils;
import com.pelratra.android.core.units.DistanceUnit;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.preferences.CurrencyPreferences;
import com.pelratra.android.streamingsearch.model.flight.FlightCodeshareSegment;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultSegment;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.DurationUtils;
import com.squareup.picasso.Picasso;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class SBLFlightSegmentLayout extends LinearLayout {

    /**
     * When false, updateUi leaves the date views untouched.
     */
    private boolean showDates;
    /**
     * Reference date for colouring the date labels; it must be set whenever showDates is true.
     */
    private LocalDate legDepartureDate;
    private SBLMergedFlightSearchResultSegment segment;
    private FlightCodeshareSegment codeshareSegment;

    public SBLFlightSegmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes a formatted date and makes the view visible. The date is black when it falls on the
     * leg's departure day and red otherwise.
     */
    private void populateDateView(DateTimeFormatter formatter, TextView view, LocalDateTime dateTime) {
        // Only the calendar date is compared, so a segment that lands after midnight on the
        // following day gets the red colour even if the leg left late in the evening.
        int colorRes = legDepartureDate.equals(dateTime.toLocalDate()) ? R.color.text_black : R.color.text_red;
        view.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        view.setText(dateTime.format(formatter));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Every block below sets its view's visibility as well as its text, so views reused across
     * segments do not keep values shown for an earlier segment.
     */
    private void populateExpandedDetails() {
        // Cabin Type
        ((TextView) findViewById(R.id.expandedCabinClass)).setText(segment.getCabinClass());

        // Distance
        {
            TextView distanceTextView = (TextView) findViewById(R.id.expandedDistance);
            // A zero or negative distance hides the distance line.
            if (segment.getDistance() > 0) {
                String distanceString;
                if (CurrencyPreferences.isMetricUnits()) {
                    // Distance is treated as miles and converted, then rounded to a whole number;
                    // for example, 500 miles gives 804.672 km, which rounds to 805.
                    int distanceKilometers = (int) Math.round(DistanceUnit.MILES.toKilometers(segment.getDistance()));
                    distanceString = getContext().getString(R.string.SBL_FLIGHT_LEG_DISTANCE_KILOMETERS, distanceKilometers);
                } else {
                    distanceString = getContext().getString(R.string.SBL_FLIGHT_LEG_DISTANCE_MILES, segment.getDistance());
                }

                distanceTextView.setText(distanceString);
                // If the formatted string has no text, the view is hidden instead of showing an
                // empty line.
                distanceTextView.setVisibility(StringUtils.hasText(distanceString) ? VISIBLE : GONE);
            } else {
                distanceTextView.setVisibility(GONE);
            }
        }

        // Equipment Type
        ViewUtils.setTextOrMakeGone((TextView) findViewById(R.id.expandedEquipment), segment.getEquipmentType());

        // Redeye/Day-plus Arrival message
        {
            TextView redEyeArrivalMessage = (TextView) findViewById(R.id.redeyeArrivalMessage);
            // Counts calendar days between departure and arrival. Any positive count, not only one
            // day, shows the arrival message.
            int daysBetween = DateFormatUtils.daysBetween(segment.getDepartureDateTime().toLocalDate(), segment.getArrivalDateTime().toLocalDate());

            if (daysBetween > 0) {
                redEyeArrivalMessage.setVisibility(VISIBLE);

                // The string resource is used as a date-time pattern, and the red-eye flag chooses
                // which of the two patterns is applied to the arrival date-time.
                DateTimeFormatter arrivalDateFormatter = DateTimeFormatter.ofPattern(getResources().getString(segment.isRedEye() ?
                        R.string.FLIGHT_SEGMENT_REDEYE_ARRIVAL : R.string.FLIGHT_SEGMENT_ARRIVAL_DAY));
                String arrivalString = segment.getArrivalDateTime().format(arrivalDateFormatter);
                redEyeArrivalMessage.setText(arrivalString);
            } else {
                redEyeArrivalMessage.setVisibility(GONE);
            }
        }

        // WIFI
        {
            TextView wifiMessageTextView = (TextView) findViewById(R.id.wifiMessage);
            wifiMessageTextView.setText(segment.getWifiMessage());
            // Visibility follows the isWifi flag, not whether a message exists; the same holds for
            // the entertainment, power, food and legroom lines below.
            wifiMessageTextView.setVisibility(segment.isWifi() ? VISIBLE : GONE);
        }

        // Entertainment
        {
            TextView entertainmentTextView = (TextView) findViewById(R.id.entertainmentMessage);
            entertainmentTextView.setVisibility(segment.isEntertainment() ? VISIBLE : GONE);
            entertainmentTextView.setText(segment.getEntertainmentMessage());
        }

        // Power
        {
            TextView powerMessageTextView = (TextView) findViewById(R.id.powerMessage);
            powerMessageTextView.setText(segment.getPowerMessage());
            powerMessageTextView.setVisibility(segment.isPower() ? VISIBLE : GONE);
        }

        // Fresh Food
        {
            TextView freshFoodMessageTextView = (TextView) findViewById(R.id.foodMessage);
            freshFoodMessageTextView.setText(segment.getFreshFoodMessage());
            freshFoodMessageTextView.setVisibility(segment.hasFreshFood() ? VISIBLE : GONE);
        }

        // Legroom
        {
            TextView legroomMessageTextView = (TextView) findViewById(R.id.legroomMessage);
            legroomMessageTextView.setText(segment.getLegroomMessage());
            legroomMessageTextView.setVisibility(segment.hasLegroom() ? VISIBLE : GONE);
        }
    }

    /**
     * Needs segment and codeshareSegment to be non-null, so it must run only after configure or a
     * restore that supplied them.
     */
    private void updateUi() {
        // Airline Logo
        {
            ImageView airlineLogoImageView = (ImageView) findViewById(R.id.logo);
            // Picasso loads the logo asynchronously, so the image may show up after the rest of
            // the text has been set.
            Picasso.get()
                    .load(segment.getAirlineLogoUrl())
                    .into(airlineLogoImageView);
        }

        // Flight Number/Code-share
        {
            TextView sblLegDetailsCodeshare = (TextView) findViewById(R.id.sblLegDetailsCodeshare);
            // A segment that is not a code share shows only the airline name. A code share formats
            // the operating airline, flight number and marketing airline into one line.
            if (!codeshareSegment.isCodeshare()) {
                sblLegDetailsCodeshare.setText(segment.getAirlineName());
            } else {
                // Conditional segments use the on-demand code-share wording; all others use the
                // standard one.
                int stringId = segment.isConditional() ? R.string.FLIGHT_RESULT_ROW_CODE_SHARE_ON_DEMAND_TEXT : R.string.SBL_FLIGHT_RESULT_ROW_CODE_SHARE_TEXT;
                String codeShareText = getContext().getString(
                        stringId,
                        codeshareSegment.getOperatingAirlineName(),
                        segment.getFlightNumber(),
                        segment.getAirlineName());
                sblLegDetailsCodeshare.setText(codeShareText);
            }
        }


        // Departure/Arrival times
        ((TextView) findViewById(R.id.departureTime)).setText(DateFormatUtils.formatTimeComponent(getContext(), segment.getDepartureDateTime()));
        ((TextView) findViewById(R.id.arrivalTime)).setText(DateFormatUtils.formatTimeComponent(getContext(), segment.getArrivalDateTime()));

        // Duration
        {
            TextView durationTextView = (TextView) findViewById(R.id.duration);
            // Formats the segment's own flight time, for example a value of 95 minutes, and
            // inserts it into the duration label template.
            String durationString = DurationUtils.smartDuration(segment.getDurationMinutes());
            durationTextView.setText(getContext().getString(R.string.SBL_FLIGHT_LEG_DURATION, durationString));
        }

        // Airport/City
        {
            ((TextView) findViewById(R.id.sblLegDetailsOriginCity)).setText(segment.getOriginCity());
            ((TextView) findViewById(R.id.originAirportCode)).setText(segment.getOriginAirportCode());
            ((TextView) findViewById(R.id.originAirport)).setText(segment.getOriginAirportName());

            ((TextView) findViewById(R.id.sblLegDetailsDestinationCity)).setText(segment.getDestinationCity());
            ((TextView) findViewById(R.id.destinationAirportCode)).setText(segment.getDestinationAirportCode());
            ((TextView) findViewById(R.id.destinationAirport)).setText(segment.getDestinationAirportName());
        }

        // The departure and arrival labels share one formatter built from the SBL_LEG_DETAIL_DATE
        // pattern.
        if (showDates) {
            DateTimeFormatter departureDateFormatter = DateTimeFormatter.ofPattern(getContext().getString(R.string.SBL_LEG_DETAIL_DATE));
            populateDateView(departureDateFormatter, (TextView) findViewById(R.id.departureDate), segment.getDepartureDateTime());
            populateDateView(departureDateFormatter, (TextView) findViewById(R.id.arrivalDate), segment.getArrivalDateTime());
        }

        // Runs last, after the main rows are filled, and handles the expanded detail rows.
        populateExpandedDetails();
    }

    /**
     * The only public entry point; the values are stored first so that updateUi and a later
     * onSaveInstanceState both see them.
     */
    public void configure(boolean showDates, LocalDate legDepartureDate, SBLMergedFlightSearchResultSegment segment, FlightCodeshareSegment codeshareSegment) {
        this.showDates = showDates;
        this.legDepartureDate = legDepartureDate;
        this.segment = segment;
        this.codeshareSegment = codeshareSegment;
        updateUi();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.showDates = savedState.showDates;
            this.legDepartureDate = savedState.legDepartureDate;
            // The whole segment and code-share objects are saved, so restore can redraw without
            // the parent leg view calling configure again.
            this.segment = savedState.segment;
            this.codeshareSegment = savedState.codeshareSegment;
            updateUi();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    private static class SavedState extends BaseSavedState {
        private final boolean showDates;
        private final LocalDate legDepartureDate;
        private final SBLMergedFlightSearchResultSegment segment;
        private final FlightCodeshareSegment codeshareSegment;

        private SavedState(Parcelable superState, SBLFlightSegmentLayout sblFlightSegmentLayout) {
            super(superState);
            this.showDates = sblFlightSegmentLayout.showDates;
            this.legDepartureDate = sblFlightSegmentLayout.legDepartureDate;
            this.segment = sblFlightSegmentLayout.segment;
            this.codeshareSegment = sblFlightSegmentLayout.codeshareSegment;
        }

        private SavedState(Parcel source) {
            super(source);
            // Reads fields in the same order writeToParcel writes them: flag, date, segment, code
            // share.
            this.showDates = ParcelUtils.readBoolean(source);
            this.legDepartureDate = ParcelUtils.readLocalDate(source);
            this.segment = ParcelUtils.readParcelable(source, SBLMergedFlightSearchResultSegment.CREATOR);
            this.codeshareSegment = ParcelUtils.readParcelable(source, FlightCodeshareSegment.CREATOR);
        }

        public static final Parcelable.Creator<SBLFlightSegmentLayout.SavedState> CREATOR = new Parcelable.Creator<SBLFlightSegmentLayout.SavedState>() {
            public SBLFlightSegmentLayout.SavedState createFromParcel(Parcel in) {
                return new SBLFlightSegmentLayout.SavedState(in);
            }

            public SBLFlightSegmentLayout.SavedState[] newArray(int size) {
                return new SBLFlightSegmentLayout.SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelUtils.writeBoolean(out, this.showDates);
            ParcelUtils.writeLocalDate(out, this.legDepartureDate);
            // Segment and code share are written as nested parcelables and read back through their
            // own CREATORs.
            ParcelUtils.writeParcelable(out, this.segment, flags);
            ParcelUtils.writeParcelable(out, this.codeshareSegment, flags);
        }
    }
}
