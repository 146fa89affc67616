/*
 * Shows a saved flight as a card with one row for each leg. bind stores the details in
 * eventDetails and rebuilds the leg rows. It also sets the airline name and logos, price and price
 * change, the hacker-fare badge for split results and the business-trip badge. internalUpdate
 * applies a flight price-poll response. It updates the hacker-fare badge and the price, and
 * rebuilds the approval badge from the response using the original price from the details bound
 * earlier. The poll path therefore depends on bind having stored eventDetails; when nothing is
 * bound, the approval badge gets a null original price.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratra.android.common.uicomponents.StackImageView;
import com.pelratra.android.core.util.AppLog;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.k4b.network.model.BusinessTripApproval;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.trips.details.TripDetailsResources.IdResources;
import com.pelratra.android.trips.details.TripDetailsResources.LayoutResources;
import com.pelratra.android.trips.details.TripDetailsResources.StringResources;
import com.pelratra.android.trips.details.items.timeline.TripPollResponse;
import com.pelratra.android.trips.details.items.timeline.TripPollResponse.FlightPriceResponse;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.util.TripDateFormatter;

import di.ServiceLocator;

import java.math.BigDecimal;
import java.util.List;

public class TripSavedCartFlightView extends BaseTransferView<TransitDetails> {

    /**
     * Looked up once in the constructor. It supplies the arrival text with the next-day marker,
     * the hacker-fare badge text and the updated display price for split results.
     */
    private final TripSavedHelper tripSavedHelper;

    /**
     * Holds the six text views of one inflated leg row so each is looked up once; populateLegs
     * stores the holder as the row's tag.
     */
    private static class LegViewHolder {
        public final TextView originCode;
        public final TextView destinationCode;
        public final TextView departureTime;
        public final TextView departureDate;
        public final TextView arrivalTime;
        public final TextView stops;

        private LegViewHolder(View legView) {
            departureDate = (TextView) legView.findViewById(IdResources.departureDate);
            departureTime = (TextView) legView.findViewById(IdResources.departureTime);
            originCode = (TextView) legView.findViewById(IdResources.originCode);
            // The stop count is shown in the view with the smartItem id.
            stops = (TextView) legView.findViewById(IdResources.smartItem);
            arrivalTime = (TextView) legView.findViewById(IdResources.arrivalTime);
            destinationCode = (TextView) legView.findViewById(IdResources.destinationCode);
        }
    }

    public TripSavedCartFlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tripSavedHelper = (TripSavedHelper) ServiceLocator.get(TripSavedHelper.class);
    }

    private void hideHackerFareBadge() {
        findViewById(IdResources.hackerFareBadge).setVisibility(View.GONE);
    }

    private void populateLegs(List<TransitLeg> legs) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final ViewGroup legsContainer = (ViewGroup) findViewById(IdResources.legsContainer);
        // Clears rows from an earlier bind so that rebinding never duplicates legs. A list of N
        // legs gives exactly N rows, and an empty list leaves the container empty.
        legsContainer.removeAllViews();
        final int legCount = legs.size();

        for (int i = 0; i < legCount; i++) {
            final View legView = inflater.inflate(LayoutResources.trip_detail_saved_flight_leg_row, legsContainer, false);
            final LegViewHolder legViewHolder = new LegViewHolder(legView);
            legView.setTag(legViewHolder);
            legsContainer.addView(legView);

            final TransitLeg leg = legs.get(i);
            final TransitTravelSegment firstSegment = leg.getFirstSegment();
            // A missing first segment is only logged. The row is still filled, and null reaches
            // the departure-name call.
            if (firstSegment == null) {
                AppLog.error(null, "First segment is unavailable. Segment size is: " + leg.getSegments().size(), null);
            }
            legViewHolder.originCode.setText(AdType.getDepartureName(firstSegment));

            final String departureTime;
            // The (Long) null cast picks the Long overload of the formatter when there is no
            // segment to read a timestamp from.
            departureTime = firstSegment == null ? TripDateFormatter.hoursAndMinutes((Long) null) : TripDateFormatter.hoursAndMinutes(firstSegment.getDepartureTimestamp());
            final String departureDate  = firstSegment == null ? TripDateFormatter.monthDayDigits((Long) null) : TripDateFormatter.monthDayDigits(firstSegment.getDepartureTimestamp());

            legViewHolder.departureDate.setText(departureDate);
            legViewHolder.departureTime.setText(departureTime);

            final TransitTravelSegment lastSegment = leg.getLastSegment();
            legViewHolder.destinationCode.setText(AdType.getArrivalName(lastSegment));
            TextView textView = legViewHolder.arrivalTime;
            textView.setText(tripSavedHelper.getFormattedArrivalTimeWithNextDay(textView.getContext(), leg));

            // Counts the segments that are layovers. Segments flight, layover, flight give 1,
            // shown as "1". A count of zero hides the view, and no reset is needed because every
            // row is freshly inflated.
            int stopsCount = 0;
            for (final TransitSegment segment : leg.getSegments()) {
                if (segment.isLayover()) {
                    ++stopsCount;
                }
                segment.getDurationMinutes();
            }
            if (stopsCount > 0) {
                legViewHolder.stops.setText(String.valueOf(stopsCount));
            }
            else {
                legViewHolder.stops.setVisibility(View.GONE);
            }
        }
    }

    private void showHackerFareBadge() {
        final TextView hackerFareBadge = (TextView)findViewById(IdResources.hackerFareBadge);
        hackerFareBadge.setText(tripSavedHelper.getHackerFareBadge(getContext()));
        hackerFareBadge.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getInfoPriceText() {
        return StringResources.FLIGHT_RESULT_NO_PRICE_AVAILABLE;
    }

    public void internalUpdate(FlightPriceResponse flightPriceResponse) {
        int rawResults = flightPriceResponse.getNumberOfRawResults();
        if (rawResults != 1) {
            AppLog.error(null, "Price refresh response has " + flightPriceResponse.getNumberOfRawResults() + " flights", null);
        }
        String currencyCode = flightPriceResponse.getCurrencyCode();
        BigDecimal updatedPrice = flightPriceResponse.getPrice();
        boolean hackerFare = flightPriceResponse.isHackerFare();
        // The badge is changed only for hacker-fare responses: an info price hides it and any
        // other price shows it. A non-hacker response leaves the badge as it was.
        if (hackerFare) {
            if (PriceUtils.isInfoPrice(updatedPrice)) {
                hideHackerFareBadge();
            } else {
                showHackerFareBadge();
            }
        }
        updatePrice(currencyCode, updatedPrice);

        // The original price comes from the approval info of the bound details. It is null when
        // nothing has been bound or the details carry no approval info.
        BigDecimal originalPrice = eventDetails == null || ((TransitDetails) eventDetails).getApprovalInfo() == null ? null : eventDetails.getApprovalInfo().getPrice();
        TripApprovalDetails approvalDetails = flightPriceResponse.getApprovalDetails();
        // The badge is rebuilt only when the response carries approval details; otherwise the
        // badge set by bind stays. Policy and company restriction come from the response itself.
        if (approvalDetails != null) {
            updateBusinessTripBadge(new BusinessTripApproval(approvalDetails.getApprovalState(),
                approvalDetails.getApprovalMessage(),
                originalPrice,
                flightPriceResponse.getTravelPolicy(),
                flightPriceResponse.getCompanyRestriction()));
        }
    }

    public void setFlightPollResponse(TripPollResponse fpr) {
        if (fpr instanceof FlightPriceResponse) {
            internalUpdate((FlightPriceResponse) fpr);
        }
    }

    public void setTransitDetails(TransitDetails transitDetails) {
        if(transitDetails == null) {
            return;
        }
        bind(transitDetails);
    }

    @Override
    public void bind(TransitDetails transitDetails) {
        this.eventDetails = transitDetails;

        final TextView airline = (TextView)findViewById(IdResources.airline);

        populateLegs(transitDetails.getLegs());
        airline.setText(transitDetails.getAirlineName());
        final List<String> urls = transitDetails.getAirlineLogoUrls();
        StackImageView logo = (StackImageView) findViewById(IdResources.logo);

        // A null list leaves the logo view unchanged. An empty list is still passed to setImages
        // and is also reported as a non-fatal error naming the type, airline and result id.
        if (urls != null){
            logo.setImages(urls, null);
        }

        if (urls != null && urls.isEmpty()) {
            AppLog.crashlyticsNoContext(new IllegalStateException("Watched " + transitDetails.getType().name() + " has no logo image URLs: " + transitDetails.getAirlineName() + " " + transitDetails.getResultId()));
        }
        setPrice(transitDetails);
        setPriceChange(transitDetails);
        // Only split results touch the hacker-fare badge here. It is hidden when the helper's
        // updated display price is an info price or the result has expired, and shown otherwise.
        if (transitDetails.isSplit()) {
            BigDecimal updatedDisplayPrice = tripSavedHelper.getUpdatedDisplayPrice(transitDetails);
            if (PriceUtils.isInfoPrice(updatedDisplayPrice) || transitDetails.isExpired()) {
                hideHackerFareBadge();
            } else {
                showHackerFareBadge();
            }
        }
        updateBusinessTripBadge(transitDetails.getApprovalInfo());
    }
}
