/*
 * Shows a saved flight with one inflated row per leg (origin, departure date and time,
 * destination, arrival time, total duration and stop count), followed by the airline name and
 * logos, the stored price and price change, a hacker-fare badge for split fares, and the
 * business-trip approval badge. bind rebuilds all of this from TransitDetails. update reads a
 * fresh price from the first result of a flight poll response, recomputes the badge from that
 * price, and refreshes the approval badge from the result's approval details. The row views are
 * cached in a LegViewHolder kept in each row's tag.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratra.android.common.uicomponents.StackImageView;
import com.pelratra.android.common.device.FareBadges;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;

import java.math.BigDecimal;
import java.util.List;

public class TripSavedFlightView extends BaseEventView<TransitDetails, FlightPollResponse> {

    public TripSavedFlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getInfoPriceText() {
        // Flights hand the base view this no-price-available string resource through the
        // getInfoPriceText hook.
        return R.string.FLIGHT_RESULT_NO_PRICE_AVAILABLE;
    }

    private void hideHackerFareBadge() {
        findViewById(R.id.hackerFareBadge).setVisibility(GONE);
    }

    /**
     * Clears the container first, so binding the same view again replaces the leg rows instead of
     * adding more.
     */
    private void populateLegs(List<TransitLeg> legs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup legsContainer = (ViewGroup) findViewById(R.id.legsContainer);
        legsContainer.removeAllViews();

        for (int i = 0, n = legs.size(); i < n; i++) {
            // Inflates with attachToRoot set to false so the row picks up the container's layout
            // params. It is then added explicitly, with its holder stored as the tag.
            View container = inflater.inflate(R.layout.trip_detail_saved_flight_leg_row, legsContainer, false);
            LegViewHolder holder = new LegViewHolder(container);
            container.setTag(holder);
            legsContainer.addView(container);

            TransitLeg leg = legs.get(i);
            // The first segment supplies the origin and departure, and the last segment supplies
            // the destination, so a leg with connections shows only its two end points.
            TransitTravelSegment firstSegment = leg.getFirstSegment();

            String origin = firstSegment.getDepartureAirportCode();
            holder.originCode.setText(origin);

            String depHours = TripDateFormatter.hoursAndMinutes(firstSegment.getDepartureTimestamp());
            String depDate = TripDateFormatter.monthDayDigits(firstSegment.getDepartureTimestamp());
            holder.departureDate.setText(depDate);
            holder.departureTime.setText(depHours);

            TransitTravelSegment lastSegment = leg.getLastSegment();
            String destination = lastSegment.getArrivalAirportCode();
            holder.destinationCode.setText(destination);

            holder.arrivalTime.setText(TripCommonUtils.getFormattedArrivalTimeWithNextDay(holder.arrivalTime.getContext(), leg));

            // Adds the minutes of every segment, layovers included, and counts each layover as one
            // stop. For example, a 90 minute flight, a 45 minute layover and a 120 minute flight
            // give a duration of 255 and a stops value of 1.
            int duration = 0;
            int stops = 0;
            for (TransitSegment segment : leg.getSegments()) {
                if (segment.isLayover()) {
                    stops++;
                }
                duration += segment.getDurationMinutes();
            }

            // The duration view can be null if the row layout has no view with that id, so the
            // text is set only when it exists.
            if (holder.duration != null) {
                holder.duration.setText(TripDateFormatter.getDurationHours(getContext(), duration));
            }
            // A zero count hides the stops view. Rows are newly inflated on each bind, so the
            // hidden state never carries over to another leg.
            if (stops > 0) {
                holder.stops.setText(String.valueOf(stops));
            } else {
                holder.stops.setVisibility(GONE);
            }
        }
    }

    private void showHackerFareBadge() {
        final TextView view = findViewById(R.id.hackerFareBadge);
        // The badge text comes from FareBadges and is set each time the badge is shown.
        view.setText(FareBadges.getHackerFareBadge(getContext()));
        view.setVisibility(VISIBLE);
    }

    @Override
    public void bind(TransitDetails eventDetails) {
        this.eventDetails = eventDetails;

        TextView airlineView = (TextView) findViewById(R.id.airline);
        populateLegs(eventDetails.getLegs());
        airlineView.setText(eventDetails.getAirlineName());

        List<String> urls = eventDetails.getAirlineLogoUrls();
        StackImageView logoView = (StackImageView) findViewById(R.id.logo);
        // The logo view receives the list as is, even when it is empty.
        logoView.setImages(urls);

        // An empty logo list is reported, but binding carries on.
        if (urls.isEmpty()) {
            CrashReporter.crashlytics(new IllegalStateException("Watched flight has no logo image URLs: " + eventDetails.getAirlineName() + " " + eventDetails.getResultId()));
        }

        setPrice(eventDetails);
        setPriceChange(eventDetails);
        // Only split itineraries change the badge. The badge is hidden when the updated display
        // price is an info price or the event has expired, and shown otherwise. Non-split events
        // leave its visibility untouched.
        if (eventDetails.isSplit()) {
            if (PriceUtils.isInfoPrice(CheckInNotificationPolicy.getUpdatedDisplayPrice(eventDetails)) || eventDetails.isExpired()) {
                hideHackerFareBadge();
            } else {
                showHackerFareBadge();
            }
        }

        // Takes the approval status stored on the event.
        updateBusinessTripBadge(eventDetails.getApprovalStatus());
    }

    @Override
    public void update(FlightPollResponse updatedData) {
        // A price refresh should return exactly one flight. Any other count is reported; an empty
        // response ends the update, otherwise the first result is still used.
        if (updatedData.getRawResults().size() != 1) {
            CrashReporter.crashlyticsNoContext(new IllegalArgumentException("Price refresh response has " + updatedData.getRawResults().size() + " flights"));
            if (updatedData.getRawResults().isEmpty()) {
                return;
            }
        }

        String currencyCode = updatedData.getCurrencyCode();
        FlightSearchResult result = updatedData.getRawResults().get(0);
        // The selected flights price option decides which amount of the result is used.
        BigDecimal amount = PreferenceAccess.getFlightsPriceOption().getPrice(result);

        // Unlike bind, this check tests only whether the fresh price is an info price; it does not
        // look at expiry.
        if (result.isSplit()) {
            if (PriceUtils.isInfoPrice(amount)) {
                hideHackerFareBadge();
            } else {
                showHackerFareBadge();
            }
        }

        updatePrice(currencyCode, amount);

        // Passes null when the result has no approval details.
        updateBusinessTripBadge(result.getApprovalDetails() != null ? result.getApprovalDetails().getApprovalState() : null);
    }

    /**
     * Caches the views of one leg row so they are looked up only once per row; the stops field is
     * bound to the smartItem id.
     */
    private static class LegViewHolder {

        public final TextView departureDate;
        public final TextView departureTime;
        public final TextView originCode;
        public final TextView stops;
        public final TextView arrivalTime;
        public final TextView destinationCode;
        public final TextView duration;

        private LegViewHolder(View parent) {
            departureDate = parent.findViewById(R.id.departureDate);
            departureTime = parent.findViewById(R.id.departureTime);
            originCode = parent.findViewById(R.id.originCode);
            stops = parent.findViewById(R.id.smartItem);
            arrivalTime = parent.findViewById(R.id.arrivalTime);
            destinationCode = parent.findViewById(R.id.destinationCode);
            duration = parent.findViewById(R.id.duration);
        }
    }
}
