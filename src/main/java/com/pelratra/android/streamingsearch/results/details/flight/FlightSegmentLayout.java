/*
 * Renders one flight segment of a leg: airline logo and name, airport codes and cities, times,
 * duration, a hint when the arrival falls on another calendar day, and an amenities block that
 * switches between a collapsed icon row and an expanded list of messages. Callers set the leg and
 * segment through configure and may later add richer detail data through setDetailSegment. Each of
 * those calls, a click on the collapsed row, and a state restore rebuilds every view through
 * updateUi from the four stored fields. The leg and segment must be set before any of these paths
 * run, because updateUi reads them without null checks, while a null detailSegment only hides or
 * blanks the amenity views.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.model.flight.EquipmentCategory;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailSegment;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultSegment;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.DurationFormatter;
import com.squareup.picasso.Picasso;

import java.time.format.DateTimeFormatter;

public class FlightSegmentLayout extends LinearLayout {

    /**
     * Carries leg, segment, detail and the expanded flag across instance-state save so a recreated
     * view can call updateUi again without a new configure call.
     */
    private static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private final MergedFlightSearchResultLeg leg;
        private final MergedFlightSearchResultSegment segment;
        private final FlightDetailSegment detailSegment;
        private final boolean expanded;

        private SavedState(Parcelable superState, FlightSegmentLayout layout) {
            super(superState);
            leg = layout.leg;
            segment = layout.segment;
            detailSegment = layout.detailSegment;
            expanded = layout.expanded;
        }

        /**
         * Reads must keep the exact order used by writeToParcel (leg, segment, detail, expanded);
         * changing one side alone would decode fields into the wrong slots.
         */
        private SavedState(Parcel in) {
            super(in);
            leg = ParcelUtils.readParcelable(in, MergedFlightSearchResultLeg.CREATOR);
            segment = ParcelUtils.readParcelable(in, MergedFlightSearchResultSegment.CREATOR);
            detailSegment = ParcelUtils.readParcelable(in, FlightDetailSegment.CREATOR);
            expanded = ParcelUtils.readBoolean(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelUtils.writeParcelable(out, leg, flags);
            ParcelUtils.writeParcelable(out, segment, flags);
            ParcelUtils.writeParcelable(out, detailSegment, flags);
            ParcelUtils.writeBoolean(out, expanded);
        }
    }

    private MergedFlightSearchResultLeg leg;
    private MergedFlightSearchResultSegment segment;
    private FlightDetailSegment detailSegment;
    private boolean expanded;
    /**
     * Holds the departure date's original text colours, taken the first time the day-change hint
     * is filled, so a later render can undo the red colour.
     */
    private ColorStateList defaultDepartureDateColors;

    public FlightSegmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Flips the flag and rebuilds the whole view, which swaps the chevron and shows or hides the
     * expanded details.
     */
    private void toggleExpanded(View view) {
        expanded = !expanded;
        updateUi();
    }

    /**
     * Compares calendar dates, not elapsed hours: a leg departing at 23:30 on the 4th with this
     * segment arriving at 01:10 on the 5th gives daysBetween 1, so the hint shows and both dates
     * are written out. The leg's departure is the reference, so a later segment that both departs
     * and lands on the 5th also shows the hint.
     */
    private void populateArrivesOnDifferentDayHint() {
        boolean arrivesOnSameDay = TimeFormatUtils.daysBetween(leg.getDepartureDateTime()
                .toLocalDate(), segment.getArrivalDateTime()
                .toLocalDate()) == 0;
        if (!arrivesOnSameDay) {
            findViewById(R.id.arrivesOnDifferentDayHint).setVisibility(VISIBLE);
            final String dateFormat = getContext().getString(R.string.TRIPS_WEEKDAY_MONTH_DAY);

            TextView departureDate = findViewById(R.id.departureDate);
            // Taken before any setTextColor call in this method, so the first capture is the
            // layout's own colours rather than the red one.
            if (defaultDepartureDateColors == null) {
                defaultDepartureDateColors = departureDate.getTextColors();
            }
            departureDate.setText(segment.getDepartureDateTime()
                    .format(DateTimeFormatter.ofPattern(dateFormat)));

            TextView arrivalDate = findViewById(R.id.arrivalDate);
            arrivalDate.setText(segment.getArrivalDateTime()
                    .format(DateTimeFormatter.ofPattern(dateFormat)));

            boolean departureSegmentDateMatchesLegDate = TimeFormatUtils.daysBetween(leg.getDepartureDateTime()
                    .toLocalDate(), segment.getDepartureDateTime()
                    .toLocalDate()) == 0;
            // Red marks a segment that leaves on a later date than the leg; otherwise the saved
            // default colours are put back, which matters when a reused view was red before.
            if (!departureSegmentDateMatchesLegDate) {
                departureDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
            } else {
                departureDate.setTextColor(defaultDepartureDateColors);
            }

            // This is the same comparison as arrivesOnSameDay, so inside this branch it is always
            // false and the arrival date is always turned red.
            boolean arrivalSegmentDateMatchesLegDate = TimeFormatUtils.daysBetween(leg.getDepartureDateTime()
                    .toLocalDate(), segment.getArrivalDateTime()
                    .toLocalDate()) == 0;
            if (!arrivalSegmentDateMatchesLegDate) {
                arrivalDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
            }

        } else {
            // On a same-day arrival only the hint is hidden; the date views keep whatever text and
            // colours they had.
            findViewById(R.id.arrivesOnDifferentDayHint).setVisibility(GONE);
        }
    }

    /**
     * Each amenity icon shows only when a detail segment exists and reports that amenity; with no
     * detail every icon is hidden and the cabin class is blank.
     */
    private void populateCollapsedDetails() {
        View collapsed = findViewById(R.id.collapsedDetails);
        TextView cabinClass = collapsed.findViewById(R.id.collapsedCabinClass);
        cabinClass.setText(detailSegment != null && StringUtils.hasText(detailSegment.getCabinClass()) ? detailSegment.getCabinClass() : "");

        View wifi = collapsed.findViewById(R.id.collapsedWifi);
        wifi.setVisibility(detailSegment != null && detailSegment.isWifi() ? VISIBLE : GONE);

        View power = collapsed.findViewById(R.id.collapsedPower);
        power.setVisibility(detailSegment != null && detailSegment.isPower() ? VISIBLE : GONE);

        View entertainment = collapsed.findViewById(R.id.collapsedEntertainment);
        entertainment.setVisibility(detailSegment != null && detailSegment.isEntertainment() ? VISIBLE : GONE);

        View redeye = collapsed.findViewById(R.id.collapsedRedeye);
        redeye.setVisibility(detailSegment != null && detailSegment.isRedEye() ? VISIBLE : GONE);

        View food = collapsed.findViewById(R.id.collapsedFood);
        food.setVisibility(detailSegment != null && detailSegment.hasFreshFood() ? VISIBLE : GONE);

        View legroom = collapsed.findViewById(R.id.collapsedLegroom);
        legroom.setVisibility(detailSegment != null && detailSegment.hasSeatInfo() ? VISIBLE : GONE);

        // The chevron points up while expanded and down while collapsed; updateUi sets the
        // expanded block's visibility again from the same flag after this.
        if (expanded) {
            findViewById(R.id.expandedDetails).setVisibility(VISIBLE);
            ((ImageView) findViewById(R.id.amenitiesArrow)).setImageResource(R.drawable.ic_chevron_up_gray);
        } else {
            findViewById(R.id.expandedDetails).setVisibility(GONE);
            ((ImageView) findViewById(R.id.amenitiesArrow)).setImageResource(R.drawable.ic_chevron_down_gray);
        }

        // Set on every render, replacing the earlier listener, so repeated updates leave only one
        // toggle handler.
        collapsed.setOnClickListener(this::toggleExpanded);
    }

    private void populateExpandedDetails() {
        // This local view shadows the boolean field named expanded; inside this method the name
        // means the container.
        View expanded = findViewById(R.id.expandedDetails);

        View equipment = expanded.findViewById(R.id.expandedEquipment);
        // The detail's equipment type wins whenever a detail exists, even if it is empty; the
        // segment's type is used only when there is no detail.
        String equipmentMessage = detailSegment != null ? detailSegment.getEquipmentType() : segment.getEquipmentType();
        if (StringUtils.hasText(equipmentMessage)) {
            equipment.setVisibility(View.VISIBLE);
            if (detailSegment != null) {
                EquipmentCategory category = detailSegment.getEquipmentCategory();
                if (category != null) {
                    // The icon is loaded only from a detail's category; without a detail the icon
                    // view keeps whatever it last showed.
                    category.loadEquipmentIcon(expanded.findViewById(R.id.expandedEquipmentIcon));
                } else {
                    // A missing category is sent as a non-fatal report carrying the detail
                    // serialized to JSON, and the row still shows with its text.
                    CrashReporter.crashlytics(new IllegalStateException("Equipment category should not be null for segment: " +
                            new Gson().toJson(detailSegment)));
                }
            }
        } else {
            equipment.setVisibility(View.GONE);
        }
        ((TextView) expanded.findViewById(R.id.expandedEquipmentMessage)).setText(equipmentMessage);

        ((TextView) expanded.findViewById(R.id.expandedOriginAirportCode)).setText(segment.getOriginAirportCode());
        ((TextView) expanded.findViewById(R.id.expandedOriginAirportName)).setText(segment.getOriginAirportName());
        ((TextView) expanded.findViewById(R.id.expandedDestinationAirportCode)).setText(segment.getDestinationAirportCode());
        ((TextView) expanded.findViewById(R.id.expandedDestinationAirportName)).setText(segment.getDestinationAirportName());

        View redeyeArrival = expanded.findViewById(R.id.expandedRedeyeArrival);
        TextView redeyeMessage = expanded.findViewById(R.id.redeyeArrivalMessage);
        // The red-eye row and its message come only from the detail; without one the row is hidden
        // and its old text stays.
        if (detailSegment != null && detailSegment.isRedEye()) {
            redeyeArrival.setVisibility(VISIBLE);
            redeyeMessage.setText(detailSegment.getRedeyeMessage());
        } else {
            redeyeArrival.setVisibility(GONE);
        }

        View wifi = expanded.findViewById(R.id.expandedWifi);
        wifi.setVisibility(detailSegment != null && detailSegment.isWifi() ? VISIBLE : GONE);
        TextView wifiMessage = expanded.findViewById(R.id.wifiMessage);
        // The message text is written even when the row is hidden, and a null detail clears it.
        wifiMessage.setText(detailSegment != null ? detailSegment.getWifiMessage() : null);

        View entertainment = expanded.findViewById(R.id.expandedEntertainment);
        entertainment.setVisibility(detailSegment != null && detailSegment.isEntertainment() ? VISIBLE : GONE);
        TextView entertainmentMessage = expanded.findViewById(R.id.entertainmentMessage);
        entertainmentMessage.setText(detailSegment != null ? detailSegment.getEntertainmentMessage() : null);

        View power = expanded.findViewById(R.id.expandedPower);
        power.setVisibility(detailSegment != null && detailSegment.isPower() ? VISIBLE : GONE);
        TextView powerMessage = expanded.findViewById(R.id.powerMessage);
        powerMessage.setText(detailSegment != null ? detailSegment.getPowerMessage() : null);

        View food = expanded.findViewById(R.id.expandedFood);
        food.setVisibility(detailSegment != null && detailSegment.hasFreshFood() ? VISIBLE : GONE);
        TextView foodMessage = expanded.findViewById(R.id.foodMessage);
        foodMessage.setText(detailSegment != null ? detailSegment.getFreshFoodMessage() : null);

        View legroom = expanded.findViewById(R.id.expandedLegroom);
        legroom.setVisibility(detailSegment != null && detailSegment.hasSeatInfo() ? VISIBLE : GONE);
        TextView legroomMessage = expanded.findViewById(R.id.legroomMessage);
        legroomMessage.setText(detailSegment != null ? detailSegment.getSeatInfoMessage() : null);
    }

    /**
     * Rebuilds every view from the stored fields, so any setter can call it; the logo is fetched
     * asynchronously by Picasso into the logo view.
     */
    private void updateUi() {
        Picasso.get()
                .load(segment.getAirlineLogoUrl())
                .into(((ImageView) findViewById(R.id.logo)));
        ((TextView) findViewById(R.id.originAirportCode)).setText(segment.getOriginAirportCode());
        ((TextView) findViewById(R.id.destinationAirportCode)).setText(segment.getDestinationAirportCode());
        ((TextView) findViewById(R.id.airlineNameAndNumber)).setText(org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class)
                .getString(R.string.FLIGHT_TRACKER_AIRLINE_NAME_AND_NUMBER, segment.getAirlineName(),
                        segment.getFlightNumber()));

        // The operated-by line shows only when the detail names an operating airline.
        View operatedBy = findViewById(R.id.operatedBy);
        TextView operatedByMessage = findViewById(R.id.operatedByMessage);
        if (detailSegment != null && detailSegment.getOperatingAirlineName() != null) {
            operatedByMessage.setText(getContext().getString(R.string.FLIGHT_RESULT_ROW_OPERATED_BY_TXT, detailSegment.getOperatingAirlineName()));
            operatedBy.setVisibility(VISIBLE);
        } else {
            operatedBy.setVisibility(GONE);
        }

        ((TextView) findViewById(R.id.departureTime)).setText(TimeFormatUtils.formatTimeComponent(getContext(), segment.getDepartureDateTime()));
        ((TextView) findViewById(R.id.arrivalTime)).setText(TimeFormatUtils.formatTimeComponent(getContext(), segment.getArrivalDateTime()));

        populateArrivesOnDifferentDayHint();

        ((TextView) findViewById(R.id.duration)).setText(DurationFormatter.duration(segment.getDurationMinutes()));

        ((TextView) findViewById(R.id.originAirportCityName)).setText(segment.getOriginAirportCityName());
        ((TextView) findViewById(R.id.destinationAirportCityName)).setText(segment.getDestinationAirportCityName());

        populateCollapsedDetails();
        populateExpandedDetails();

        // Repeats the visibility already set in populateCollapsedDetails, leaving the expanded
        // block matching the flag as the last step.
        findViewById(R.id.expandedDetails).setVisibility(expanded ? VISIBLE : GONE);
    }

    /**
     * Does not clear detailSegment, so a detail set earlier stays in use until setDetailSegment
     * replaces it.
     */
    public void configure(MergedFlightSearchResultLeg leg, MergedFlightSearchResultSegment segment) {
        this.leg = leg;
        this.segment = segment;
        updateUi();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state object goes straight to the superclass and the fields stay as they are.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            leg = savedState.leg;
            segment = savedState.segment;
            detailSegment = savedState.detailSegment;
            expanded = savedState.expanded;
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
     * Needs configure to have run first, since updateUi reads the segment; passing null hides the
     * amenity data.
     */
    public void setDetailSegment(FlightDetailSegment detailSegment) {
        this.detailSegment = detailSegment;
        updateUi();
    }
}
